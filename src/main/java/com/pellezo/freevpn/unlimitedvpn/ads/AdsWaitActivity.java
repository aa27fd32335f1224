package com.pellezo.freevpn.unlimitedvpn.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pellezo.freevpn.unlimitedvpn.MyApplication;
import com.pellezo.freevpn.unlimitedvpn.R;

public final class AdsWaitActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_wait);

        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper runs the finish on the UI thread after 1000 ms, so this
        // screen stays up for one second.
        handler.postDelayed(() -> finishAfterDelay(this), 1000);
    }

    // Disables back button during this activity
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    // Called one second after creation to show the interstitial and close the activity
    private static void finishAfterDelay(AdsWaitActivity activity) {
        // The ad is shown before finish(), while this activity is still open.
        MyApplication.Companion.showInterstitialAd(activity);
        activity.finish();
    }
}
