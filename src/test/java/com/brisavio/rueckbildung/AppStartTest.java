/*
 * Checks that a Robolectric activity built like a launcher start shows the Start fragment in its
 * container and four buttons, and hides the spinner and the add button.
 */
package com.brisavio.rueckbildung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brisavio.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherOpensTheHomeScreenWithItsFourButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Start);
        for (int id : new int[]{R.id.button_personal_coach, R.id.individual_exercise,
                R.id.button_start_tabata, R.id.button_seven_minutes}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // The spinner and add button are expected only on statistics screens, so they must stay
        // hidden here.
        assertEquals(View.GONE, main.getSpinner().getVisibility());
        assertEquals(View.GONE, main.getAddBtn().getVisibility());
    }
}
