/*
 * Menu of the single exercises: the list with child or the list without child. Back and the
 * toolbar's up button return to the home screen.
 */
package com.brisavio.uebungen_liste;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;

public class MenuEinzelneUebung extends AppCompatActivity implements View.OnClickListener {

	// true: Übungen mit Kind, false: ohne Kind; ExercisesListActivity und ZeigeUebung lesen es
	public static boolean mitKind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_einzelne_uebung);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Button mitKindBtn = (Button) findViewById(R.id.button_mit_kind);
		mitKindBtn.setOnClickListener(this);
		Button ohneKindBtn = (Button) findViewById(R.id.button_ohne_kind);
		ohneKindBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_mit_kind:
				mitKind = true;
				break;
			case R.id.button_ohne_kind:
				mitKind = false;
				break;
		}
		finish();
		startActivity(new Intent(this, ExercisesListActivity.class));
	}

	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(this, MainActivity.class));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return true;
	}
}
