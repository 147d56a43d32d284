/*
 * Runs both servers for the span of a try-with-resources block. The constructor points the geoip
 * lookup (through a system property) and the app's "speed_test_server" preference at their base
 * URLs, and close stops both. The static helpers then drive a test run by pumping the main looper,
 * where network answers are delivered, until a condition holds.
 */
package info.example.com.myspeedtest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.androidfung.geoip.ServicesManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.IpApiServer;
import server.SpeedTestServer;

/** Starts the stand-in servers from stubs/ and points the app's settings at them. */
class LoopbackServers implements AutoCloseable {

    final SpeedTestServer speedTest = new SpeedTestServer();
    final IpApiServer ipApi = new IpApiServer();

    LoopbackServers() throws IOException {
        // This must be set before any screen builds its lookup client, because ServicesManager
        // reads the property each time it builds one.
        System.setProperty(ServicesManager.BASE_URL_PROPERTY, ipApi.getBaseUrl());
        RuntimeEnvironment.getApplication().getSharedPreferences("PREF", Context.MODE_PRIVATE).edit()
                .putString("speed_test_server", speedTest.getBaseUrl()).commit();
    }

    @Override
    public void close() {
        speedTest.stop();
        ipApi.stop();
    }

    /** Presses Begin on the main screen and waits for the result screen. */
    static void runSpeedTest(final MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.beginButton).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment1) instanceof ResultFragment);
    }

    /** Runs the main looper until the condition holds, for a minute at most. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The short sleep lets background work advance, and idle then runs whatever that work
            // posted to the main thread.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
