/*
 * Runs the in-app purchase screen and keeps the app's record of which content sections are
 * unlocked. Unlock state lives in SharedPreferences and is mirrored into static boolean flags by
 * getBoolsForIap, so every instance, and any code reading the statics, sees the values of the last
 * reload. onCreate loads the flags, starts the billing helper's asynchronous setup and fills a
 * four-row list. A row click launches the purchase flow for the SKU at that position; the result
 * comes back through onActivityResult into the helper, and the purchase callback writes the
 * preference keys and reloads the flags. The many *IAP(Context) methods turn the flags into
 * exercise or workout names, or a dash placeholder when locked.
 */
package com.brisavio.iap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisavio.iap_util.IabHelper;
import com.brisavio.iap_util.IabResult;
import com.brisavio.iap_util.Inventory;
import com.brisavio.iap_util.Purchase;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;

import java.util.ArrayList;

public class IapChecker extends AppCompatActivity implements AdapterView.OnItemClickListener {

    //Variables for Product-Detection (purchased or not)
    public static boolean alles, ads, butt, beine, arme, bauch, bikini, ausdauer = false;

    //Strings for SharedPref-Check
    public static String bauch_iap = "Bauch-IAP";
    /**
     * Preference keys under which each unlock flag is stored in the MainActivity.sharedPrefName
     * file; getBoolsForIap reads them and the purchase callback writes them.
     */
    public static String beine_iap = "Beine-IAP";
    public static String bikini_iap = "Bikini-IAP";
    public static String butt_iap = "Butt-IAP";
    public static String ausdauer_iap = "Ausdauer-IAP";
    public static String ads_iap = "Ads-IAP";
    public static String arms_iap = "Arme-IAP";
    public static String alles_iap = "Alles-IAP";

    //Strings for product-ID
    public static final String ITEM_SKU = "android.test.purchased";
    /**
     * Product IDs handed to launchPurchaseFlow in onItemClick and matched against
     * Purchase.getSku() in mPurchaseFinishedListener; ITEM_SKU above is only matched, and a
     * purchase with it is only logged.
     */
    public static final String SKU_ENDURANCE = "com.sampledev.bikini2016.ausdauer";
    public static final String SKU_ALL = "com.sampledev.bikini2016.all";
    public static final String SKU_ARMS = "com.sampledev.bikini2016.arme";
    public static final String SKU_ADS = "com.sampledev.bikini2016.werbung";

    //mHelper for In-App-Purchases
    IabHelper mHelper;

    //Helper to construct the Listview
    private TextView ueberschrift;
    /**
     * This log tag is longer than the 23 characters lint allows for Log tags, which is why the
     * setup listener carries the LongLogTag suppression.
     */
    private static final String TAG =
            "com.sampledev.bikinibody.activity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iap_screen);

        //set up toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        //enable home-button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The flags must be loaded before generateData runs further down, since the row texts are
        // chosen from arme, ausdauer, ads and alles.
        getBoolsForIap(this);
        Log.e("IAP", alles + "," + ads + "," + arme + "," + bauch + "," + beine +
                "," + bikini + "," + ausdauer);

