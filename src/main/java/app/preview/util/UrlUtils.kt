package app.preview.util

import java.net.URL

object UrlUtils {
    private val SCHEME = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")

    /**
     * Resolves href against the page url base; an href that cannot be resolved is returned as it
     * is.
     */
    fun resolve(base: String, href: String): String {
        return try {
            URL(URL(base), href).toString()
        } catch (e: Exception) {
            href
        }
    }

    /**
     * Trims the url and adds https:// when it has no scheme.
     */
    fun normalize(url: String): String {
        val trimmed = url.trim()
        return if (SCHEME.matches(trimmed)) trimmed else "https://$trimmed"
    }
}
