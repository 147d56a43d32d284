/*
 * Drives MainActivity's start-up and options menu through Robolectric. Each test builds a fresh,
 * fully set-up activity and fires menu items as RoboMenuItems. It then reads the effects from
 * shadow dialogs, started intents, toasts, the FirebaseAnalytics log tag and the "show_ads" flag
 * in the "PREF" preferences. Where a test needs to see the product asked for, or to pretend the
 * product is owned, the billing processor is swapped for an anonymous subclass. ResultFragmentTest
 * shares find to spot dialogs by their RatingBar.
 */
package info.example.com.myspeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The remove-ads product id, which the purchase and restore tests both check against.
     */
    private static final String PRODUCT = "com.mobile.speed.test.internet.remove_ads";

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * An unset flag counts as true, so ads show until something writes false.
     */
    private boolean showAds() {
        return activity.getSharedPreferences("PREF", Context.MODE_PRIVATE).getBoolean("show_ads", true);
    }

    /** The first view of the type in the tree, depth first. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition also stops at once for a view that is not a ViewGroup. If nothing
        // matches anywhere, null comes back.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void startShowsTheMainScreenTheMenuAndTheBanner() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment1) instanceof MainFragment);
        for (int id : new int[]{R.id.downloadSpeed, R.id.uploadSpeed, R.id.pingSpeed, R.id.ipText,
                R.id.beginButton, R.id.progressCircle, R.id.resultList}) {
            assertNotNull(activity.findViewById(id));
        }
        TextView banner = activity.findViewById(R.id.adView);
        // The banner is an AdView read as a TextView, and its text "Ad" shows that loadAd ran.
        assertTrue(banner.isShown());
        assertEquals("Ad", banner.getText().toString());
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(4, menu.size());
        for (int id : new int[]{R.id.rate_me_menu, R.id.privacy_policy_menu, R.id.purchase_remove_ads_menu,
                R.id.restore_purchase}) {
            assertNotNull(menu.findItem(id).getTitle());
        }
    }

    /**
     * Returns the intent the rating started, or null if none. getNextStartedActivity also removes
     * that intent, so back-to-back calls don't see each other's intents. Idling the main looper
     * runs the work the click posted before the dialog is checked.
     */
    private Intent rate(int stars) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate_me_menu));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), RatingBar.class).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rateMeOpensTheStoreListingFromThreeStars() {
        // Two stars start nothing and three open the store listing, so three is the lowest rating
        // that does.
        assertNull(rate(2));
        Intent listing = rate(3);
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mobile.speed.test.internet",
                listing.getDataString());
    }

    @Test
    public void privacyPolicyOpensThePolicy() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.privacy_policy_menu));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        TextView text = policy.findViewById(R.id.privacyPolicyText);
        assertTrue(text.isShown());
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void removeAdsLogsTheClickAndBuysNothingWithNoStore() {
        final List<String> asked = new ArrayList<>();
        // Records each product id asked for, then defers to the normal purchase; the checks below
        // show that nothing gets bought.
        activity.bp = new BillingProcessor(activity, null, null, activity) {
            @Override
            public boolean purchase(Activity activity, String productId) {
                asked.add(productId);
                return super.purchase(activity, productId);
            }
        };
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.purchase_remove_ads_menu));
        // The analytics class logs the event name, a space, then the Bundle's text.
        assertEquals("Remove Ads Bundle[{Remove Ads=Click}]", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        assertEquals(1, asked.size());
        assertEquals(PRODUCT, asked.get(0));
        assertFalse(activity.bp.isPurchased(PRODUCT));
        assertTrue(showAds());
    }

    @Test
    public void restorePurchaseTurnsAdsOffOnlyWhenTheProductIsOwned() {
        // The default processor owns nothing, so restore shows no toast and leaves ads on.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.restore_purchase));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(showAds());

        // Claims ownership of PRODUCT alone.
        activity.bp = new BillingProcessor(activity, null, null, activity) {
            @Override
            public boolean isPurchased(String productId) {
                return PRODUCT.equals(productId);
            }
        };
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.restore_purchase));
        assertEquals("Remove Ads has been Restore", ShadowToast.getTextOfLatestToast());
        assertFalse(showAds());
    }

    @Test
    public void aPurchaseTurnsAdsOffForTheNextMainScreen() {
        // The purchase callback writes show_ads false even with null details. A new MainActivity
        // then reads that flag and keeps the banner hidden.
        activity.onProductPurchased(PRODUCT, null);
        assertFalse(showAds());
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(next.findViewById(R.id.adView).isShown());
    }
}
