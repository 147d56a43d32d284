/*
 * Inflates activity_privacy_policy on creation and nothing more, so whatever the screen shows, the
 * policy text included, comes from that layout.
 */
package info.example.com.myspeedtest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the app's privacy policy, opened from the main screen's menu.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
