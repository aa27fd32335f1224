package com.pellezo.freevpn.unlimitedvpn.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pellezo.freevpn.unlimitedvpn.MyApplication;
import com.pellezo.freevpn.unlimitedvpn.R;

public final class AdsWaitActivity extends androidx.appcompat.app.d_2 {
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

    // Called one second after creation to close the activity
    private static void finishAfterDelay(AdsWaitActivity activity) {
        // Status is logged before finish(), while this activity is still open.
        MyApplication.Companion.logAdapterStatus(activity);
        activity.finish();
    }
}
