/*
 * Runs a three-stage connection test (download, upload, ping) on one screen and then hands its
 * results to a result screen. Building the view fills a list with every saved result, loads a
 * banner ad when ads are enabled, records the current network type, and starts an asynchronous
 * lookup of the public IP and ISP. The Begin button resets the shared stage counter chainCount and
 * starts SpeedTestTask, whose background step only starts a fixed-duration download. The socket
 * listener then moves chainCount from 0 to 1 to start the upload, and from 1 to 2 to start a
 * 20-probe ping. Listener and ping callbacks reach the views only through publishProgress or a
 * Handler posting to the main looper. When the ping sequence ends, startResult saves a Result row
 * and replaces this fragment with ResultFragment, passing on the strings gathered in the fields.
 */
package info.example.com.myspeedtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.androidfung.geoip.IpApiService;
import com.androidfung.geoip.ServicesManager;
import com.androidfung.geoip.model.GeoIpResponseModel;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;
import fr.bmartel.speedtest.utils.SpeedTestUtils;

import info.example.com.myspeedtest.result.AppDatabase;
import info.example.com.myspeedtest.result.Result;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.UnknownHostException;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    private TextView downloadSpeed;
    private TextView uploadSpeed;
    private TextView pingSpeed;
    private Button beginButton;
    /**
     * Arc position during the ping stage. Each ping result adds 5 to it, so 20 results take it
     * from 0 to 100. Begin resets it to 0 before every run.
     */
    private Integer pingProgress=0;
    private ArcProgress progressCircle;
    /**
     * Stage index shared by the task and its listener: 0 is download, 1 is upload and 2 is ping.
     * It is null until the first Begin click sets it to 0.
     */
    private Integer chainCount;
    private TextView ipText;
    /**
     * Filled, together with isp, only when the geo-IP lookup answers with a body. Otherwise it is
     * null when startResult copies it into the result screen's arguments.
     */
    private String ip;
    private String isp;
    /**
     * Result strings built during the test and read by startResult. This one holds the minimum
     * ping time with " Ms"; the two below hold the final rates with " Mb/s".
     */
    private String resultPing;
    private String downloadResult;
    private String uploadResult;
    /**
     * Set by chkStatus each time the view is built. It is also saved with every Result, and the
     * history list chooses its row icon from it.
     */
    private String networkMode;
    private AdView mAdView;



    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_main, container, false);
        downloadSpeed = view.findViewById(R.id.downloadSpeed);
        uploadSpeed = view.findViewById(R.id.uploadSpeed);
        pingSpeed = view.findViewById(R.id.pingSpeed);
        beginButton = view.findViewById(R.id.beginButton);
        progressCircle = view.findViewById(R.id.progressCircle);
        ipText = view.findViewById(R.id.ipText);
        RecyclerView resultList = view.findViewById(R.id.resultList);
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs the query synchronously each time the view is built, so a result saved just before
        // returning to this screen already appears in the list.
        resultList.setAdapter(new ResultItemRecyclerViewAdapter(SQLite.select().from(Result.class).queryList()));
        // The banner is requested only when show_ads is true or absent. Otherwise mAdView stays
        // null and nothing is loaded.
        if(getShowAdsConfig()) {
            mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addKeyword("internet speed t4est")
                    .addKeyword("internet check")
                    .addKeyword("website speed test")
                    .build();
            mAdView.loadAd(adRequest);
        }
        // The network label is taken here, when the view is built, and not when Begin is pressed.
        chkStatus();
        // Returns at once. The answer arrives later and may still be pending when a short test
        // ends.
        getIpandIsp();



        beginButton.setOnClickListener(this);

        return view;
    }


    public boolean getShowAdsConfig(){
        // Reads the shared PREF file. A missing show_ads key counts as true, so ads stay on until
        // something stores false.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("PREF", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("show_ads",true);
    }

    /**
     * Views may only be changed on the main thread, so every caller here runs inside a posted
     * Runnable or onProgressUpdate.
     */
    public void updateTxt(TextView txtView, String value){
        txtView.setText(value);
    }

    /**
     * Ends a failed test: tells the user and lets Begin start a new one. May be called from any
     * thread.
     */
    public void showError(final String message){
        // Callers include the socket listener and ping code, which may run off the main thread.
        // Posting to the main looper keeps the toast and the button change on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(beginButton.getContext(), "Speed test failed: " + message, Toast.LENGTH_LONG).show();
                beginButton.setEnabled(true);
            }
        });
    }

    public void beginTest(){

        // A new task is built on each click, because an AsyncTask instance can be executed only
        // once.
        new SpeedTestTask().execute();

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.beginButton:
                // Reset before each run, since every stage branches on them. Begin stays off
                // while the test runs, so that two tests never share this state.
                chainCount=0;
                pingProgress=0;
                beginButton.setEnabled(false);
                ((MainActivity)getActivity()).logEvent("Speed Test Start","click");
                beginTest();
                Log.v("Click","Test Begin");

                break;
            default:

                break;
        }
    }

    /**
     * Bridges the socket listener to the UI. Progress arrives as [rate in Mb/s, arc position,
     * stage], and onProgressUpdate applies it on the main thread.
     */
    public class SpeedTestTask extends AsyncTask<Void, BigDecimal, String> {

        @Override
        protected void onProgressUpdate(BigDecimal... values) {
            // values[2] is the stage that reported: chainCount may have moved on before this runs.
            if(values[2].intValue()==0){
                // Floor rounding: 12.349 becomes 12.34.
                downloadResult = values[0].setScale(2, RoundingMode.FLOOR).toString() + " Mb/s";
                updateTxt(downloadSpeed, downloadResult);
            }
                else if(values[2].intValue()==1){
                uploadResult = values[0].setScale(2, RoundingMode.FLOOR).toString() + " Mb/s";
                updateTxt(uploadSpeed, uploadResult);
            }
            // values[1] is the arc position. toBigInteger truncates it, so 37.9 would show as 37.
            // Transfers send their report count here, and each completed transfer sends 100.
            progressCircle.setProgress(values[1].toBigInteger().intValue());


        }
        /**
         * Third and last stage, started from onCompletion once chainCount reaches 2. It sends 20
         * probes with a 1000 ms timeout each. Each probe result and the final statistics arrive on
         * the ping library's callbacks, which post their view changes to the main looper.
         */
        public void startPing(){
            try {



                Ping.onAddress("google.com").setTimeOutMillis(1000).setTimes(20).doPing(new Ping.PingListener() {
                    @Override
                    public void onResult(final PingResult pingResult) {
                        Log.v("Ping",pingResult.toString());

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Shows each probe's own time while the sequence runs. onFinished
                                // then replaces it with the average.
                                updateTxt(pingSpeed,String.valueOf(pingResult.getTimeTaken()));
                                // Adds 5 per probe, so 20 probes move the arc from 0 to 100.
                                progressCircle.setProgress(pingProgress+=5);
                            }
                        });
                        // called when a single ping has finished
                    }
                    @Override
                    public void onFinished(final PingStats pingStats) {
                        // called when the ping sequence has finished
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                updateTxt(pingSpeed,String.valueOf(pingStats.getAverageTimeTaken()));
                                // The screen shows the average, but the value saved and passed on
                                // is the minimum. For example, probes of 20, 25 and 30 ms display
                                // 25 and store the 20 ms minimum.
                                resultPing = String.valueOf(pingStats.getMinTimeTaken())+" Ms";
                                progressCircle.setProgress(100);
                                // Runs inside the posted Runnable, so the save and the screen
                                // change happen on the main thread, once per test, after the last
                                // probe.
                                startResult();
                            }
                        });
                    }
                });

            } catch (UnknownHostException e) {
                // If the host cannot be resolved, no ping runs and the test ends as failed.
                e.printStackTrace();
                showError(e.getMessage());
            }
        }


        @Override
        protected String doInBackground(Void... voids) {
            // A new socket is made for each task, so listeners from an earlier run are not
            // attached to it.
            SpeedTestSocket speedTestSocket = new SpeedTestSocket();
            // Base address for both transfers, read from PREF with a built-in default. The file
            // names below are appended to it directly, with no separator added.
            final String server = getActivity().getSharedPreferences("PREF", Context.MODE_PRIVATE)
                    .getString("speed_test_server", "https://cdn.speedof.me/");
            Random random=new Random();
            // Per-stage report counters used as the arc position. Index 0 counts download reports
            // and index 1 counts upload reports; after 40 download reports the arc shows 40.
            int fakePercent[]={0,0};

// add a listener to wait for speedtest completion and progress

            speedTestSocket.addSpeedTestListener(new ISpeedTestListener() {

                @Override
                public void onCompletion(final SpeedTestReport report) {
                    // called when download/upload is finished
                    Log.v("speedtest", "[COMPLETED] rate in octet/s : " + report.getTransferRateOctet());
                    Log.v("speedtest", "[COMPLETED] rate in bit/s   : " + report.getTransferRateBit());
                    // 1048576 is 2^20, so 52428800 bit/s becomes 50 Mb/s.
                    final BigDecimal bitsPerMegabit = new BigDecimal(1048576);
                    // The stage that completed: chainCount moves on below before the post runs.
                    final int stage = chainCount;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(stage==0){
                                // The divide floors at the rate's own scale, so
                                // the digit count is not fixed at two as it is on the progress
                                // path.
                                downloadResult = report.getTransferRateBit().divide(bitsPerMegabit, RoundingMode.FLOOR).toString()+" Mb/s";
                                updateTxt(downloadSpeed, downloadResult);
                            }
                            else if(stage==1){
                                uploadResult = report.getTransferRateBit().divide(bitsPerMegabit, RoundingMode.FLOOR).toString()+" Mb/s";
                                updateTxt(uploadSpeed, uploadResult);
                            }
                        }
                    });
                    // Sends the final rate with the arc at 100, tagged with the stage that just
                    // finished.
                    publishProgress(new BigDecimal[]{report.getTransferRateBit().divide(bitsPerMegabit), BigDecimal.valueOf(100), BigDecimal.valueOf(stage)});

                    // Advancing the count here selects the next stage below; onProgress also branches
                    // on this value.
                    chainCount++;
                    // A count of 1 means the download just finished. The upload sends 50000000
                    // bytes to post.php on the same server, with a generated .txt name appended,
                    // for at most 10000 ms, reporting every 100 ms.
                    if(chainCount == 1){

                            String fileName = SpeedTestUtils.generateFileName() + ".txt";
                            speedTestSocket.startFixedUpload(server + "post.php" + fileName, 50000000, 10000, 100);


                    }if(chainCount==2){
                        // A count of 2 means the upload just finished. The ping sequence comes
                        // last, and its onFinished, not this socket, ends the test.
                        startPing();
                    }

                }



                @Override
                public void onError(SpeedTestError speedTestError, String errorMessage) {
                    // called when a download/upload error occur; the chain stops here
                    showError(errorMessage);
                }

                @Override
                public void onProgress(float percent, final SpeedTestReport report) {
                    // called to notify download/upload progress

                    int fakePercentIndex=0;
                    // Upload reports are counted in the second slot, so the arc starts again from
                    // zero for the upload.
                    if(chainCount==1){
                        fakePercentIndex=1;
                    }
                    fakePercent[fakePercentIndex]++;
                    BigDecimal bitsPerMegabit=new BigDecimal(1048576);
                    // Sends [rate in Mb/s, report count as the arc position, current stage].
                    publishProgress(new BigDecimal[]{report.getTransferRateBit().divide(bitsPerMegabit),BigDecimal.valueOf(fakePercent[fakePercentIndex]),BigDecimal.valueOf(chainCount)});
                    Log.v("speedtest", "[PROGRESS] progress : " + percent + "%");
                    Log.v("speedtest", "[PROGRESS] rate in octet/s : " + report.getTransferRateOctet());
                    Log.v("speedtest", "[PROGRESS] rate in bit/s   : " + report.getTransferRateBit());
                }

            });

            // chainCount is 0 here because Begin reset it. The download runs for at most 10000 ms
            // and reports every 100 ms, and the later stages start from onCompletion.
            if(chainCount==0) {
                speedTestSocket.startFixedDownload(server + "sample32768k.bin", 10000, 100);
            }



            // The result is not used; the test goes on in the listener callbacks.
            return null;
        }
    }

    /**
     * Asks the geo-IP service for this device's public address and ISP. enqueue returns at once,
     * and Retrofit runs the callbacks later on the main thread, where ipText can be set directly.
     */
    public void getIpandIsp(){
        IpApiService ipApiService = ServicesManager.getGeoIpService();
        ipApiService.getGeoIp().enqueue(new Callback<GeoIpResponseModel>() {
            @Override
            public void onResponse(Call<GeoIpResponseModel> call, Response<GeoIpResponseModel> response) {
                // An error status has no body: ip and isp then stay null, as on failure.
                if(response.body()==null){
                    return;
                }
                response.body().getCountry();
                response.body().getCity();
                response.body().getCountryCode();
                response.body().getLatitude();
                response.body().getLongitude();
                response.body().getRegion();
                response.body().getTimezone();

                isp = response.body().getIsp();
                // The response's query field holds the address that was looked up.
                ip = response.body().getQuery();

                ipText.setText(ip);
            }

            @Override
            public void onFailure(Call<GeoIpResponseModel> call, Throwable t) {

            }
        });

    }

    /**
     * Called once per test, after the last ping. It saves download, upload, ping and network mode
     * as a new Result; ip and isp go only to the next screen. It then swaps ResultFragment into
     * fragment1 on the back stack, so Back returns to this screen.
     */
    public void startResult(){
        ResultFragment nextFrag = new ResultFragment();
        Bundle argument = new Bundle();
        argument.putString("pingResult", resultPing);
        argument.putString("downloadResult", downloadResult);
        argument.putString("uploadResult", uploadResult);
        argument.putString("networkMode", networkMode);
        argument.putString("ip",ip);
        argument.putString("isp",isp);
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                Result result = new Result();
                result.setDownloadSpeed(downloadResult);
                result.setUploadSpeed(uploadResult);
                result.setPingResult(resultPing);
                result.setNetworkMode(networkMode);
                result.save(databaseWrapper);

            }
        });
        // The arguments must be set before the commit, because ResultFragment reads them when it
        // builds its view.
        nextFrag.setArguments(argument);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment1, nextFrag, "findThisFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Chooses the label by checking Wi-Fi first, so Wi-Fi wins when both networks are up. For
     * example, if getSSID returns Home, the label is WiFi ("Home"). The adapter shows only
     * "Cellular" with the phone icon.
     */
    public void chkStatus(){
        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mWifi.isConnectedOrConnecting()) {
            WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String name = wifiInfo.getSSID();

            networkMode = "WiFi ("+'"'+name+'"'+')';


        } else if (mobile != null && mobile.isConnectedOrConnecting()) {
            // mobile is null on a device with no cellular radio.

            networkMode = "Cellular";



        } else {

            networkMode = "No Network";

        }

    }

}
