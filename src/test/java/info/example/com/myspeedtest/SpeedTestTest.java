package info.example.com.myspeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.androidfung.geoip.ServicesManager;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import info.example.com.myspeedtest.result.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.IpApiServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void beginRunsTheTestSavesItAndOpensTheResultScreen() throws Exception {
        try (LoopbackServers servers = new LoopbackServers()) {
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            LoopbackServers.idleUntil(() -> text(activity, R.id.ipText).length() > 0);
            ArcProgress arc = activity.findViewById(R.id.progressCircle);
            TextView download = activity.findViewById(R.id.downloadSpeed);
            TextView upload = activity.findViewById(R.id.uploadSpeed);
            TextView ping = activity.findViewById(R.id.pingSpeed);

            activity.findViewById(R.id.beginButton).performClick();
            LoopbackServers.idleUntil(() -> activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment1) instanceof ResultFragment);

            assertEquals(100, arc.getProgress());
            assertTrue(download.getText().toString().endsWith(" Mb/s"));
            assertTrue(upload.getText().toString().endsWith(" Mb/s"));
            List<Result> saved = SQLite.select().from(Result.class).queryList();
            assertEquals(1, saved.size());
            Result result = saved.get(0);
            assertEquals(result.getPingResult() + "Ms", text(activity, R.id.pingResult));
            assertEquals(result.getDownloadSpeed() + "Mb/s", text(activity, R.id.downloadResult));
            assertEquals(result.getUploadSpeed() + "Mb/s", text(activity, R.id.uploadResult));
            assertEquals(download.getText(), text(activity, R.id.downloadResult));
            assertEquals(upload.getText(), text(activity, R.id.uploadResult));
            assertEquals("Cellular", result.getNetworkMode());
            assertEquals("Cellular", text(activity, R.id.technology));
            assertEquals("127.0.0.1", text(activity, R.id.ipAddress));
            assertEquals("Loopback Network", text(activity, R.id.ispName));
        }
    }
}