        // public key used to verify purchase signatures
        String base64EncodedPublicKey=  getString(R.string.iap_licence_key);

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                // On failure the user sees an error dialog through complain; on success the
                // callback does nothing further.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }
                // Hooray, IAB is fully set up!
            }
        });

        //Helper to construct the Listview (just the header here)
        ueberschrift = (TextView) findViewById(R.id.ueberschrift);
        ueberschrift.setText(getString(R.string.unlock_all_sections));

        //Data for the Listview
        String[] values = new String[]{
                getString(R.string.staerke),
                getString(R.string.ausdauer),
                getString(R.string.remove_ads),
                getString(R.string.unlock_all_contents)
        };

        //We use a custom ArrayAdapter, filled with the Item list built by generateData()
        CustomAdapterForIAP adapter = new CustomAdapterForIAP(this,
                generateData());

        //Construct and fill the listview with our custom adapter
        ListView listView = (ListView) findViewById(R.id.listView);
        // The adapter's row order (strength, endurance, ads, all content) is the position order
        // onItemClick maps to SKUs, so the two must change together.
        listView.setAdapter(adapter);

        //Enable the onItemClickListener for the ListView
        listView.setOnItemClickListener(this);
    }


    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "Failed to query inventory: " + result);
                return;
            }
            SharedPreferences shared = getSharedPreferences(MainActivity.sharedPrefName, 0);

            // Check for items we own
            ausdauer = inventory.hasPurchase(SKU_ENDURANCE);
            arme = inventory.hasPurchase(SKU_ARMS);
            ads = inventory.hasPurchase(SKU_ADS);
            alles = inventory.hasPurchase(SKU_ALL);
            if (alles == true) {
                shared.edit().putBoolean(alles_iap, true).commit();
                shared.edit().putBoolean(bikini_iap, true).commit();
                shared.edit().putBoolean(ads_iap, true).commit();
                shared.edit().putBoolean(arms_iap, true).commit();
                shared.edit().putBoolean(ausdauer_iap, true).commit();
                shared.edit().putBoolean(beine_iap, true).commit();
                shared.edit().putBoolean(bauch_iap, true).commit();

            }

            Log.i("IAP", "Ausdauer " + inventory.hasPurchase(SKU_ENDURANCE));
            Log.i("IAP", "Arme " + inventory.hasPurchase(SKU_ARMS));
            Log.i("IAP", "Ads " + inventory.hasPurchase(SKU_ADS));
            shared.edit().putBoolean(ads_iap, ads).commit();
            shared.edit().putBoolean(arms_iap, arme).commit();
            shared.edit().putBoolean(ausdauer_iap, ausdauer).commit();

            getBoolsForIap(getBaseContext());
        }
    };


    // Get Bools from SharedPrefs for checking which IAP the user has done
    public IapChecker(){

    }
    /**
     * Loads the flags into the statics on construction, so code outside the activity can create an
     * instance just to call the *IAP(Context) name methods.
     */
    public IapChecker(Context context){
        getBoolsForIap(context);
    }

    /**
     * Reads the unlock state into the static flags. With no stored value, butt, bauch, bikini and
     * beine default to true and alles, arme, ausdauer and ads to false, so on a fresh install the
     * first four sections count as unlocked. The writes use commit, which finishes synchronously
     * before the next read.
     */
    public void getBoolsForIap(Context context) {
        SharedPreferences shared = context.getSharedPreferences(MainActivity.sharedPrefName, 0);
        butt = shared.getBoolean(butt_iap, true);
        bauch = shared.getBoolean(bauch_iap, true);
        bikini = shared.getBoolean(bikini_iap, true);
        beine = shared.getBoolean(beine_iap, true);

            alles = shared.getBoolean(alles_iap, false);
            // A stored alles rewrites every section key except butt_iap to true. Only arme,
            // ausdauer and ads are read after this block, so they pick up the new values at once,
            // while bauch, bikini and beine keep what was read above; e.g. bauch stored false
            // shows as true only from the next call on.
            if (alles == true) {
                shared.edit().putBoolean(alles_iap, true).commit();
                shared.edit().putBoolean(bikini_iap, true).commit();
                shared.edit().putBoolean(ads_iap, true).commit();
                shared.edit().putBoolean(arms_iap, true).commit();
                shared.edit().putBoolean(ausdauer_iap, true).commit();
                shared.edit().putBoolean(beine_iap, true).commit();
                shared.edit().putBoolean(bauch_iap, true).commit();
            }

        arme = shared.getBoolean(arms_iap, false);
        ausdauer = shared.getBoolean(ausdauer_iap, false);
        ads = shared.getBoolean(ads_iap, false);

    }


    //OnItemClick of the Listview. The list positions are mapped (hardcoded) to our IAP products.
    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {
        // Positions follow generateData's row order: 0 strength (SKU_ARMS), 1 endurance, 2 ads, 3
        // all content. Each launch passes its own request code and an extra string, and the result
        // comes back through onActivityResult.
        switch (position) {
            case 0:
                try {
                    mHelper.launchPurchaseFlow(this, SKU_ARMS, 10003, mPurchaseFinishedListener, "arme");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    // Thrown when the helper is still busy with another asynchronous call; the
                    // user gets a dialog and no purchase is started.
                    complain("Error launching purchase flow. Another async operation in progress.");
                }
                break;
            case 1:
                try {
                    mHelper.launchPurchaseFlow(this, SKU_ENDURANCE, 10004, mPurchaseFinishedListener, "ausdauer");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error launching purchase flow. Another async operation in progress.");
                }
                break;
            case 2:
                try {
                    mHelper.launchPurchaseFlow(this, SKU_ADS, 10006, mPurchaseFinishedListener, "Ads");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error launching purchase flow. Another async operation in progress.");
                }
                break;
            case 3:
                try {
                    mHelper.launchPurchaseFlow(this, SKU_ALL, 10007, mPurchaseFinishedListener, "All content");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error launching purchase flow. Another async operation in progress.");
                }
                break;
            // Any other position does nothing; the list built by generateData has only four rows.
            default:
                break;
        }
    }



    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            SharedPreferences shared = getSharedPreferences(MainActivity.sharedPrefName, 0);

            // On failure nothing is written and the flags are not reloaded.
            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);
                return;
            }

            // Only one branch runs per purchase. The test SKU just logs. A single-section SKU is
            // recorded only while alles is false, since getBoolsForIap already sets those keys for
            // an all-content owner; SKU_ALL sets every section key except butt_iap.
            if (purchase.getSku().equals(ITEM_SKU)) {
                Log.d(ITEM_SKU, "TEST-PURCHASE!");
            }
            else if (purchase.getSku().equals(SKU_ENDURANCE)&&(alles == false)) {
                Log.d(SKU_ENDURANCE, "AUSDAUER!");

                // commit writes synchronously, so the getBoolsForIap reload at the end already
                // sees this value.
                shared.edit().putBoolean(ausdauer_iap, true).commit();
            } else if (purchase.getSku().equals(SKU_ARMS) &&(alles == false)) {
                Log.d(SKU_ARMS, "ARME!");

                shared.edit().putBoolean(arms_iap, true).commit();
            } else if (purchase.getSku().equals(SKU_ADS) &&(alles == false)) {
                Log.d(SKU_ADS, "WERBUNG!");

                shared.edit().putBoolean(ads_iap, true).commit();
            } else if (purchase.getSku().equals(SKU_ALL)){
                Log.d(SKU_ALL, "ALLES!");

                shared.edit().putBoolean(alles_iap, true).commit();

                shared.edit().putBoolean(bikini_iap, true).commit();
                shared.edit().putBoolean(ads_iap, true).commit();
                shared.edit().putBoolean(arms_iap, true).commit();
                shared.edit().putBoolean(ausdauer_iap, true).commit();
                shared.edit().putBoolean(beine_iap, true).commit();
                shared.edit().putBoolean(bauch_iap, true).commit();
            }
            // Reload so the static flags match the keys just written; the list on screen is not
            // rebuilt here.
            getBoolsForIap(getBaseContext());
        }
    };

    //all the methods following are just used to get a popup-Notification, if we get some errors
    void complain(String message) {
        // Logs at error level, then shows the message, prefixed with "Error: ", in a dialog.
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
        // A dialog with a single OK button; the null click listener means the button only
        // dismisses it.
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();

    }

    //Exercise and workout names, or a placeholder if the matching section isn't unlocked
    public String bicycleIAP(Context context) {
        // Each name method below follows this shape: start from the "-----" placeholder and
        // replace it with the localized name only when one of the listed flags is true. The flags
        // are whatever the last getBoolsForIap call stored in the statics.
        String s = "-----";
        if (bauch) s = context.getString(R.string.uebung_bicycle);
        return s;
    }

    public String uaIAP(Context context) {
        String s = "-----";
        if (bauch || arme) s = context.getString(R.string.uebung_ua);
        return s;
    }

    public String burpeeIAP(Context context) {
        String s = "-----";
        // Unlocked by either of two sections: with ausdauer false and arme true, the burpee name
        // is still returned.
        if (ausdauer || arme) s = context.getString(R.string.uebung_burpee);
        return s;
    }

    public String crunchIAP(Context context) {
        String s = "-----";
        if (bauch) s = context.getString(R.string.uebung_crunch);
        return s;
    }

    public String seitIAP(Context context) {
        String s = "-----";
        if (bauch || arme) s = context.getString(R.string.uebung_seit);
        return s;
    }

    public String highIAP(Context context) {
        String s = "-----";
        if (ausdauer || beine) s = context.getString(R.string.uebung_highknees);
        return s;
    }

    public String hampelmannIAP(Context context) {
        String s = "-----";
        if (ausdauer) s = context.getString(R.string.uebung_jumpingjack);
        return s;
    }

    public String bergsteigerIAP(Context context) {
        String s = "-----";
        // The mountain climber is shared by the belly and legs sections, so either flag unlocks
        // it.
        if (bauch || beine) s = context.getString(R.string.uebung_bergsteiger);
        return s;
    }

    public String bergsteigerJumpingIAP(Context context) {
        String s = "-----";
        if (ausdauer || beine) s = context.getString(R.string.uebung_jumping_mountain_climber);
        return s;
    }

    public String liegeIAP(Context context) {
        String s = "-----";
        if (arme) s = context.getString(R.string.uebung_liegestuetzen);
        return s;
    }

    public String auquaIAP(Context context) {
        String s = "-----";
        if (bauch) s = context.getString(R.string.uebung_aqaman);
        return s;
    }

    public String dipsIAP(Context context) {
        String s = "-----";
        if (arme) s = context.getString(R.string.uebung_dips);
        return s;
    }

    public String beinhebenIAP(Context context) {
        String s = "-----";
        if (bauch) s = context.getString(R.string.uebung_beinheben);
        return s;
    }

    public String liegeMitDrehungIAP(Context context) {
        String s = "-----";
        if (arme) s = context.getString(R.string.uebung_liege_mit_drehung);
        return s;
    }

    public String russianTwistIAP(Context context) {
        String s = "-----";
        if (bauch) s = context.getString(R.string.uebung_russiantwist);
        return s;
    }

    public String stepUpIAP(Context context) {
        String s = "-----";
        if (beine) s = context.getString(R.string.uebung_step_up);
        return s;
    }

    public String wallsitIAP(Context context) {
        String s = "-----";
        if (beine) s = context.getString(R.string.uebung_wallsit);
        return s;
    }

    public String beckenliftIAP(Context context) {
        String s = "-----";
        // butt is read from butt_iap, which getBoolsForIap defaults to true when the key is unset.
        if (butt) s = context.getString(R.string.uebung_bridge);
        return s;
    }

    public String kniebeugenIAP(Context context) {
        String s = "-----";
        if (butt) s = context.getString(R.string.uebung_kniebeugen);
        return s;
    }

    public String ausfallIAP(Context context) {
        String s = "-----";
        if (butt || ausdauer) s = context.getString(R.string.uebung_ausfall);
        return s;
    }

    public String seitlicherAusfallIAP(Context context) {
        String s = "-----";
        if (butt) s = context.getString(R.string.uebung_seitlicher_ausfall);
        return s;
    }

    public String donkeyKickIAP(Context context) {
        String s = "-----";
        if (butt) s = context.getString(R.string.uebung_donkeykick);
        return s;
    }

    public String kniebeugenSprungIAP(Context context) {
        String s = "-----";
        if (butt || ausdauer) s = context.getString(R.string.uebung_kniebeugen_mit_sprung);
        return s;
    }

    /**
     * The workout-name methods from here on depend on a single flag each, one per section.
     */
    public String legsIAP(Context context) {
        String s = "-----";
        if (beine) s = context.getString(R.string.seven_legs);
        return s;
    }

    public String buttIAP(Context context) {
        String s = "-----";
        if (butt) s = context.getString(R.string.seven_butt);
        return s;
    }

    public String bellyIAP(Context context) {
        String s = "-----";
        if (bauch) s = context.getString(R.string.seven_belly);
        return s;
    }

    public String armsIAP(Context context) {
        String s = "-----";
        if (arme) s = context.getString(R.string.seven_strength);
        return s;
    }

    public String enduranceIAP(Context context) {
        String s = "-----";
        if (ausdauer) s = context.getString(R.string.seven_endurance);
        return s;
    }
    public String bikiniIAP(Context context) {
        String s = "-----";
        // bikini is set true by an all-content purchase and otherwise defaults to true when its
        // key is unset.
        if (bikini) s = context.getString(R.string.seven_bikini);
        return s;
    }


    //Each "Item" groups the 3 Strings of one list row (title, description, saving).
    //All the Items are added to an ArrayList, which gets returned.
    //This Array-List is used as the data-source for our Listview.
    private ArrayList<Item> generateData() {
        // Builds the four rows in the order onItemClick expects. A bought section shows the
        // already-bought text; unbought strength and endurance rows show the contents text, while
        // unbought ads and all-content rows get an empty description. Only the unbought
        // all-content row carries a saving string, which makes the adapter use its saving layout
        // for that row.
        ArrayList<Item> _List = new ArrayList<Item>();
        if (arme == true) {
            _List.add(new Item(getString(R.string.staerke), getString(R.string.iap_already_bought), ""));
        } else {
            _List.add(new Item(getString(R.string.staerke), getString(R.string.iap_contains_these_contents), ""));
        }
        if ((ausdauer == true)) {
            _List.add(new Item(getString(R.string.ausdauer), getString(R.string.iap_already_bought), ""));
        } else {
            _List.add(new Item(getString(R.string.ausdauer), getString(R.string.iap_contains_these_contents), ""));
        }
        if (ads == true) {
            _List.add(new Item(getString(R.string.remove_ads), getString(R.string.iap_already_bought), ""));

        } else {
            _List.add(new Item(getString(R.string.remove_ads), "", ""));
        }
        if (alles) {
            _List.add(new Item(getString(R.string.unlock_all_contents), getString(R.string.iap_already_bought), ""));

        } else {
            _List.add(new Item(getString(R.string.unlock_all_contents), "", getString(R.string.savings)));

        }
        return _List;
    }

    //onActivityResult handles the result of our purchase
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchase flows started in onItemClick return here. The helper gets the first look and
        // returns true when the request was its own; other results go to the superclass.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (mHelper == null) return;
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // release the billing helper
        if (mHelper != null) {
            // Releases the billing helper once any running asynchronous call ends; nulling mHelper
            // makes a late onActivityResult return early at its null check.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }


}
