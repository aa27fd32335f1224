/*
 * Suspending lookup of a url's LinkPreview; the result may be null.
 */
package app.preview

import app.preview.model.LinkPreview

interface LinkPreviewSource {
    suspend fun fetchPreview(url: String): LinkPreview?
}
