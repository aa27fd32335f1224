/*
 * Robolectric tests drive the app's entry screens: the splash, the premium offer, the home
 * screen's tiles, toolbar, drawer and back handling, and the privacy page. Each test builds a real
 * activity with Robolectric, clicks a view or steps its lifecycle, and then runs the main looper.
 * Where the screen posts delayed work, the looper's virtual clock is moved forward by a set
 * amount. The test then reads the next Intent the activity started from its shadow. Premium status
 * is written through InterstitialAdManager and only changes what activities built after that write
 * show.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.home

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import ads.InterstitialAdManager
import billing.BillingProcessor
import com.google.android.material.navigation.NavigationView
import com.pellezo.freevpn.unlimitedvpn.R
import com.pellezo.freevpn.unlimitedvpn.ui.batterysaver.ActivityBatteryMain
import com.pellezo.freevpn.unlimitedvpn.ui.browser.BrowserActivity
import com.pellezo.freevpn.unlimitedvpn.ui.premium.ActivityPremium
import com.pellezo.freevpn.unlimitedvpn.ui.speedtest.SpeedTestActivity
import com.pellezo.freevpn.unlimitedvpn.ui.splash.ActivitySplash
import com.pellezo.freevpn.unlimitedvpn.ui.vpn.MainVPNActivity
import com.pellezo.freevpn.unlimitedvpn.ui.webview.ActivityPrivacyPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartPremiumHomeTest {
    /**
     * A getter rather than a stored value, so every use returns the application Robolectric
     * created for the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs only the tasks already due on the main looper; the virtual clock stays put, so work
     * posted with a delay stays pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call takes one Intent off the shadow's queue of started activities. The non-null return
     * type makes the call throw at once if nothing was started.
     */
    private fun Activity.next(): Intent = shadowOf(this).nextStartedActivity

    /**
     * Reads the same queue as next but returns null when it is empty, which the tests use to prove
     * that no further screen was opened.
     */
    private fun Activity.nextClass(): String? = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun splashShowsTheVersionThenOpensPremiumOrHome() {
        // setup() runs the whole create-to-resume lifecycle, so the label below is already filled
        // in.
        val controller = Robolectric.buildActivity(ActivitySplash::class.java).setup()
        var splash = controller.get()
        assertEquals("Version 2.6", splash.findViewById<TextView>(R.id.textView4).text.toString())
        // Pausing and resuming before the delay runs out checks that the timed navigation still
        // fires, and fires only once, as the null read after it confirms.
        controller.pause().resume()
        // Moves virtual time 2.5 s forward so the splash's delayed navigation runs without any
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(ActivityPremium::class.java.name, splash.nextClass())
        assertEquals(null, splash.nextClass())
        assertTrue(splash.isFinishing)

        // Setting premium before building a second splash switches its target from the premium
        // offer to the home screen.
        InterstitialAdManager(app).setPremium(true)
        splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(MainActivity::class.java.name, splash.nextClass())
    }

    @Test
    fun offlineSplashShowsTheNetworkDialogWhoseOkLeaves() {
        // With no active network the splash treats the device as offline.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        // The dialog is shown during setup; the cast to the appcompat AlertDialog gives access to
        // getButton.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Even after 3 s of virtual time nothing has started, so the offline dialog replaces the
        // timed navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals(null, splash.nextClass())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun premiumScreenContinuesSkipsOrFailsToBuy() {
        // Without the fromMain extra, cancelling leads on to the home screen and finishes the
        // offer.
        var premium = Robolectric.buildActivity(ActivityPremium::class.java).setup().get()
        premium.findViewById<View>(R.id.cancel).performClick()
        idle()
        assertEquals(MainActivity::class.java.name, premium.nextClass())
        assertTrue(premium.isFinishing)

        // Opened from home, the free button only finishes, so the user returns to the home screen
        // already on the back stack and no new activity starts.
        val fromHome = Intent(app, ActivityPremium::class.java).putExtra("fromMain", true)
        premium = Robolectric.buildActivity(ActivityPremium::class.java, fromHome).setup().get()
        premium.findViewById<View>(R.id.btnFree).performClick()
        idle()
        assertEquals(null, premium.nextClass())
        assertTrue(premium.isFinishing)

        premium = Robolectric.buildActivity(ActivityPremium::class.java).setup().get()
        // With nothing purchased, submit reports billing error code 1 in a toast and premium stays
        // off.
        premium.findViewById<View>(R.id.submit).performClick()
        idle()
        assertEquals("onBillingError: 1", ShadowToast.getTextOfLatestToast())
        assertFalse(InterstitialAdManager(app).isPremium())

        // Once the product is recorded as purchased, pressing submit again on the same screen
        // grants premium.
        BillingProcessor.markPurchased("lifetime_sub")
        premium.findViewById<View>(R.id.submit).performClick()
        idle()
        assertTrue(InterstitialAdManager(app).isPremium())
    }

    /** Runs the drawer's slide, which moves on each computeScroll of a drawn frame. */
    private fun settle(drawer: DrawerLayout) = repeat(40) {
        // Forty steps of 25 ms give the drawer one virtual second; each step runs the due frame
        // callbacks, then computeScroll moves the slide on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        drawer.computeScroll()
    }

    /**
     * visible() also attaches the window, so the drawer and the list work on attached views.
     */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()

    private fun tile(home: MainActivity, position: Int): View {
        val menu = home.findViewById<RecyclerView>(R.id.menuRecycler)
        // A RecyclerView binds no holders until it is measured and laid out. A fixed 480×800 pass
        // binds the tiles that fit, and the !! fails for a position outside that area.
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 480, 800)
        return menu.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun homeTilesButtonAndToolbarOpenTheirScreens() {
        val home = home()
        // Tile positions 0, 1 and 2 map in order to these three screens.
        val expected = listOf(SpeedTestActivity::class.java, BrowserActivity::class.java, ActivityBatteryMain::class.java)
        expected.forEachIndexed { position, screen ->
            tile(home, position).performClick()
            assertEquals(screen.name, home.nextClass())
        }
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("browser", "Browser"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("browser", "Browser"),
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        tile(home, 3).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.pellezo.freevpn.unlimitedvpn", home.next().dataString)
        // Checking is switched off again so the share chooser and the last tile's link start
        // without a matching handler.
        shadowOf(app).checkActivities(false)
        tile(home, 4).performClick()
        val share = home.next()
        // The share tile wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        tile(home, 5).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.meetme.sweetchat.randochat", home.next().dataString)

        home.findViewById<View>(R.id.btnConnect).performClick()
        assertEquals(MainVPNActivity::class.java.name, home.nextClass())
        // The toolbar's premium item marks the launch with fromMain, so the offer only finishes
        // instead of opening home again.
        shadowOf(home).clickMenuItem(R.id.premium)
        val premium = home.next()
        assertEquals(ActivityPremium::class.java.name, premium.component!!.className)
        assertTrue(premium.getBooleanExtra("fromMain", false))
    }

    @Test
    fun drawerItemsOpenTheirTargetsAndCloseTheDrawer() {
        val home = home()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        val nav = home.findViewById<NavigationView>(R.id.navView)
        // Opens the drawer without animation and calls the selection listener directly. It then
        // lets the close animation finish, requires the drawer to be closed and returns the
        // started Intent, or null.
        fun select(id: Int): Intent? {
            drawer.openDrawer(GravityCompat.START, false)
            home.onNavigationItemSelected(nav.menu.findItem(id))
            settle(drawer)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
            return shadowOf(home).nextStartedActivity
        }
        assertEquals(Intent.ACTION_CHOOSER, select(R.id.nav_share)!!.action)
        // Privacy settings starts nothing but still closes the drawer.
        assertEquals(null, select(R.id.action_privacy_settings))
        assertEquals("market://details?id=com.pellezo.freevpn.unlimitedvpn", select(R.id.nav_rate)!!.dataString)
        assertEquals(ActivityPrivacyPolicy::class.java.name, select(R.id.nav_policy)!!.component!!.className)
        // The help item is a chooser around a SENDTO intent with a bare mailto address.
        val mail = select(R.id.nav_helpus)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals("https://play.google.com/store/apps/developer?id=b-Tech", select(R.id.family_apps)!!.dataString)
        // Each of the four cross-promotion items links to a store details page under the same
        // package prefix.
        for (id in listOf(R.id.cp_whatsrecover, R.id.cp_calvault, R.id.cp_pip, R.id.cp_audio)) {
            assertTrue(select(id)!!.dataString!!.startsWith("https://play.google.com/store/apps/details?id=com.pellezo."))
        }
        assertEquals(ActivityPremium::class.java.name, select(R.id.action_premium)!!.component!!.className)
    }

    @Test
    fun backClosesTheDrawerThenAsksBeforeLeaving() {
        val home = home()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        // Opened without animation so the first back press finds the drawer already open.
        drawer.openDrawer(GravityCompat.START, false)
        // The first back press only closes the drawer; no exit dialog appears.
        home.onBackPressed()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(null, ShadowDialog.getLatestDialog())

        // With the drawer closed, back asks for confirmation; the negative button dismisses the
        // dialog and the activity keeps running.
        home.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_negative).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(home.isFinishing)

        home.onBackPressed()
        dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The positive button finishes the home screen.
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun privacyPolicyLoadsTheLinkWithItsTitle() {
        // Without extras, the page loads its built-in address and uses the default title.
        var policy = Robolectric.buildActivity(ActivityPrivacyPolicy::class.java).setup().get()
        assertEquals("https://example.com/privacy-policy", shadowOf(policy.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("Privacy Policy", policy.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        // A title extra replaces the toolbar title, and the toolbar serves as the support action
        // bar.
        val titled = Intent(app, ActivityPrivacyPolicy::class.java).putExtra("title", "Terms")
        policy = Robolectric.buildActivity(ActivityPrivacyPolicy::class.java, titled).setup().get()
        assertNotNull(policy.supportActionBar)
        assertEquals("Terms", policy.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
    }
}
