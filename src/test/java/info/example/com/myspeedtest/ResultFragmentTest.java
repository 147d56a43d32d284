/*
 * Runs whole speed tests against the loopback servers, presses Continue on the result screen and
 * records which dialogs follow. This pins down when the rating and remove-ads prompts appear. The
 * "PREF" preferences outlive each MainActivity within a test, so "test_count" grows run by run,
 * and a test can preset it along with "show_ads". The last test checks that saving a screenshot
 * writes one JPEG into a folder named after the package.
 */
package info.example.com.myspeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ResultFragmentTest {

    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("PREF", Context.MODE_PRIVATE);

    /** Runs a test from a new MainActivity, presses Continue and tells which dialogs it opened. */
    private static String testAndContinue() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoopbackServers.runSpeedTest(activity);
        // Counted first, so only the dialogs that Continue opens go into the answer.
        int shownBefore = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.continueButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment1) instanceof MainFragment);
        String dialogs = "";
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shownBefore, ShadowDialog.getShownDialogs().size())) {
            // A dialog holding a RatingBar is the rating prompt, and any other is taken for the
            // remove-ads prompt.
            dialogs += MainActivityTest.find(dialog.getWindow().getDecorView(), RatingBar.class) != null
                    ? "rating " : "remove-ads ";
        }
        return dialogs.trim();
    }

    @Test
    public void continueShowsTheInterstitialFirstThenRatingAndRemoveAdsEveryThirdTest() throws Exception {
        try (LoopbackServers servers = new LoopbackServers()) {
            // Run 1 shows no dialog and run 2 shows the rating. Run 3 shows remove-ads, then
            // rating. test_count is 2 after run 2 and 3 after run 3.
            assertEquals("", testAndContinue());
            assertEquals("rating", testAndContinue());
            assertEquals(2, preferences.getInt("test_count", 0));
            assertEquals("remove-ads rating", testAndContinue());
            assertEquals(3, preferences.getInt("test_count", 0));

            // The remove-ads dialog is second from last, because the rating dialog opened after
            // it.
            AlertDialog removeAds = (AlertDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
            removeAds.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(removeAds.isShowing());
            assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(ShadowLog.getLogsForTag("FirebaseAnalytics").size() - 1)
                    .msg.startsWith("Remove Ads "));
        }
    }

    @Test
    public void noRemoveAdsDialogOnceAdsAreOff() throws Exception {
        // Presets the state for a third run with ads off. Where the first test's third run gave
        // "remove-ads rating", only "rating" remains.
        preferences.edit().putString("is_first_time", "true").putInt("test_count", 2).putBoolean("show_ads", false).commit();
        try (LoopbackServers servers = new LoopbackServers()) {
            assertEquals("rating", testAndContinue());
        }
    }

    /**
     * Native graphics make the screenshot hold real pixels, so the file is not empty.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveScreenshotWritesAJpegUnderThePackageName() throws Exception {
        try (LoopbackServers servers = new LoopbackServers()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            LoopbackServers.runSpeedTest(activity);
            activity.findViewById(R.id.saveScreenshot).performClick();
            // The button is still shown after the click.
            assertTrue(activity.findViewById(R.id.saveScreenshot).isShown());
            File[] saved = new File(Environment.getExternalStorageDirectory(), "com.mobile.speed.test.internet").listFiles();
            assertNotNull(saved);
            assertEquals(1, saved.length);
            // Named by the capture time, with no colons or spaces, which external storage rejects.
            assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpg"));
            assertTrue(saved[0].length() > 0);
        }
    }
}
