/*
 * Runs a fixed sequence of HTTP exchanges against one base url: the network metadata, three empty
 * downloads for ping, one timed download and one timed upload. Each exchange opens its own
 * connection with the same timeouts and fails with IOException on any status other than 200.
 * serverUrl takes the base url from the settings preferences and falls back to a string resource.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.speedtest

import android.content.Context
import com.pellezo.freevpn.unlimitedvpn.R
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Measures ping, download and upload against a server that speaks Cloudflare's speed test
 * protocol: GET /__down?bytes=N, POST /__up, and GET /meta for what the service knows of the
 * caller's network. Speeds come from the bytes moved and the time they took.
 */
class SpeedTestClient(private val baseUrl: String) {

    class Result(
        val pingMs: Long,
        val downloadMbps: Double,
        val uploadMbps: Double,
        val isp: String,
        val country: String,
        val host: String,
        val latitude: Double,
        val longitude: Double
    )

    @Throws(IOException::class)
    fun run(downloadBytes: Long = DOWNLOAD_BYTES, uploadBytes: Int = UPLOAD_BYTES): Result {
        val meta = JSONObject(String(request("/meta").readBytes()))
        /**
         * Ping is the fastest of three empty downloads, cut to whole milliseconds: 42_700_000 ns
         * becomes 42 ms.
         */
        val ping = (1..PINGS).minOf { elapsedNanos { request("/__down?bytes=0").readBytes() } } / 1_000_000
        var received = 0L
        val downNanos = elapsedNanos {
            request("/__down?bytes=$downloadBytes").use { input ->
                val buffer = ByteArray(64 * 1024)
                // Counts the bytes actually read rather than trusting the requested size, so a
                // short body still yields a matching speed.
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    received += n
                }
            }
        }
        /**
         * The upload body is all zeros, and its timing includes opening the connection and reading
         * the reply.
         */
        val upNanos = elapsedNanos { upload(ByteArray(uploadBytes)) }
        /**
         * A missing meta field becomes an empty string, and a missing or non-numeric latitude or
         * longitude becomes 0.0.
         */
        return Result(
            ping,
            megabits(received, downNanos),
            megabits(uploadBytes.toLong(), upNanos),
            meta.optString("asOrganization"),
            meta.optString("country"),
            meta.optString("colo"),
            meta.optString("latitude").toDoubleOrNull() ?: 0.0,
            meta.optString("longitude").toDoubleOrNull() ?: 0.0
        )
    }

    private fun request(path: String) = open(path).let { connection ->
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            throw IOException("HTTP ${connection.responseCode} for $path")
        }
        connection.inputStream
    }

    private fun upload(body: ByteArray) {
        val connection = open("/__up")
        connection.requestMethod = "POST"
        connection.doOutput = true
        // A fixed length lets the body stream with a Content-Length header instead of being
        // buffered whole.
        connection.setFixedLengthStreamingMode(body.size)
        connection.outputStream.use { it.write(body) }
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            throw IOException("HTTP ${connection.responseCode} for upload")
        }
        connection.inputStream.use { it.readBytes() }
    }

    private fun open(path: String): HttpURLConnection {
        // Trailing slashes are trimmed so that a base ending in a slash plus /meta does not
        // produce a double slash.
        val connection = URL(baseUrl.trimEnd('/') + path).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        return connection
    }

    private inline fun elapsedNanos(block: () -> Unit): Long {
        val start = System.nanoTime()
        block()
        // At least 1 ns, so megabits never divides by zero.
        return maxOf(System.nanoTime() - start, 1L)
    }

    /**
     * Bits over seconds, in millions: 10_000_000 bytes in 2 s give 80_000_000 / 2 / 1e6 = 40 Mbps.
     */
    private fun megabits(bytes: Long, nanos: Long): Double = bytes * 8.0 / (nanos / 1e9) / 1e6

    companion object {
        private const val PINGS = 3
        private const val DOWNLOAD_BYTES = 10_000_000L
        private const val UPLOAD_BYTES = 2_000_000
        private const val TIMEOUT_MS = 15_000
        const val PREFS = "settings"
        const val KEY_SERVER = "speed_test_server"

        /** The speed-test server: the setting when there is one, else the public service. */
        fun serverUrl(context: Context): String =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_SERVER, null) ?: context.getString(R.string.speed_test_server)
    }
}
