/*
 * Hosts the app's main screen: it adds a MainFragment into the fragment1 container, sets up the
 * DBFlow database manager and Firebase analytics, and reads the stored show_ads flag. A
 * BillingProcessor created in onCreate drives the remove-ads purchase. The menu or the remove-ads
 * dialog calls purchaseAds, the result comes back through onActivityResult and then
 * onProductPurchased, and that callback writes show_ads=false into the "PREF" preferences.
 * restorePurchase checks ownership directly and writes the same flag. A star-rating dialog opens
 * the store listing when the rating is three or more, and bp is released in onDestroy.
 */
package info.example.com.myspeedtest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.Arrays;

public class MainActivity extends AppCompatActivity implements
        RatingDialogListener, BillingProcessor.IBillingHandler {

    /**
     * Product id used by every purchase, ownership check and consume call in this class.
     */
    private String productID = "com.mobile.speed.test.internet.remove_ads";

    /**
     * Loaded from preferences in onCreate and defaults to true, so ads count as shown until a
     * purchase stores false.
     */
    private boolean show_ads;

    private String API_KEY="YOUR_LICENSE_KEY";
    private String MERCHANT_ID="YOUR_MERCHANT_ID";
    BillingProcessor bp;

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        FlowManager.init(this);
        // Runs only on first creation; after a configuration change the fragment manager restores
        // the existing fragment, and adding again would stack a second MainFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment1, new MainFragment()).commit();
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Same file and key that onPurchaseRemoveAds writes, so a stored false survives restarts.
        SharedPreferences preferences = this.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        show_ads = preferences.getBoolean("show_ads", true);


        // This activity is its own billing handler, so the library's callbacks arrive in
        // onBillingInitialized, onProductPurchased, onBillingError and onPurchaseHistoryRestored
        // below.
        bp = new BillingProcessor(this, API_KEY, MERCHANT_ID, this);
        bp.initialize();

    }


    public void purchaseAds(){
        // Logs the click before launching the purchase flow, which continues through
        // onActivityResult.
        logEvent("Remove Ads", "Click");
        bp.purchase(this, productID);
    }
    /**
     * Uses name both as the event name and as the single bundle key; for example ("Remove Ads",
     * "Click") logs event "Remove Ads" with parameter Remove Ads=Click.
     */
    public void logEvent(String name, String value){
        Bundle bundle = new Bundle();
        bundle.putString(name, value);
        mFirebaseAnalytics.logEvent(name, bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true below; any other id falls through to the superclass.
        switch (item.getItemId()) {

            case R.id.rate_me_menu:
                showDialog();
                break;
            case R.id.privacy_policy_menu:
                Intent intent = new Intent(getBaseContext(), PrivacyPolicyActivity.class);
                startActivity(intent);
                break;
            case R.id.purchase_remove_ads_menu:
                purchaseAds();
                break;
            case R.id.restore_purchase:
                restorePurchase();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The billing library gets the first look at the result, and only results it does not
        // claim go to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate did not get as far as creating bp.
        if (bp != null)
            bp.release();

        super.onDestroy();
    }

    public void showDialog(){
        // The five note descriptions pair with stars 1 to 5 in order, and 5 is preselected.
        new AppRatingDialog.Builder()
                .setPositiveButtonText("Rate")
                .setNegativeButtonText("Cancel")
                .setNeutralButtonText("Later")
                .setNoteDescriptions(Arrays.asList("Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"))
                .setDefaultRating(5)
                .setTitle("Rate this application")
                .setDescription("Please select some stars and give your feedback")
                .setDefaultComment("This app is pretty cool !")
                .setHint("Please write your comment here ...")
                .setCommentBackgroundColor(R.color.colorPrimaryDark)
                .create(this)
                .show();
    }
    public void showRemoveAdsDialog(){
        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.darkBlueGray)
                .setTitle("Remove Ads")
                .setMessage("Do you want to remove ads forever")
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseAds();
                    }
                })
                .setNegativeButton(android.R.string.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.v("Click", "Cancle");
                    }
                })

                .show();
    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {
        // Ratings of 3 to 5 open the store listing for this package; ratings of 1 and 2 do nothing
        // further.
        if (rating >= 3){
            String url = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }

    }

    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onNeutralButtonClicked() {

    }

    /**
     * Only writes the stored flag; the show_ads field of this instance keeps its value until
     * onCreate runs again.
     */
    public void onPurchaseRemoveAds(){
        // Hide ads
        SharedPreferences prefs = this.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("show_ads", false).apply();
    }
    public void restorePurchase(){
        // Asks the library whether the product is owned, without starting a purchase flow.
        if(bp.isPurchased(productID)){
        // in app payment already purchased the product and not consumed
        onPurchaseRemoveAds();
        Toast.makeText(getApplicationContext(), "Remove Ads has been Restore", Toast.LENGTH_SHORT).show();
    }
    }
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        // in app payment processed successfully
        Log.v("onProductPurchased", productId);
        // Ads are turned off through the preference flag, the same path restorePurchase takes.
        bp.consumePurchase(productID);
        onPurchaseRemoveAds();
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // in app payment error
        bp.consumePurchase(productID);
        Log.v("onBillingError", Integer.toString(errorCode));
    }

    @Override
    public void onBillingInitialized() {
        // billing system is initialized and it is ready to use
        Log.v("billing", "onBillingInitialized");
    }

    /**
     * Only logs each owned product id; it does not set the show_ads flag.
     */
    @Override
    public void onPurchaseHistoryRestored() {
        // in app payment restore
        for(String sku : bp.listOwnedProducts())
            Log.d("RESTORE", "Owned Managed Product: " + sku);
    }

}
