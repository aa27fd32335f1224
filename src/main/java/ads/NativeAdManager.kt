/*
 * Loads native ads into views the caller supplies and keeps one interstitial ad ready. Each native
 * load method sets the container's height, builds an AdLoader from the native ad unit string and,
 * on success, inflates a template layout, binds the ad, swaps it into the container and hides the
 * placeholder. On failure it passes the same container and placeholder to the AdManager built in
 * init. Interstitial state lives in interstitialAd: loadInterstitialAd fills it, and adListener
 * clears it once the ad shows and requests a new one on dismissal.
 */
package ads

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.pellezo.freevpn.unlimitedvpn.MyApplication
import com.pellezo.freevpn.unlimitedvpn.R
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd

import logging.AppLogger

/**
 * The slot value is used only to build the fallback AdManager.
 */
class NativeAdManager(private val app: MyApplication, slot: Int) {

    private val fallbackAds: AdManager
    /**
     * Null until a load succeeds, and set back to null after a failed load or once the ad has been
     * shown.
     */
    private var interstitialAd: InterstitialAd? = null

    init {
        if (app != null) {
            // Initialization starts here, before any load method of this instance can run.
            MobileAds.initialize(app)
        }
        fallbackAds = AdManager(app, slot)
    }

    /**
     * Used by loadNativeAd, and inflates custom_native_ad_view. The container must be non-null
     * here.
     */
    private fun bindNativeAdToContainer(
        manager: NativeAdManager,
        container: ViewGroup,
        placeholderView: View?,
        nativeAd: NativeAd
    ) {
        // A ColorDrawable with no color set is transparent, so the template shows no background of
        // its own.
        val colorDrawable = ColorDrawable()
        val styles = NativeTemplateStyle.Builder()
            .withMainBackgroundColor(colorDrawable)
            .build()

        // The layout is inflated with no parent, and it is attached only when it is added to the
        // container below.
        val layout =
            (manager.app.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_native_ad_view, null) as LinearLayout
        layout.findViewById<TemplateView>(R.id.my_template).apply {
            visibility = View.VISIBLE
            setStyles(styles)
            setNativeAd(nativeAd)
        }
        container.apply {
            // Old children are cleared so that a repeated load replaces the ad instead of stacking
            // a second one.
            removeAllViews()
            addView(layout)
            visibility = View.VISIBLE
        }
        placeholderView?.visibility = View.GONE
    }

    /**
     * Same as bindNativeAdToContainer except that it inflates native_ad_layout and accepts a null
     * container. With a null container the bound ad is simply never shown.
     */
    private fun bindNativeAdToGroup(
        manager: NativeAdManager,
        container: ViewGroup?,
        placeholderView: View?,
        nativeAd: NativeAd
    ) {
        val styles = NativeTemplateStyle.Builder()
            .withMainBackgroundColor(ColorDrawable())
            .build()

        val layout =
            (manager.app.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.native_ad_layout, null) as LinearLayout
        layout.findViewById<TemplateView>(R.id.my_template).apply {
            visibility = View.VISIBLE
            setStyles(styles)
            setNativeAd(nativeAd)
        }
        // The placeholder is only hidden once the ad has a container to show in
        container?.apply {
            removeAllViews()
            addView(layout)
            visibility = View.VISIBLE
            placeholderView?.visibility = View.GONE
        }
    }

    /**
     * Only Wi-Fi and mobile networks count, so any other connected network type returns false.
     */
    private fun isNetworkAvailable(): Boolean {
        val networkInfo = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return networkInfo != null && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE)
    }

    fun loadNativeAd(mNativeAdContainer: ViewGroup, placeholderView: View?) {
        // The height is fixed before loading. For example, 74 dp at density 2.0 becomes 148 px.
        mNativeAdContainer.layoutParams.apply {
            height = dpToPx(app, 74)
        }
        // Only a missing resource is caught. Any other exception reaches the caller.
        try {
            AdLoader.Builder(app, app.resources.getString(R.string.native_advanced))
                .forNativeAd { nativeAd ->
                    bindNativeAdToContainer(this, mNativeAdContainer, placeholderView, nativeAd)
                }.withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            // The placeholder, if any, is shown again while the fallback loads.
                            placeholderView?.visibility = View.VISIBLE
                            AppLogger.log(loadAdError.message)
                            // The AdManager retries in the same container, so the layout height
                            // set above still applies.
                            fallbackAds.loadNativeBanner(mNativeAdContainer, placeholderView)
                        }
                }).build()
                .loadAd(AdRequest.Builder().build())
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    fun loadNativeAdOrFallback(container: ViewGroup?, placeholderView: View?) {
        // A 250 dp height is forced only when no placeholder is given, and in that case the
        // container must be non-null or the !! throws. With a placeholder the container keeps its
        // own height.
        if (placeholderView == null) {
            container!!.layoutParams.apply {
                height = dpToPx(app, 250)
            }
        }
        AdLoader.Builder(app, app.resources.getString(R.string.native_advanced))
            .forNativeAd { ad ->
                bindNativeAdToGroup(this, container, placeholderView, ad)
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // The fallback receives the container even when it is null.
                    fallbackAds?.loadNativeAd(container, placeholderView)
                }
            }).build().loadAd(AdRequest.Builder().build())
    }

    fun loadInterstitialAd() {
        // Without a network the call returns without changing interstitialAd, so any ad already
        // loaded stays available.
        if (!isNetworkAvailable()) {
            return
        }
        InterstitialAd.load(app,
            app.resources.getString(R.string.interstitial_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    // Attaching adListener here means every loaded ad triggers the next load when
                    // it is dismissed.
                    ad.setFullScreenContentCallback(adListener)
                }
            })
    }

    /**
     * Returns null until a load succeeds, and again once that ad has shown.
     */
    fun getInterstitialAd(): InterstitialAd? {
        return interstitialAd
    }

    val adListener: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            loadInterstitialAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {}

        override fun onAdShowedFullScreenContent() {
            // Clearing the field on show means getInterstitialAd cannot return the same ad a
            // second time.
            interstitialAd = null
        }
    }

    companion object {
        fun dpToPx(application: Application, dp: Int): Int {
            val display = (application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            // Adding 0.5 before truncating rounds to the nearest pixel. For example, 74 dp at
            // density 2.75 gives 203.5 + 0.5 = 204 px.
            return (dp.toFloat() * metrics.density + 0.5f).toInt()
        }
    }
}
