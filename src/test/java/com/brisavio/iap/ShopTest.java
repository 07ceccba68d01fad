/*
 * Robolectric tests for the IapChecker shop. Each check builds a fresh IapChecker so its list
 * reads the purchase flags from the app's shared preferences again. Rows are read through the
 * adapter's getView, and assertRow compares each row's title and subline with string resources.
 * Tapping every offer must leave both the stored flags and IapChecker's static booleans false.
 */
package com.brisavio.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brisavio.AppTestBase;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The shop: nothing in the app opens it, so it is started directly. */
public class ShopTest extends AppTestBase {

    @Test
    public void shopListsItsFourOffersAsBoughtOrNotAsTheStoredFlagsSay() {
        // Only the arms flag is set, so only row 0 reads as bought and row 1 still lists its
        // contents.
        prefs().edit().putBoolean(IapChecker.arms_iap, true).commit();
        ListView offers = openShop();

        assertEquals(4, offers.getAdapter().getCount());
        assertRow(offers, 0, R.string.staerke, R.id.sub_item_list, R.string.iap_already_bought);
        assertRow(offers, 1, R.string.ausdauer, R.id.sub_item_list, R.string.iap_contains_these_contents);
        // A 0 for the subline means the row is expected to show empty text.
        assertRow(offers, 2, R.string.remove_ads, R.id.sub_item_list, 0);
        // The last row's subline sits in sub_item_saving, not sub_item_list.
        assertRow(offers, 3, R.string.unlock_all_contents, R.id.sub_item_saving, R.string.savings);

        // "Alles" gekauft: jedes Angebot ist gekauft
        prefs().edit().putBoolean(IapChecker.alles_iap, true).commit();
        // The shop is rebuilt so the newly set "alles" flag is read; every row then reads as
        // bought.
        offers = openShop();
        for (int row = 0; row < 4; row++) {
            assertEquals(context().getString(R.string.iap_already_bought), text(offers, row, R.id.sub_item_list));
        }
    }

    @Test
    public void tappingAnOfferRunsThePurchaseFlowWhichStaysUnpaidSoNothingUnlocks() {
        IapChecker shop = Robolectric.buildActivity(IapChecker.class).setup().get();
        ListView offers = shop.findViewById(R.id.listView);
        for (int row = 0; row < 4; row++) {
            // The item click passes a null view, since the shop's reaction depends only on the
            // position.
            offers.performItemClick(null, row, row);
            idle();
        }
        // Der Stand-in öffnet keinen Bezahlbildschirm und meldet keinen Fehler
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        for (String flag : new String[]{IapChecker.arms_iap, IapChecker.ausdauer_iap, IapChecker.ads_iap,
                IapChecker.alles_iap}) {
            assertFalse(flag, prefs().getBoolean(flag, false));
        }
        // Both the stored preferences and the static booleans are checked, so neither place may
        // record a purchase.
        assertFalse(IapChecker.arme || IapChecker.ausdauer || IapChecker.ads || IapChecker.alles);
        // Ein neuer Besuch zeigt alles weiter als nicht gekauft
        assertEquals(context().getString(R.string.iap_contains_these_contents),
                text(openShop(), 0, R.id.sub_item_list));
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(MainActivity.sharedPrefName, Context.MODE_PRIVATE);
    }

    private static ListView openShop() {
        IapChecker shop = Robolectric.buildActivity(IapChecker.class).setup().get();
        idle();
        return shop.findViewById(R.id.listView);
    }

    private static String text(ListView offers, int row, int id) {
        ListAdapter adapter = offers.getAdapter();
        // A null convertView makes the adapter build a fresh row, so the texts can be read without
        // the ListView having laid out its children.
        View view = adapter.getView(row, null, offers);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertRow(ListView offers, int row, int title, int subId, int sub) {
        assertEquals(context().getString(title), text(offers, row, R.id.list_item));
        // A sub of 0 means an empty string is expected instead of a string resource.
        assertEquals(sub == 0 ? "" : context().getString(sub), text(offers, row, subId));
    }
}
