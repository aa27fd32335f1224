/*
 * Robolectric tests of BrowserActivity. They check that typing an address or tapping a site button
 * loads it in the WebView and that the progress bar shows while loading. Back walks the history,
 * then clears the field, then closes the activity. Bookmarking stores a page preview and toggles
 * the icon, and the bookmarks dialog opens a saved page. A local HttpServer serves one page with a
 * title, a description and Open Graph tags, each test gets a fresh VpnDatabase through
 * DbHelper.init, and waitFor polls the main looper because preview fetches and database writes
 * finish on other threads. One test drives DataBinderMapperImpl directly, checking which binding
 * class each layout maps to and that wrong or missing tags are refused.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.browser

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ads.InterstitialAdManager
import app.roomdb.DbHelper
import app.ui.binding.ActivityBrowserBinding
import app.ui.binding.ActivityChooseServerBinding
import app.ui.binding.ContentMainBindingImpl
import app.ui.binding.NativeAdBindingImpl
import app.ui.binding.VpnStatusBindingImpl
import com.pellezo.freevpn.unlimitedvpn.DataBinderMapperImpl
import com.pellezo.freevpn.unlimitedvpn.R
import com.pellezo.freevpn.unlimitedvpn.roomdb.database.VpnDatabase
import com.sun.net.httpserver.HttpServer
import dialog.BookmarksDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {
    private lateinit var server: HttpServer
    private lateinit var pageUrl: String

    @Before
    fun serve() {
        // Clearing the singleton first makes DbHelper.init open a new database, so bookmarks from
        // another test are gone.
        VpnDatabase.setInstance(null)
        DbHelper.init(RuntimeEnvironment.getApplication())
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/page") { exchange ->
            val body = """<html><head><title>Local page</title>
                <meta name="description" content="A page served by the test">
                <meta property="og:image" content="/cover.png">
                <meta property="og:site_name" content="Local Site">
                <meta property="og:type" content="article"></head><body></body></html>""".toByteArray()
            // No Content-Type header is sent, yet the stored bookmark is still expected to carry
            // the title and meta values.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        pageUrl = "http://127.0.0.1:${server.address.port}/page"
    }

    @After
    fun stop() = server.stop(0)

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 500 polls 10 ms apart, about five seconds, before failing with the label.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("never happened: $what")
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and
     * WebView clients are in place.
     */
    private fun open() = Robolectric.buildActivity(BrowserActivity::class.java).setup()

    private fun BrowserActivity.webView() = findViewById<WebView>(R.id.webView)

    private fun BrowserActivity.type(url: String) {
        val field = findViewById<EditText>(R.id.edittextUrl)
        field.setText(url)
        // IME_ACTION_SEARCH fires the field's editor action as if the keyboard's search key had
        // been pressed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("load of $url") { shadowOf(webView()).lastLoadedUrl == if (url.contains("://")) url else "https://$url" }
    }

    private fun BrowserActivity.bookmarkIcon() =
        shadowOf((findViewById<ImageView>(R.id.bookmarkButton)).drawable).createdFromResId

    @Test
    fun typedUrlAndSiteButtonsLoadThroughTheMapperBinding() {
        val activity = open().get()
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
        // The content root carries an ActivityBrowserBinding, so the layout was inflated through
        // data binding.
        assertTrue(DataBindingUtil.getBinding<ActivityBrowserBinding>(root) is ActivityBrowserBinding)

        activity.type("example.com")
        // The field is rewritten to the full loaded address.
        assertEquals("https://example.com", activity.findViewById<EditText>(R.id.edittextUrl).text.toString())
        for ((id, site) in listOf(R.id.facebookButton to "https://facebook.com", R.id.googleButton to "https://google.com",
            R.id.instagramButton to "https://instagram.com", R.id.twitterButton to "https://twitter.com",
            R.id.youtubeButton to "https://youtube.com")) {
            activity.findViewById<View>(id).performClick()
            waitFor(site) { shadowOf(activity.webView()).lastLoadedUrl == site }
        }
    }

    @Test
    fun progressWhileLoadingAndBackThroughHistory() {
        val controller = open()
        val activity = controller.get()
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar)
        activity.type("first.example")
        assertEquals(View.VISIBLE, progress.visibility)
        // Progress is reported by calling the activity's WebChromeClient directly.
        shadowOf(activity.webView()).webChromeClient!!.onProgressChanged(activity.webView(), 40)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(40, progress.progress)
        assertEquals("https://first.example", shadowOf(activity.webView()).lastLoadedUrl)
        // Calling onPageFinished on the activity's WebViewClient is what hides the progress bar.
        shadowOf(activity.webView()).webViewClient.onPageFinished(activity.webView(), "https://first.example")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, progress.visibility)

        // Only the later page is bookmarked: going back shows the earlier url, not bookmarked.
        activity.type("second.example")
        activity.findViewById<View>(R.id.bookmarkButton).performClick()
        waitFor("second bookmarked") { runBlocking { DbHelper.isBookmarkExist("https://second.example") } == 1 }
        // History is built by hand so goBack has an earlier entry; canGoBack must also be set for
        // back to go through the WebView.
        shadowOf(activity.webView()).pushEntryToHistory("https://first.example")
        shadowOf(activity.webView()).pushEntryToHistory("https://second.example")
        shadowOf(activity.webView()).setCanGoBack(true)
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        waitFor("previous url in the field") {
            activity.findViewById<EditText>(R.id.edittextUrl).text.toString() == "https://first.example"
        }
        // The field shows the earlier url, and the icon reverts to the outline because only the
        // second url is bookmarked.
        assertEquals(R.drawable.ic_round_bookmark_border_24px, activity.bookmarkIcon())
        assertEquals(1, shadowOf(activity.webView()).goBackInvocations)

        // With no history left, the first back clears the field and keeps the activity; the second
        // back finishes it.
        shadowOf(activity.webView()).setCanGoBack(false)
        val back = android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", activity.findViewById<EditText>(R.id.edittextUrl).text.toString())
        assertTrue(!activity.isFinishing)
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bookmarkStoresThePreviewAndTogglesTheIcon() {
        val activity = open().get()
        activity.type(pageUrl)
        activity.findViewById<View>(R.id.bookmarkButton).performClick()
        // The icon is checked right after the click, while the stored row is awaited separately.
        assertEquals(R.drawable.ic_round_bookmark_24px, activity.bookmarkIcon())
        waitFor("bookmark stored") { runBlocking { DbHelper.isBookmarkExist(pageUrl) } == 1 }
        // An empty observer keeps the LiveData active so it receives the query result.
        val stored = DbHelper.getBookmarks().also { it.observeForever { } }
        waitFor("bookmark listed") { stored.value.orEmpty().any { it.url == pageUrl } }
        val bookmark = stored.value!!.single { it.url == pageUrl }
        // The image is the relative og:image resolved against the server address, and the title
        // comes from the title tag.
        assertEquals(app.roomdb.entity.Bookmark(pageUrl, "Local page", "http://127.0.0.1:${server.address.port}/cover.png",
            "A page served by the test", "Local Site", "article"), bookmark)

        // Loading another page and then this one again must still show the filled icon, so the
        // icon follows the stored bookmark for the url.
        activity.type("other.example")
        activity.type(pageUrl)
        assertEquals(R.drawable.ic_round_bookmark_24px, activity.bookmarkIcon())

        // A second click on a bookmarked page removes it and shows the outline icon.
        activity.findViewById<View>(R.id.bookmarkButton).performClick()
        assertEquals(R.drawable.ic_round_bookmark_border_24px, activity.bookmarkIcon())
        waitFor("bookmark removed") { runBlocking { DbHelper.isBookmarkExist(pageUrl) } == 0 }
    }

    @Test
    fun bookmarksDialogListsAndOpensABookmark() {
        // The bookmark is stored before the activity starts so the dialog lists it the first time
        // it opens.
        runBlocking { DbHelper.addToBookmark(app.roomdb.entity.Bookmark("https://saved.example/", "Saved", "", "", "", "")) }
        val activity = open().get()
        activity.findViewById<View>(R.id.menuButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<BookmarksDialog>().single()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerViewBookmarks)
        // Rows exist only after measure and layout, so each poll lays the list out again until one
        // row is present.
        waitFor("bookmark row") { list.measure(0, 0); list.layout(0, 0, 500, 500); list.childCount == 1 }
        // Tapping a row loads its url and dismisses the dialog.
        list.getChildAt(0).performClick()
        waitFor("bookmark loaded") { shadowOf(activity.webView()).lastLoadedUrl == "https://saved.example/" }
        assertTrue(activity.supportFragmentManager.fragments.none { it is BookmarksDialog })

        activity.findViewById<View>(R.id.menuButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val second = activity.supportFragmentManager.fragments.filterIsInstance<BookmarksDialog>().single()
        // The back image closes the dialog without loading anything.
        second.requireView().findViewById<View>(R.id.imageViewBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is BookmarksDialog })
    }

    @Test
    fun mapperBindsItsLayoutsAndRefusesWrongTags() {
        // create() alone gives a usable context for the inflater; the activity is never shown.
        val inflater = LayoutInflater.from(Robolectric.buildActivity(BrowserActivity::class.java).create().get())
        val mapper = DataBinderMapperImpl()
        val expected = mapOf(R.layout.activity_browser to ActivityBrowserBinding::class.java,
            R.layout.activity_choose_server to ActivityChooseServerBinding::class.java,
            R.layout.content_main to ContentMainBindingImpl::class.java,
            R.layout.fragment_main to VpnStatusBindingImpl::class.java,
            R.layout.shimmer_native_banner to NativeAdBindingImpl::class.java)
        for ((layout, binding) in expected) {
            // Each layout, inflated with its own tag, must map to the listed binding class.
            assertEquals(binding, mapper.getDataBinder(null, inflater.inflate(layout, null), layout)!!.javaClass)
        }
        // item_bookmark has no entry, so the mapper returns null rather than throwing.
        assertNull(mapper.getDataBinder(null, inflater.inflate(R.layout.item_bookmark, null), R.layout.item_bookmark))
        // A tag naming another layout is refused with IllegalArgumentException, and a missing tag
        // is expected to throw a RuntimeException.
        val wrongTag = inflater.inflate(R.layout.content_main, null).apply { tag = "layout/fragment_main_0" }
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, wrongTag, R.layout.content_main) }
        val noTag = inflater.inflate(R.layout.fragment_main, null).apply { tag = null }
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, noTag, R.layout.fragment_main) }
        // getLayoutId turns a layout tag back into its layout id.
        assertEquals(R.layout.fragment_main, mapper.getLayoutId("layout/fragment_main_0"))
    }

    @Test
    fun premiumHidesTheAdLayout() {
        // The premium flag is set through a separate manager before the activity starts, and
        // adLayout is expected to be GONE.
        InterstitialAdManager(RuntimeEnvironment.getApplication()).setPremium(true)
        val activity = open().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adLayout).visibility)
    }
}
