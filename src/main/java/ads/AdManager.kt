/*
 * Loads ads from the com.facebook.ads SDK into containers the caller passes in: a native ad, a
 * 50-high banner, a native banner and an interstitial. Each load method creates a fresh SDK
 * object, stores it in a field in place of any earlier one, and starts loading with a listener.
 * The view work happens only when the SDK calls back. On success, native ads are inflated from
 * layouts and filled by populateNativeAdView or inflateNativeBanner, and the banner view is
 * attached as is. On error the container is hidden, except for the interstitial, which only logs
 * the error.
 */
package ads

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pellezo.freevpn.unlimitedvpn.MyApplication
import com.pellezo.freevpn.unlimitedvpn.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdExtendedListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdBase.NativeComponentTag.AD_BODY
import com.facebook.ads.NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION
import com.facebook.ads.NativeAdBase.NativeComponentTag.AD_ICON
import com.facebook.ads.NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT
import com.facebook.ads.NativeAdBase.NativeComponentTag.AD_TITLE
import com.facebook.ads.NativeAdBase.NativeComponentTag.tagView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import logging.AppLogger

/**
 * Holds the most recent SDK object of each ad kind, and the listeners reach back into those
 * fields. A second load of the same kind overwrites the field while the first load may still be in
 * flight.
 */
class AdManager(private val app: MyApplication, private val group: Int) {
    private var nativeAd: NativeAd? = null
    private var adOptionsView: AdOptionsView? = null
    private var bannerAdView: AdView? = null
    private var nativeBannerAd: NativeBannerAd? = null
    /**
     * Readable from outside but assigned only by loadInterstitialAd, which destroys the previous
     * instance before replacing it.
     */
    var interstitialAd: InterstitialAd? = null
        private set

    /**
     * Placeholder text shown in an empty native container until onAdLoaded clears it with
     * removeAllViews.
     */
    private fun addLoadingView(linearLayout: ViewGroup) {
        val textView = TextView(this.app)
        textView.text = this.app.getString(R.string.loading_ad)
        textView.layoutParams = LinearLayout.LayoutParams(-1, -1)
        textView.gravity = 17
        linearLayout.addView(textView)
    }

