/*
 * Robolectric tests of ad display through MyApplication's companion methods, AdHelper, the app
 * open manager and ConsentManager. Each test builds a plain Activity and a fresh container, calls
 * an ad method, then drains the main looper so work posted by that call runs before the views are
 * checked. Setting failLoads on the StandIn classes in com.google.android.gms.ads and
 * com.facebook.ads drives the fallback paths: the test expects the native layout when the first
 * fails, and a hidden container when both fail. The premium and offline cases expect no views, no
 * started activity and no dialog.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.pellezo.freevpn.unlimitedvpn.MyApplication;
import com.pellezo.freevpn.unlimitedvpn.R;
import com.pellezo.freevpn.unlimitedvpn.ads.AdsWaitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.roomdb.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MyApplication app;
    private Activity activity;
    /**
     * Created fresh for each test, so child counts start at zero.
     */
    private FrameLayout container;
    private View placeholder;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // A bare Activity that has run through its whole lifecycle is enough to act as the context
        // for views and as the host for the interstitial.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = newContainer();
        placeholder = new View(activity);
    }

    @After
    public void tearDown() {
        // Both flags are static, so clearing them here keeps forced failures from carrying into
        // the next test.
        com.google.android.gms.ads.StandIn.failLoads = false;
        com.facebook.ads.StandIn.failLoads = false;
    }

    private FrameLayout newContainer() {
        FrameLayout frame = new FrameLayout(activity);
        // -1 and -2 are the MATCH_PARENT width and the WRAP_CONTENT height.
        frame.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return frame;
    }

    private static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applicationStartsDatabaseAdManagersAndSdk() {
        // Idles first so anything that startup posted to the main looper has already run.
        idle();
        assertNotNull(DbHelper.INSTANCE.getDatabase());
        assertFalse(MyApplication.isAdsDisabled());
        assertNotNull(MyApplication.getAppOpenAdManager());
        assertNotNull(MyApplication.getInterstitialAdManager());
        boolean logged = false;
        // The OR keeps logged true once any AppLogger entry starts with the adapter line; the
        // description after it is not checked.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLogger")) {
            logged |= item.msg.startsWith("Adapter name: com.google.android.gms.ads.MobileAds, Description: ");
        }
        assertTrue(logged);
    }

    @Test
    public void bannerGoesIntoItsContainer() {
        FrameLayout other = newContainer();
        // Two containers show that each call adds its own AdView rather than moving one shared
        // view between them.
        MyApplication.Companion.showBanner(container);
        MyApplication.Companion.showBanner(other);
        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(1, other.getChildCount());
        assertNotSame(container.getChildAt(0), other.getChildAt(0));
    }

    @Test
    public void nativeAdShowsTheTemplateAndHidesThePlaceholder() {
        // The placeholder is expected to hide once the native template is visible.
        MyApplication.Companion.showNativeAd(container, placeholder);
        idle();
        TemplateView template = container.findViewById(R.id.my_template);
        assertEquals(View.VISIBLE, template.getVisibility());
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    @Test
    public void failedNativeFallsBackToAudienceNetworkThenHidesTheContainer() {
        // With the first network's loads failing, both containers are expected to hold the
        // fallback layout, each with its own advertiser title.
        com.google.android.gms.ads.StandIn.failLoads = true;
        FrameLayout other = newContainer();
        MyApplication.Companion.showNativeAd(container, placeholder);
        MyApplication.Companion.showNativeAd(other, placeholder);
        idle();
        assertNotNull(container.findViewById(R.id.native_ad_container));
        assertEquals(View.GONE, placeholder.getVisibility());
        for (FrameLayout shown : new FrameLayout[]{container, other}) {
            assertEquals("Advertiser", ((TextView) shown.findViewById(R.id.native_ad_title)).getText().toString());
        }

        // Now both networks fail; a null placeholder is accepted, and the container itself ends up
        // GONE.
        com.facebook.ads.StandIn.failLoads = true;
        FrameLayout second = newContainer();
        MyApplication.Companion.showNativeAd(second, null);
        idle();
        assertEquals(View.GONE, second.getVisibility());
    }

    @Test
    public void bannerWithAlternateFallsBackToNativeBanner() {
        // When the banner path succeeds the container holds my_template; after a forced failure
        // the second container is expected to hold the native banner with native_icon_view.
        MyApplication.Companion.showBannerWithAlternate(container, placeholder);
        idle();
        assertNotNull(container.findViewById(R.id.my_template));

        com.google.android.gms.ads.StandIn.failLoads = true;
        FrameLayout second = newContainer();
        MyApplication.Companion.showBannerWithAlternate(second, placeholder);
        idle();
        assertNotNull(second.findViewById(R.id.native_icon_view));
        assertEquals(View.GONE, placeholder.getVisibility());

        FrameLayout third = newContainer();
        // failLoads is still set here, so calling the app open manager directly with a null
        // placeholder also yields the icon layout.
        MyApplication.getAppOpenAdManager().loadNativeAd(third, null);
        idle();
        assertNotNull(third.findViewById(R.id.native_icon_view));
    }

    @Test
    public void interstitialShowsFromTheWaitScreenAndReloadsAfterDismissal() {
        // No ad is loaded yet, so the first call starts no activity; after idling, the manager
        // holds an interstitial.
        AdHelper.INSTANCE.showInterstitial(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        Object firstAd = MyApplication.getAppOpenAdManager().getInterstitialAd();
        assertNotNull(firstAd);

        // With an ad ready, the second call goes through AdsWaitActivity instead of showing the ad
        // at once.
        AdHelper.INSTANCE.showInterstitial(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdsWaitActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<AdsWaitActivity> wait = Robolectric.buildActivity(AdsWaitActivity.class, started).setup();
        // Back is ignored on the wait screen; after one second of looper time it finishes, the ad
        // dialog is showing and the manager no longer holds the ad.
        wait.get().onBackPressed();
        assertFalse(wait.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(wait.get().isFinishing());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(MyApplication.getAppOpenAdManager().getInterstitialAd());

        // Dismissing the ad leads to a new load, so after idling the manager holds a different
        // object.
        ad.dismiss();
        idle();
        assertNotNull(MyApplication.getAppOpenAdManager().getInterstitialAd());
        assertNotSame(firstAd, MyApplication.getAppOpenAdManager().getInterstitialAd());
    }

    @Test
    public void premiumOrOfflineRequestsAndShowsNothing() {
        // A separate manager writes the premium flag, and onCreate runs again so the application
        // picks it up before any ad call.
        new InterstitialAdManager(app).setPremium(true);
        app.onCreate();
        MyApplication.Companion.showBanner(container);
        MyApplication.Companion.showNativeAd(container, placeholder);
        AdHelper.INSTANCE.showInterstitial(activity);
        idle();
        assertEquals(0, container.getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(MyApplication.getAppOpenAdManager().getInterstitialAd());

        new InterstitialAdManager(app).setPremium(false);
        app.onCreate();
        // Marks every network disconnected and clears the active network, so the ad calls see no
        // connection.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MyApplication.Companion.showBanner(container);
        MyApplication.Companion.showBannerWithAlternate(container, placeholder);
        MyApplication.Companion.showInterstitialAd(activity);
        idle();
        assertEquals(0, container.getChildCount());
        // No dialog means the interstitial was not shown while offline.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentIsGatheredThenAdsMayBeRequested() {
        ConsentManager consent = ConsentManager.getInstance(activity);
        // A one-element array lets the lambda record that it ran, since a captured local must be
        // effectively final.
        final boolean[] done = {false};
        // The callback is expected to fire with no error within one idle, leaving ads allowed and
        // no privacy options form required.
        consent.gatherConsent(activity, error -> {
            assertNull(error);
            done[0] = true;
        });
        idle();
        assertTrue(done[0]);
        assertTrue(consent.canRequestAds());
        assertFalse(consent.isPrivacyOptionsRequired());
    }
}
