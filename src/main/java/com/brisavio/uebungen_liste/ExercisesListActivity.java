/*
 * Shows a vertical list of exercise names. A tap stores the tapped row's index in a static field,
 * and this screen is then replaced by ZeigeUebung, which reads that index to pick the exercise.
 * Which of two fixed name lists fills the rows depends on the static flag
 * MenuEinzelneUebung.mitKind, read once in onCreate. The order of each list must match the case
 * numbers in ZeigeUebung, which branches on the same flag. Back and the toolbar home button both
 * close this screen and start MenuEinzelneUebung explicitly.
 */
package com.brisavio.uebungen_liste;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.brisavio.ads.DividerItemDecoration;
import com.brisavio.ads.MyListModel;
import com.brisavio.ads.NativeAdsToListViewAdapter;
import com.brisavio.ads.RecyclerItemClickListener;
import com.brisavio.iap.IapChecker;
import com.brisavio.rueckbildung.R;

import java.util.ArrayList;
import java.util.List;

public class ExercisesListActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Backing data for the adapter and the lookup source in onClickedAtPosition. Its indices are
     * the positions the touch listener reports, so rows must not be reordered once the adapter
     * holds the list.
     */
    private List<MyListModel> mList;

    /**
     * Index of the last tapped row, passed through a static field rather than an Intent extra.
     * ZeigeUebung reads it in its switch statements, so it must be set before that activity
     * starts. It keeps its value until the next tap.
     */
    public static int uebung_aus_liste_ausgewaehlt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_seven_new);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // The up arrow's clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRecyclerView = findViewById(R.id.recycler_view);

        // The list is filled before the adapter is created below, so the adapter sees every row
        // from the start and needs no change notification.
        mList = new ArrayList<>();


        // True gives the 11-name list and false the 22-name list. ZeigeUebung must see the same
        // value, or the stored index maps to a different exercise.
        if (MenuEinzelneUebung.mitKind) {
            fillListWithExercisesAndAdsWithKids();
        } else {
            fillListWithExercisesAndAdsWithoutKids();
        }


////* LAYOUT MANAGER *////

        mLayoutManager = new LinearLayoutManager(this); // for vertical scrolling
        mRecyclerView.setLayoutManager(mLayoutManager);


////* DIVIDER LINE *////

        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

////* ADAPTER *////
        mAdapter = new NativeAdsToListViewAdapter(ExercisesListActivity.this, mList);
        mRecyclerView.setAdapter(mAdapter);

        // The touch listener reports adapter positions, which equal mList indices because every
        // row comes from mList.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onClickedAtPosition(position);
            }
        }));

    }


    // fill list with all exercises without child
    private void fillListWithExercisesAndAdsWithoutKids() {
        IapChecker iapChecker = new IapChecker(this);

        String[] names = new String[]{
                getString(R.string.name_bauchlage),
                getString(R.string.name_beckenbodenaktivierung),
                getString(R.string.name_beckenschaukel),
                getString(R.string.name_beinhalter),
                getString(R.string.name_beinheber),
                getString(R.string.name_bruecke),
                getString(R.string.name_flieger),
                getString(R.string.name_fussruecken),
                getString(R.string.name_halbsitz),
                getString(R.string.name_hoch),
                getString(R.string.name_hueftlift),
                getString(R.string.name_katzenbuckel),
                getString(R.string.name_kerze),
                getString(R.string.name_kniepresse),
                getString(R.string.name_po_uebung_ruckbildung),
                getString(R.string.name_schmeterling),
                getString(R.string.name_skifahren),
                getString(R.string.name_spitze),
                getString(R.string.name_tauchen),
                getString(R.string.name_verdreht),
                getString(R.string.name_zehenspitze),
                getString(R.string.name_zugfahren)
        };

        // Every row gets view type 1. Positions 0 to 21 map one to one onto cases 0 to 21 of
        // ZeigeUebung's without-child switch; for example, row 5 holds name_bruecke and case 5
        // builds Bruecke.
        for (int i = 0; i < names.length; i++) {
            MyListModel obj = new MyListModel();
            obj.setName(names[i]);
            obj.setViewType(1);
            mList.add(obj);
        }
    }


    // fill list with exercises with kids
    private void fillListWithExercisesAndAdsWithKids() {
        IapChecker iapChecker = new IapChecker(this);

        String[] names = new String[]{
                getString(R.string.name_beckenbodenaktivierung),
                getString(R.string.name_beinarbeit),
                getString(R.string.name_c),
                getString(R.string.name_katzenbuckel),
                getString(R.string.name_kuss),
                getString(R.string.name_oben),
                getString(R.string.name_radeln),
                getString(R.string.name_schulterflug),
                getString(R.string.name_seitenlage),
                getString(R.string.name_waage),
                getString(R.string.name_zugfahren)
        };

        // Positions 0 to 10 map onto cases 0 to 10 of ZeigeUebung's with-child switch; for
        // example, row 2 holds name_c and case 2 builds C.
        for (int i = 0; i < names.length; i++) {
            MyListModel obj = new MyListModel();
            obj.setName(names[i]);
            obj.setViewType(1);
            mList.add(obj);
        }

    }


    public void onClickedAtPosition(int position) {
        String name = mList.get(position).getName();

        // The position is stored before the checks, so a skipped row still overwrites the previous
        // selection.
        uebung_aus_liste_ausgewaehlt = position;
        if (name.equals("-----")) {
            // do nothing
        } else if (position == 26) {
            // do nothing
        } else {
            startZeigeUebung();
        }
    }


    private void startZeigeUebung() {
        // finish() runs before startActivity, so this list does not stay on the back stack.
        // ZeigeUebung returns here by starting this activity again.
        finish();
        startActivity(new Intent(this, ZeigeUebung.class));

    }


    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, MenuEinzelneUebung.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
            startActivity(new Intent(this, MenuEinzelneUebung.class));
        }
        // Returns true for every item, not only home, so no item is passed on to the superclass.
        return true;
    }
}
