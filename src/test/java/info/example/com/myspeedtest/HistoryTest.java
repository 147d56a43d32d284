/*
 * Checks how saved Result rows reach the main screen's resultList and the database. save writes a
 * fully filled Result in one transaction, and list builds a fresh MainActivity so the list shows
 * whatever is stored at that moment. The tests show three things: stored speeds lose their unit
 * letters but keep the space before them; a second save with the same create_date updates the row
 * instead of adding one; and a row with no speeds reads back as nulls.
 */
package info.example.com.myspeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import info.example.com.myspeedtest.result.AppDatabase;
import info.example.com.myspeedtest.result.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Only the date, ping and network mode vary, and the speeds are fixed at 10.5 and 2.25 Mb/s.
     * The Result is returned so a test can change a field and save the same object again.
     */
    private static Result save(String date, String ping, String networkMode) {
        final Result result = new Result();
        result.create_date = date;
        result.setPingResult(ping);
        result.setDownloadSpeed("10.5 Mb/s");
        result.setUploadSpeed("2.25 Mb/s");
        result.setNetworkMode(networkMode);
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(result::save);
        return result;
    }

    private static RecyclerView list() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.findViewById(R.id.resultList);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The screen is tall because RecyclerView attaches only the rows that fit, so the header and
     * both results must fit to exist as children that can be counted.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void theMainScreenListsSavedResultsUnderTheHeader() {
        // With nothing saved yet the list has one child, the header, so every later count is the
        // number of results plus one.
        assertEquals(1, list().getChildCount());

        save("2026-12-01 10:00:00", "12.5 Ms", "WiFi (\"HomeNet\")");
        save("2026-12-01 11:00:00", "40 Ms", "Cellular");
        RecyclerView list = list();

        assertEquals(3, list.getChildCount());
        View wifiRow = list.getChildAt(1);
        assertEquals("2026-12-01 10:00:00", text(wifiRow, R.id.dateText));
        // Saved as "12.5 Ms" and shown as "12.5 ": the unit is dropped and the space before it is
        // kept.
        assertEquals("12.5 ", text(wifiRow, R.id.pingResult));
        assertEquals("10.5 ", text(wifiRow, R.id.downloadResult));
        assertEquals("2.25 ", text(wifiRow, R.id.uploadResult));
        // A WiFi mode with a quoted network name still picks the wifi icon, and Cellular picks
        // mobile_phone.
        assertEquals(R.drawable.wifi, shadowOf(((ImageView) wifiRow.findViewById(R.id.networkModeImageView))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.mobile_phone, shadowOf(((ImageView) list.getChildAt(2)
                .findViewById(R.id.networkModeImageView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savingAResultWithTheSameDateAgainUpdatesItsRow() {
        // Builds the main screen before saving, as the first test does; the list itself is not
        // used.
        list();
        Result result = save("2026-12-01 10:00:00", "12.5 Ms", "Cellular");
        result.setPingResult("99 Ms");
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(result::save);

        List<Result> saved = SQLite.select().from(Result.class).queryList();
        assertEquals(1, saved.size());
        assertEquals("2026-12-01 10:00:00", saved.get(0).getCreate_date());
        assertEquals("99 ", saved.get(0).getPingResult());
        assertEquals("10.5 ", saved.get(0).getDownloadSpeed());
        assertEquals("Cellular", saved.get(0).getNetworkMode());
    }

    @Test
    public void aSavedRowWithNoSpeedsStillLoads() {
        list();
        Result result = new Result();
        result.setNetworkMode("No Network");
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(result::save);

        Result saved = SQLite.select().from(Result.class).queryList().get(0);
        // Fields that were never set stay null through the save and load instead of turning into
        // empty strings.
        assertNull(saved.getPingResult());
        assertNull(saved.getDownloadSpeed());
        assertEquals("No Network", saved.getNetworkMode());
    }
}
