/*
 * Robolectric tests run the speed test screen against a real SpeedTestServer on the local machine
 * and check the history screen that lists stored results. setUp starts the server, writes its URL
 * into the preference SpeedTestClient reads, drops the cached database and initialises DbHelper
 * again. It does these steps in that order, so each test starts with an empty history. Results and
 * database writes arrive asynchronously, so the tests poll with waitFor, which runs the main
 * looper between short real sleeps instead of moving virtual time.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.speedtest

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import ads.InterstitialAdManager
import app.roomdb.DbHelper
import app.roomdb.entity.SpeedTest
import androidx.recyclerview.widget.RecyclerView
import com.pellezo.freevpn.unlimitedvpn.R
import com.pellezo.freevpn.unlimitedvpn.roomdb.database.VpnDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import speedtestserver.SpeedTestServer

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {
    private lateinit var server: SpeedTestServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which url() then reports. The ISP, country,
        // host and coordinates given here are the values the screen is expected to show.
        server = SpeedTestServer(0, "Loopback ISP", "NL", "AMS", 52.37, 4.89).start()
        // commit() writes synchronously, so the server URL is stored before any activity reads it.
        app.getSharedPreferences(SpeedTestClient.PREFS, 0).edit()
            .putString(SpeedTestClient.KEY_SERVER, server.url()).commit()
        // Static singletons outlive the application of each Robolectric test, so the cached
        // database is cleared before DbHelper opens one for this application.
        VpnDatabase.setInstance(null)
        DbHelper.init(app)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Up to 3000 rounds of about 10 ms of real sleep, roughly 30 s in all. Main-thread tasks run
     * before each check, and the helper returns as soon as the condition holds; otherwise it
     * throws an AssertionError naming what never happened.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("never happened: $what")
    }

    /**
     * LiveData delivers values only while it has an active observer, so an empty observer is
     * attached before waiting for the first value. Each call adds another observer.
     */
    private fun history(): List<SpeedTest> {
        val data = DbHelper.getHistory()
        data.observeForever { }
        waitFor("history") { data.value != null }
        return data.value!!
    }

    private fun text(activity: SpeedTestActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun runMeasuresShowsAndStoresAResult() {
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.startButton).performClick()
        // The label changes as soon as the button is clicked, before any measuring.
        assertEquals("Testing…", text(activity, R.id.startButtonText))
        waitFor("the run to end") { text(activity, R.id.startButtonText) == "Start again" }

        // The server counts at least 10,000,000 bytes sent for the download and exactly 2,000,000
        // bytes received for the upload.
        assertTrue(server.bytesSent >= 10_000_000)
        assertEquals(2_000_000L, server.bytesReceived)
        assertTrue(Regex("\\d+ ms").matches(text(activity, R.id.pingTextView)))
        val download = text(activity, R.id.downloadTextView).removeSuffix(" Mbps").toDouble()
        assertTrue(download > 0)
        assertTrue(text(activity, R.id.uploadTextView).removeSuffix(" Mbps").toDouble() > 0)
        assertEquals("Loopback ISP", text(activity, R.id.tvIspName))
        assertEquals("NL", text(activity, R.id.tvCountryName))
        assertEquals("AMS", text(activity, R.id.host_location))
        assertEquals("52.37", text(activity, R.id.tvlatitude))
        assertEquals("4.89", text(activity, R.id.tvLongitude))

        waitFor("the stored row") { history().size == 1 }
        val row = history().single()
        // The stored download speed is the shown number written with two decimals in US format, so
        // a shown value of 12.5 is stored as "12.50".
        assertEquals(String.format(java.util.Locale.US, "%.2f", download), row.downloadSpeed)
        assertEquals(listOf("Loopback ISP", "AMS"), listOf(row.isp, row.hostName))
        assertEquals(52.37, row.lat, 0.0)
        // The row's timestamp has to be less than a minute old, so it reflects the time of the
        // run.
        assertTrue(System.currentTimeMillis() - row.timeStamp < 60_000)
        // The button is enabled again once the run has ended.
        assertTrue(activity.findViewById<View>(R.id.startButton).isEnabled)

        shadowOf(activity).clickMenuItem(R.id.action_history)
        assertEquals(ActivitySpeedTestResults::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun unreachableServerIsReportedAndNothingStored() {
        // With the server stopped, the run fails: a toast reports it, the button resets and no row
        // is stored.
        server.stop()
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.startButton).performClick()
        waitFor("the failure") { ShadowToast.getTextOfLatestToast() == "Speed test server unreachable" }
        assertEquals("Start again", text(activity, R.id.startButtonText))
        assertTrue(activity.findViewById<View>(R.id.startButton).isEnabled)
        assertEquals(0, history().size)
    }

    private fun openHistory(): ActivitySpeedTestResults {
        // visible() lets the list lay out its rows so they can be counted.
        val activity = Robolectric.buildActivity(ActivitySpeedTestResults::class.java).setup().visible().get()
        return activity
    }

    /**
     * Forces a 480×800 layout and counts the attached children, so only rows that fit in that area
     * are counted.
     */
    private fun rows(activity: ActivitySpeedTestResults): Int {
        val list = activity.findViewById<RecyclerView>(R.id.rvSpeeds)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.childCount
    }

    @Test
    fun historyListsRowsOrShowsTheEmptyView() {
        var activity = openHistory()
        waitFor("empty view") { activity.findViewById<View>(R.id.notfound).visibility == View.VISIBLE }
        // When the history is empty, the header is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.header).visibility)

        // runBlocking waits for both inserts to finish before the screen is rebuilt to read them.
        runBlocking {
            DbHelper.insertHistory(SpeedTest("1.50", "20.25", "12", "ISP", "AMS", 0.0, 0.0, 1_700_000_000_000))
            DbHelper.insertHistory(SpeedTest("2.00", "30.00", "9", "ISP", "AMS", 0.0, 0.0, 1_700_000_600_000))
        }
        // A new activity is built so it loads the two rows from the start.
        activity = openHistory()
        waitFor("two rows") { rows(activity) == 2 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.header).visibility)
        val first = activity.findViewById<RecyclerView>(R.id.rvSpeeds).getChildAt(0)
        // The row with the later timestamp comes first. The constructor's first value is shown as
        // upload and the second as download, so "2.00" and "30.00" appear as upload and download.
        assertEquals("30.00 Mbps", first.findViewById<TextView>(R.id.tvDownloadSpeed).text.toString())
        assertEquals("2.00 Mbps", first.findViewById<TextView>(R.id.tvUploadSpeed).text.toString())
        assertTrue(first.findViewById<TextView>(R.id.datetime).text.contains("2023"))
    }

    /**
     * Looks for the button among the direct children of the dialog's content view; single fails if
     * no button or more than one has that text.
     */
    private fun dialogButton(text: String): Button {
        val root = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<Button>().single { it.text == text }
    }

    @Test
    fun clearAsksFirstThenEmptiesTheHistory() {
        runBlocking { DbHelper.insertHistory(SpeedTest("1.50", "20.25", "12", "ISP", "AMS", 0.0, 0.0, 1L)) }
        val activity = openHistory()
        waitFor("one row") { rows(activity) == 1 }

        shadowOf(activity).clickMenuItem(R.id.action_delete)
        // Answering No closes the dialog and keeps the row.
        dialogButton("No").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, history().size)

        shadowOf(activity).clickMenuItem(R.id.action_delete)
        dialogButton("Yes").performClick()
        // Answering Yes empties both the database and the list, and the empty view comes back.
        waitFor("cleared") { history().isEmpty() && rows(activity) == 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notfound).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.header).visibility)
    }

    @Test
    fun premiumHidesTheHistoryAds() {
        // Premium is set before the history screen opens, and both ad containers are then GONE.
        InterstitialAdManager(app).setPremium(true)
        val activity = openHistory()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.topAdLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bannercontainer).visibility)
    }
}
