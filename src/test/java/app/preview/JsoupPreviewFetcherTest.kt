/*
 * Serves two fixed HTML pages from a local HttpServer and checks the link previews extracted from
 * them. The /og page has Open Graph tags with relative links. The /plain page has no og:title, no
 * og:image and no favicon link, so the fallback sources are used. Both
 * JsoupPreviewFetcher.fetchPreview and PageFetcher.fetch(...).await() are exercised, and a page on
 * a stopped server must yield null.
 */
package app.preview

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress

class JsoupPreviewFetcherTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun serve() {
        // Port 0 lets the system pick any free port; base is built from the bound port once the
        // server starts.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        page("/og", """<html><head><title>Plain title</title>
            <meta property="og:title" content="OG title">
            <meta property="og:description" content="OG description">
            <meta property="og:image" content="/img/cover.png">
            <meta name="medium" content="image">
            <meta property="og:type" content="website">
            <meta property="og:url" content="https://canonical.example/page">
            <meta property="og:site_name" content="Example Site">
            <link rel="icon" href="favicon.ico">
            </head><body></body></html>""")
        page("/plain", """<html><head><title>Plain title</title>
            <meta name="description" content="Meta description">
            <meta property="og:description" content="OG description">
            <link rel="image_src" href="shot.jpg">
            <meta property="og:type" content="article">
            </head><body></body></html>""")
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    /**
     * The declared length is the byte count of the UTF-8 body, which can differ from the string
     * length.
     */
    private fun page(path: String, html: String) = server.createContext(path) { exchange ->
        val body = html.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    @Test
    fun openGraphTagsWithRelativeLinksResolved() = runBlocking {
        val preview = JsoupPreviewFetcher().fetchPreview("$base/og")!!
        assertEquals("OG title", preview.title)
        assertEquals("OG description", preview.description)
        assertEquals("$base/img/cover.png", preview.image)
        // The medium meta set to image is expected to turn the type into photo, taking precedence
        // over og:type website.
        assertEquals("photo", preview.type)
        assertEquals("$base/favicon.ico", preview.favicon)
        assertEquals("https://canonical.example/page", preview.url)
        assertEquals("Example Site", preview.siteName)
    }

    @Test
    fun fallsBackToPageTitleMetaDescriptionAndImageSrc() = runBlocking {
        val preview = PageFetcher.fetch("$base/plain").await()!!
        assertEquals("Plain title", preview.title)
        // Here meta description wins over og:description, and with no og:url the url is the
        // requested address.
        assertEquals("Meta description", preview.description)
        assertEquals("$base/shot.jpg", preview.image)
        assertEquals("article", preview.type)
        assertNull(preview.favicon)
        assertEquals("$base/plain", preview.url)
    }

    @Test
    fun unreachablePageGivesNull() = runBlocking {
        val url = "$base/og"
        server.stop(0)
        // The server is stopped before the fetch; 2000 is passed to the constructor, and the
        // result must be null rather than an exception.
        assertNull(JsoupPreviewFetcher(2000).fetchPreview(url))
    }
}
