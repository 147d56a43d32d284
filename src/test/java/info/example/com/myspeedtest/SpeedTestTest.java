/*
 * Covers a speed test from Begin to the result screen against the loopback servers, with
 * Robolectric shadows setting the network state. The successful run checks the progress arc, the
 * main screen's speed texts, the one saved Result and the result screen, and that all of them
 * agree. The other tests stop a server or change connectivity. They check the failure toast, the
 * "No Network" mode, and a WiFi mode with no lookup answer.
 */
package info.example.com.myspeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.androidfung.geoip.ServicesManager;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import info.example.com.myspeedtest.result.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void beginRunsTheTestSavesItAndOpensTheResultScreen() throws Exception {
        try (LoopbackServers servers = new LoopbackServers()) {
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The IP lookup answers asynchronously, so the test waits for it; the loopback ip-api
            // server reports 127.0.0.1.
            LoopbackServers.idleUntil(() -> text(activity, R.id.ipText).length() > 0);
            assertEquals("127.0.0.1", text(activity, R.id.ipText));
            ArcProgress arc = activity.findViewById(R.id.progressCircle);
            TextView download = activity.findViewById(R.id.downloadSpeed);
            TextView upload = activity.findViewById(R.id.uploadSpeed);
            // Collects every text the upload view takes during the run, for the check further
            // down.
            final List<String> uploadTexts = new ArrayList<>();
            upload.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) {
                    uploadTexts.add(s.toString());
                }
            });

            LoopbackServers.runSpeedTest(activity);

            assertEquals(100, arc.getProgress());
            assertTrue(download.getText().toString().endsWith(" Mb/s"));
            assertTrue(upload.getText().toString().endsWith(" Mb/s"));
            // The download's final rate, as its progress text would show it, never lands under Upload.
            String downloadRate = download.getText().toString().replace(" Mb/s", "");
            // For example, a final download of 12.345 Mb/s gives 12.34 Mb/s, which must be absent
            // from the upload texts.
            assertFalse(uploadTexts.contains(new BigDecimal(downloadRate).setScale(2, RoundingMode.FLOOR) + " Mb/s"));
            List<Result> saved = SQLite.select().from(Result.class).queryList();
            assertEquals(1, saved.size());
            Result result = saved.get(0);
            // The stored values keep a trailing space, so stored value plus unit gives, for
            // example, "12.5 " + "Ms" = "12.5 Ms".
            assertEquals(result.getPingResult() + "Ms", text(activity, R.id.pingResult));
            assertEquals(result.getDownloadSpeed() + "Mb/s", text(activity, R.id.downloadResult));
            assertEquals(result.getUploadSpeed() + "Mb/s", text(activity, R.id.uploadResult));
            // The result screen repeats the main screen's final speed texts.
            assertEquals(download.getText().toString(), text(activity, R.id.downloadResult));
            assertEquals(upload.getText().toString(), text(activity, R.id.uploadResult));
            // Robolectric's default connectivity reports a connected mobile network, hence
            // Cellular.
            assertEquals("Cellular", result.getNetworkMode());
            assertEquals("Cellular", text(activity, R.id.technology));
            assertEquals("127.0.0.1", text(activity, R.id.ipAddress));
            // The ISP name comes from the loopback ip-api server's answer.
            assertEquals("Loopback Network", text(activity, R.id.ispName));
        }
    }

    @Test
    public void aFailedDownloadTellsTheUserAndLetsBeginStartAgain() throws Exception {
        try (LoopbackServers servers = new LoopbackServers()) {
            // Stopped before Begin so the download cannot connect.
            servers.speedTest.stop();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View begin = activity.findViewById(R.id.beginButton);

            begin.performClick();
            // Begin stays disabled while a test runs.
            assertFalse(begin.isEnabled());
            LoopbackServers.idleUntil(() -> ShadowToast.getLatestToast() != null);

            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Speed test failed: "));
            // After the failure, Begin is enabled again and the screen stays on MainFragment.
            assertTrue(begin.isEnabled());
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment1) instanceof MainFragment);
        }
    }

    @Test
    public void withNoCellularRadioOffWifiAndTheLookupAnsweringAnErrorTheResultSaysNoNetwork() throws Exception {
        // Removes the mobile network info, leaving no Cellular network to report.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The lookup URL is replaced inside the block, after the constructor has pointed it at the
        // ip-api server.
        try (LoopbackServers servers = new LoopbackServers()) {
            // The speed-test server answers the lookup's path with 404.
            System.setProperty(ServicesManager.BASE_URL_PROPERTY, servers.speedTest.getBaseUrl());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            LoopbackServers.runSpeedTest(activity);

            assertEquals("No Network", text(activity, R.id.technology));
            // The failed lookup leaves the IP empty instead of showing an error.
            assertEquals("", text(activity, R.id.ipAddress));
        }
    }

    @Test
    public void onWifiWithTheLookupDownTheResultHasTheNetworkNameAndNoIp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A connected WiFi network whose connection info names HomeNet.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        try (LoopbackServers servers = new LoopbackServers()) {
            // Stopped so the lookup fails while the speed test itself still runs.
            servers.ipApi.stop();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            LoopbackServers.runSpeedTest(activity);

            String networkMode = text(activity, R.id.technology);
            // Checked loosely, so this test does not fix how the network name is quoted.
            assertTrue(networkMode, networkMode.startsWith("WiFi (") && networkMode.contains("HomeNet"));
            assertEquals("", text(activity, R.id.ipAddress));
            assertEquals("", text(activity, R.id.ispName));
        }
    }
}
