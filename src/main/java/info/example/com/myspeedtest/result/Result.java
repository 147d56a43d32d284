/*
 * Holds one speed-test record that DBFlow stores through Result_Table, keyed by the time the
 * object was created. The setters strip unit suffixes so the columns hold bare numbers as text.
 * Those same setters run again when rows are read back.
 */
package info.example.com.myspeedtest.result;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@Table(database = AppDatabase.class )
public class Result extends BaseModel {

    /**
     * This is a timestamp with one-second resolution, so two Results built within the same second
     * get the same key.
     */
    @PrimaryKey
    public String create_date;// mandatory field if you want to have a primary key
    @Column()
    private String pingResult;
    @Column()
    private String downloadSpeed;
    @Column()
    private String uploadSpeed;

    @Column()
    private String networkMode;

    /**
     * Stamps the new record with the current time in the default time zone. When DBFlow rebuilds a
     * row through newInstance, loadFromCursor overwrites this value.
     */
    public Result(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.create_date = sdf.format(calendar.getTime());
    }

    public String getCreate_date() {
        return this.create_date;
    }

    public void setPingResult(String pingResult) {
        // Removes every "Ms", so "23Ms" becomes "23"; null stays null.
        this.pingResult = pingResult == null ? null : pingResult.replace("Ms", "");
    }

    public void setDownloadSpeed(String downloadSpeed) {
        // Removes "Mb/s", so "45.3Mb/s" is stored as "45.3"; an already bare value passes through
        // unchanged.
        this.downloadSpeed = downloadSpeed == null ? null : downloadSpeed.replace("Mb/s", "");
    }

    public void setUploadSpeed(String uploadSpeed) {
        this.uploadSpeed = uploadSpeed == null ? null : uploadSpeed.replace("Mb/s", "");
    }

    public String getPingResult() {
        return pingResult;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    public void setNetworkMode(String networkMode) {
        this.networkMode = networkMode;
    }

    public String getNetworkMode() {
        return this.networkMode;
    }
}
