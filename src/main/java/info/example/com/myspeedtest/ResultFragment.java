/*
 * Shows one finished test from the strings MainFragment placed in its arguments, and leads back to
 * a new test. onCreate starts loading an interstitial ad and uses the is_first_time preference to
 * tell the first result screen ever created from later ones. Continue either shows the
 * interstitial (first screen only, if loaded and ads are on), opens the activity's review dialog
 * (later screens), or goes straight on. Each path leads to startPage, which raises a persisted
 * test counter and swaps in a fresh MainFragment. Save captures the whole window to a JPEG in a
 * folder named after the package on external storage.
 */
package info.example.com.myspeedtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 */
public class ResultFragment extends Fragment implements View.OnClickListener {

    private TextView ipAddress;
    private TextView ispName;
    private TextView pingResult;
    private TextView downloadResult;
    private TextView uploadResult;
    private TextView technology;
    private Button continueButton;
    private Button saveScreenshot;
    private InterstitialAd mInterstitialAd;
    /**
     * Copy of the persisted test_count. increaseTestCount sets it before startPage reads it.
     */
    private int testCount;
    /**
     * False only for the first ResultFragment ever created on this install, and true for every
     * later one.
     */
    private Boolean showReview;



    public ResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts when the fragment is created. Continue only checks isLoaded and never
        // waits for the ad.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId( getResources().getString(R.string.inter_ads));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("PREF", Context.MODE_PRIVATE);
        // Only whether the key exists matters; its stored value is never read.
        String restoredText = sharedpreferences.getString("is_first_time", null);
        if (restoredText != null) {
            showReview = true;
        }else{
            showReview=false;
            sharedpreferences.edit().putString("is_first_time","true").apply();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        pingResult = view.findViewById(R.id.pingResult);
        downloadResult = view.findViewById(R.id.downloadResult);
        uploadResult = view.findViewById(R.id.uploadResult);
        technology = view.findViewById(R.id.technology);
        ipAddress = view.findViewById(R.id.ipAddress);
        ispName = view.findViewById(R.id.ispName);
        continueButton = view.findViewById(R.id.continueButton);
        saveScreenshot = view.findViewById(R.id.saveScreenshot);
        saveScreenshot.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        // Any of the six strings may be null, for example ip and isp when the lookup failed.
        // TextView shows null as empty text.
        if(this.getArguments()!=null){
            Bundle b = this.getArguments();
            pingResult.setText(b.getString("pingResult"));
            downloadResult.setText(b.getString("downloadResult"));
            uploadResult.setText(b.getString("uploadResult"));
            technology.setText(b.getString("networkMode"));
            ipAddress.setText(b.getString("ip"));
            ispName.setText(b.getString("isp"));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.continueButton:

                ((MainActivity)getActivity()).logEvent("Continue Click","click");
                // The interstitial is offered only when showReview is false, which means on the
                // first result screen, and only if the ad is already loaded and ads are enabled.
                if(mInterstitialAd.isLoaded()&&!showReview && getShowAdsConfig()){

                        mInterstitialAd.show();
                        // The listener is attached after show(). startPage runs when the ad closes
                        // or reports a load failure.
                        mInterstitialAd.setAdListener(new AdListener(){

                            @Override
                            public void onAdLoaded() {
                                mInterstitialAd.show();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                startPage();
                            }

                            @Override
                            public void onAdClosed() {
                                startPage();
                            }
                        });


                }
                else if(showReview){
                    // Later screens start the new test first and then show the activity's dialog
                    // over it.
                    startPage();
                    ((MainActivity) getActivity()).showDialog();
                }
                    else {
                        startPage();
                    }


               break;
            case R.id.saveScreenshot:
                takeScreenshot();
                break;
        }
    }

    /**
     * Same PREF lookup as in MainFragment: show_ads defaults to true when absent.
     */
    public boolean getShowAdsConfig(){
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("PREF", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("show_ads",true);
    }

    /**
     * Every Continue path ends here, including the ones that run from ad callbacks.
     */
    public void startPage(){
        increaseTestCount();
        MainFragment mainFrag = new MainFragment();
        // commitAllowingStateLoss does not throw if the activity has already saved its state,
        // where a plain commit would.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment1, mainFrag, "findThisFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss();
        // Offers ad removal on every third test while ads are on, at counts 3, 6, 9 and so on.
        if(testCount%3==0 && getShowAdsConfig()){
            ((MainActivity)getActivity()).showRemoveAdsDialog();
        }
    }

    /**
     * Reads, increments and writes test_count. apply writes to disk asynchronously but updates the
     * in-memory preferences at once, so the next read sees the new count.
     */
    public void increaseTestCount(){
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("PREF", Context.MODE_PRIVATE);
        testCount = sharedpreferences.getInt("test_count",0);
        testCount++;
        sharedpreferences.edit().putInt("test_count",testCount).apply();
        Log.v("test_count",String.valueOf(testCount));
    }


    public void takeScreenshot() {
        ((MainActivity)getActivity()).logEvent("Screenshot Click","click");
        // Hidden before the capture so the button does not appear in the image. Both the success
        // path and the catch make it visible again.
        saveScreenshot.setVisibility(View.INVISIBLE);
        Date now = new Date();
        // No colons: external storage rejects them in file names.
        CharSequence time = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
        try {

            // create bitmap screen capture
            File f = new File(Environment.getExternalStorageDirectory().toString()+ "/" + getActivity().getPackageName());

            try {
                // mkdir returns false when the folder already exists, as it does after the first
                // screenshot. The write below still works then.
                if (f.mkdir()) {System.out.println("Directory created");
                } else {System.out.println("Directory is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The file name is the capture time, formatted above.
            String mPath = Environment.getExternalStorageDirectory().toString()+ "/" + getActivity().getPackageName()+ "/" + time+ ".jpg";

            View v1 = getActivity().getWindow().getDecorView().getRootView();
            // The drawing cache is built only while enabled. The bitmap is copied before disabling
            // it, because disabling discards the cache.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            try {
                int quality = 100;
                // Quality 100 is the JPEG maximum. The finally block closes the stream even if
                // compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            saveScreenshot.setVisibility(View.VISIBLE);



        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
            Toast.makeText(getContext(), "Screenshot not saved", Toast.LENGTH_SHORT).show();
            // Restored here as well, because the success path's restore was skipped.
            saveScreenshot.setVisibility(View.VISIBLE);
        }
    }
}