    /**
     * Fills the views of an already inflated native layout from the loaded ad, then registers it
     * with the SDK. All seven view ids must exist in the layout, or the non-null calls below
     * throw.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, view: View) {
        val nativeAdIcon = view.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = view.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = view.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = view.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = view.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = view.findViewById<Button>(R.id.native_ad_call_to_action)
        val nativeAdMedia = view.findViewById<MediaView>(R.id.native_ad_media)
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext())
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction())
        nativeAdCallToAction.setVisibility(if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE)
        nativeAdTitle.setText(nativeAd.getAdvertiserName())
        nativeAdBody.setText(nativeAd.getAdBodyText())
        sponsoredLabel.setText("Sponsored")
        var arrayList = ArrayList<View>()
        arrayList.add(nativeAdIcon)
        arrayList.add(nativeAdMedia)
        arrayList.add(nativeAdCallToAction)
        // Only the icon, the media view and the call-to-action button are passed as clickable. The
        // title and body show text but do not react to clicks.
        nativeAd.registerViewForInteraction(view, nativeAdMedia, nativeAdIcon, arrayList)

        // Marks each view with its component role for the SDK.
        tagView(nativeAdIcon, AD_ICON)
        tagView(nativeAdTitle, AD_TITLE)
        tagView(nativeAdBody, AD_BODY)
        tagView(nativeAdSocialContext, AD_SOCIAL_CONTEXT)
        tagView(nativeAdCallToAction, AD_CALL_TO_ACTION)
    }

    /**
     * Builds a native banner inside adContainerView, replacing whatever it held. It is called only
     * from NativeBannerListener once the ad has loaded.
     */
    private fun inflateNativeBanner(adContainerView: ViewGroup, nativeBannerAd: NativeBannerAd) {
        // Detaches the ad from any views it was registered with before, so it can be registered
        // again with the newly inflated layout.
        nativeBannerAd.unregisterView()
        val adView = (app.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(
            R.layout.layout_fb_native_banner, adContainerView, false
        ) as NativeAdLayout
        // Clears the previous content (an earlier banner or anything else) before the new layout
        // is added.
        adContainerView.removeAllViews()
        adContainerView.addView(adView)
        val adChoicesContainer = adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
        val optionsView = AdOptionsView(app, nativeBannerAd, adView)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(optionsView, 0)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_icon_view)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction())
        nativeAdCallToAction.setVisibility(if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE)
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName())
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext())
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation())
        var arrayList = ArrayList<View>()
        arrayList.add(nativeAdTitle)
        arrayList.add(nativeAdCallToAction)
        // Here only the title and the call-to-action are clickable, unlike the full native ad,
        // which also registers the media and icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, arrayList)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun loadNativeAd(adContainerView: ViewGroup?, adContainedViewInside: View?) {
        if (adContainedViewInside == null) {
            adContainerView!!.layoutParams.height = NativeAdManager.dpToPx(this.app, 250)
            addLoadingView(adContainerView)
        }
        val nativeAdListener = object : NativeAdListener {
            override fun onAdLoaded(ad: Ad) {
                try {
                    // The ad that loaded, not the nativeAd field, which a later loadNativeAd call
                    // may already have replaced with a new instance.
                    val nativeAd = ad as? NativeAd
                    if (nativeAd != null && adContainerView != null) {
                        // The placeholder gives way to the ad only after a successful load. On
                        // error it stays visible while the container is hidden.
                        if (adContainedViewInside != null) adContainedViewInside.visibility =
                            View.GONE
                        adContainerView.visibility = View.VISIBLE
                        val inflater: LayoutInflater =
                            app.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val adView: FrameLayout =
                            inflater.inflate(R.layout.fb_native_container_view, null, false) as FrameLayout
                        // Add the AdChoices icon
                        val adChoicesContainer: LinearLayout? =
                            adView.findViewById(R.id.ad_choices_container)
                        val nativeAdContainer: NativeAdLayout = adView.findViewById(R.id.native_ad_container)
                        // The AdChoices icon is added only if the inflated layout contains that
                        // container. The populated ad is shown either way.
                        if (adChoicesContainer != null) {
                            adOptionsView = AdOptionsView(app, nativeAd, nativeAdContainer)
                            adChoicesContainer.removeAllViews()
                            adChoicesContainer.addView(adOptionsView, 0)
                        }

                        // Populate the ad view with the ad data
                        populateNativeAdView(nativeAd!!, nativeAdContainer)
                        // Removes the loading text or a previous ad, so exactly one ad view
                        // remains.
                        adContainerView.removeAllViews()
                        adContainerView.addView(adView)

                        // add click listener to all component of ads
                        nativeAd?.setOnTouchListener { view, event ->
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                if (view.getId() == R.id.native_ad_call_to_action) {
                                    AppLogger.log("Call to action button clicked")
                                } else if (view.getId() == R.id.native_ad_media) {
                                    AppLogger.log("Main image clicked")
                                } else {
                                    AppLogger.log("Other ad component clicked")
                                }
                            }
                            // Returning false leaves the touch unconsumed, so the view's normal
                            // touch handling still runs after logging.
                            false
                        }
                    }
                } catch (e: Exception) {
                    // A failure while inflating or populating only prints the stack trace. The
                    // container keeps whatever it showed before, such as the loading text.
                    e.printStackTrace()
                }
            }

            override fun onError(ad: Ad, adError: AdError) {
                // A failed load collapses the container, so no loading text or empty space remains.
                AppLogger.log("fb native advance error is ${adError.errorMessage}")
                adContainerView?.visibility = View.GONE
            }

            override fun onAdClicked(ad: Ad) {

            }

            override fun onLoggingImpression(ad: Ad) {

            }

            override fun onMediaDownloaded(ad: Ad) {

            }

        }

        // The field always points to the latest request. Callbacks work from the ad passed to them
        // rather than from this field.
        nativeAd = NativeAd(
            app,
            app.resources.getString(R.string.fbNative)
        )
        // Requests caching of all media types and attaches this call's listener. Then the load
        // starts.
        val loadAdConfig =
            nativeAd!!.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(nativeAdListener).build()
        nativeAd!!.loadAd(loadAdConfig)
    }

    // 50dp banner height converted to pixels
    private fun getBannerHeight(): Int {
        val wm: WindowManager = this.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        val density = displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, density 2.75
        // gives 137.5 + 0.5 = 138.
        val pixAdSize = (50 * density + 0.5f).toInt()
        return pixAdSize
    }

    /**
     * Fixes the container at banner height and starts loading a new banner. The view is added to
     * the container only when BannerViewListener receives onAdLoaded.
     */
    fun loadBannerAd(adContainerView: ViewGroup) {
        adContainerView.layoutParams.height = this.getBannerHeight()
        val listener = BannerViewListener(adContainerView, this)
        val adView = AdView(
            this.app, this.app.resources.getString(
                R.string.fbBanner
            ), AdSize.BANNER_HEIGHT_50
        )
        // Each call replaces the previous reference. BannerViewListener attaches the view that
        // loaded, whichever call made it.
        bannerAdView = adView
        val adConfig = adView.buildLoadAdConfig().withAdListener(listener).build()
        this.bannerAdView!!.loadAd(adConfig)
    }

    /**
     * The container is set from NativeAdManager.dpToPx(app, 80) before loading. Its visibility and
     * contents change only in NativeBannerListener.
     */
    fun loadNativeBanner(mNativeAdContainer: ViewGroup, adContainedViewInside: View?) {
        mNativeAdContainer.layoutParams.height = NativeAdManager.dpToPx(this.app, 80)
        val nativeBannerListener =
            NativeBannerListener(mNativeAdContainer, this, adContainedViewInside)
        this.nativeBannerAd = NativeBannerAd(
            this.app,
            this.app.resources.getString(R.string.fbNativeBanner)
        )
        this.nativeBannerAd!!.loadAd(
            this.nativeBannerAd!!.buildLoadAdConfig().withAdListener(nativeBannerListener)
                .build()
        )
    }

    /**
     * Destroys any existing interstitial and loads a new one into the field. Nothing here shows
     * it; this method only keeps a loaded instance available.
     */
    fun loadInterstitialAd() {
        if (this.interstitialAd != null) {
            this.interstitialAd!!.destroy()
            this.interstitialAd = null
        }
        val listener: InterstitialAdExtendedListener = object : InterstitialAdExtendedListener {
            override fun onInterstitialActivityDestroyed() {

            }

            override fun onInterstitialDismissed(ad: Ad) {
                // After each dismissal a new interstitial is requested. This runs from a callback,
                // not as direct recursion, so the chain continues as long as ads are dismissed.
                loadInterstitialAd()
            }

            override fun onInterstitialDisplayed(ad: Ad) {
            }

            override fun onAdLoaded(ad: Ad) {
            }

            override fun onError(ad: Ad, adError: AdError) {
                // A failed load is only logged, with no retry. The field keeps the instance that
                // failed.
                AppLogger.log("loadFbInterstitial: " + adError.errorMessage)
            }

            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onRewardedAdServerSucceeded() {
            }

            override fun onRewardedAdCompleted() {
            }

            override fun onRewardedAdServerFailed() {
            }
        }
        this.interstitialAd = InterstitialAd(
            this.app, this.app.resources.getString(
                R.string.fbInter
            )
        )
        val loadAdConfig: InterstitialAd.InterstitialLoadAdConfig = (this.interstitialAd)!!.buildLoadAdConfig().withAdListener(
            listener
        ).build()
        (this.interstitialAd)!!.loadAd(loadAdConfig)
    }

    /**
     * Loads into a native banner container. It is keyed to one AdManager so it can check which
     * request is current.
     */
    class NativeBannerListener(private val container: ViewGroup, private val adManager:AdManager, private val adContainedViewInside:View?):
        NativeAdListener {

        override fun onError(ad: Ad, adError: AdError) {
            AppLogger.log("failed to load fb native banner " + adError.errorMessage)
            // Hiding the container on failure leaves no empty area at the 80dp height set before
            // loading.
            container.visibility = View.GONE
        }

        override fun onAdLoaded(ad: Ad) {
            // The identity check skips a late result from an older NativeBannerAd. If
            // loadNativeBanner ran twice, only the second ad, which the field now holds, gets
            // inflated.
            if (adManager.nativeBannerAd != null && adManager.nativeBannerAd === ad) {
                if (adContainedViewInside != null) {
                    adContainedViewInside.visibility = View.GONE
                }
                container.visibility = View.VISIBLE
                adManager.inflateNativeBanner(container, adManager.nativeBannerAd!!)
            }
        }

        override fun onAdClicked(ad: Ad) {

        }

        override fun onLoggingImpression(ad: Ad) {

        }

        override fun onMediaDownloaded(ad: Ad) {

        }

    }

    /**
     * Attaches a loaded banner to its container and hides the container on error. It never reads
     * adManager.
     */
    class BannerViewListener (private val container: ViewGroup, private val adManager: AdManager): AdListener {
        override fun onError(ad: Ad, adError: AdError) {
            AppLogger.log("fbBannerAdView: ${adError.errorMessage}")
            // Collapses the container that loadBannerAd sized to banner height, so no blank strip
            // remains.
            container.visibility = View.GONE
        }

        override fun onAdLoaded(ad: Ad) {
            // The banner that loaded, not bannerAdView, which a later loadBannerAd may have
            // replaced. A view can have only one parent, and addView throws if it already has one.
            // Detaching first lets onAdLoaded run again without failing.
            val bannerAdView = ad as AdView
            if (bannerAdView.parent != null) {
                (bannerAdView.parent as ViewGroup).removeView(bannerAdView)
            }
            container.addView(bannerAdView)
        }

        override fun onAdClicked(ad: Ad) {

        }

        override fun onLoggingImpression(ad: Ad) {
        }

    }
}
