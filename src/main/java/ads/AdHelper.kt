package ads

import android.app.Activity
import android.content.Intent
import com.pellezo.freevpn.unlimitedvpn.MyApplication
import com.pellezo.freevpn.unlimitedvpn.ads.AdsWaitActivity

object AdHelper {
    /**
     * When an interstitial is ready, opens the wait screen, which shows it a second later;
     * otherwise isAdReady has started a load and nothing is shown now.
     */
    fun showInterstitial(activity: Activity) {
        val application: MyApplication.Companion = MyApplication.Companion
        if (application.isAdReady()) {
            activity.startActivity(Intent(activity, AdsWaitActivity::class.java))
        }
    }
}
