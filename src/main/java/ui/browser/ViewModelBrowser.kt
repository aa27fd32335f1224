/*
 * Keeps the browser screen's state as one BrowserState in LiveData and swaps in a new copy on each
 * page event or bookmark action. Bookmark lookups run on the IO dispatcher, and their results are
 * written back on the main thread. Adding and removing bookmarks go through DbHelper inside
 * viewModelScope. Most updates read the current value and copy it, so a null value makes them do
 * nothing.
 */
package ui.browser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.roomdb.DbHelper
import app.roomdb.entity.Bookmark
import app.preview.PageFetcher
import app.preview.util.UrlUtils

class ViewModelBrowser : ViewModel() {

    private val mutableState = MutableLiveData(BrowserState.initial())
    val liveState: LiveData<BrowserState> = mutableState

    /**
     * A null or empty URL leaves everything unchanged. The flag is set to true as soon as the
     * coroutine is launched, before the fetch and the insert finish.
     */
    fun addToBookmarks() {
        val currentUrl = mutableState.value?.url
        if (currentUrl.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            // Page details are fetched first so the saved bookmark carries them
            val future = PageFetcher.fetch(currentUrl)
            val info = future.await()
            // A null info, or any field it lacks, is stored as an empty string.
            DbHelper.addToBookmark(
                Bookmark(
                    currentUrl,
                    info?.title.orEmpty(),
                    info?.image.orEmpty(),
                    info?.description.orEmpty(),
                    info?.siteName.orEmpty(),
                    info?.type.orEmpty()
                )
            )
        }
        val current = mutableState.value
        if (current != null) {
            mutableState.value = current.copy(isBookmarked = true)
        }
    }

    fun dismissDialog() {
        val current = mutableState.value
        if (current != null) {
            mutableState.value = current.dismiss()
        }
    }

    /**
     * Keeps the rest of the current state and changes only the URL, status and bookmark flag. By
     * contrast, load builds a fresh state from the normalized URL.
     */
    fun completeWithUrl(url: String) {
        viewModelScope.launch {
            val isBookmarked = loadUrlBg(url)
            // A null count leaves the state unchanged; otherwise the loaded URL is set, bookmarked
            // when the count is above zero.
            if (isBookmarked != null) {
                setLoadedUrl(url, isBookmarked > 0)
            }
        }
    }

    /**
     * Returns the bookmark count for the URL, and callers treat a count above zero as bookmarked.
     */
    private suspend fun doInBg(url: String): Int? {
        return withContext(Dispatchers.IO) {
            DbHelper.isBookmarkExist(url)
        }
    }

    fun isLoading(): Boolean {
        // A null state counts as not loading.
        return mutableState.value?.isLoading() ?: false
    }

    fun hasNoStatus(): Boolean {
        return mutableState.value?.status == LoadStatus.NONE
    }

    /**
     * A count of 2 gives bookmarked true, 0 gives false, and null leaves the state as it is.
     */
    fun load(url: String) {
        viewModelScope.launch {
            val result = doInBg(url)
            if (result != null) {
                onPostExe(url, result > 0)
            }
        }
    }

    fun removeFromBookmark() {
        viewModelScope.launch {
            val currentUrl = mutableState.value!!.url
            DbHelper.deleteFromBookmark(currentUrl)
            val current = mutableState.value
            if (current != null) {
                mutableState.value = current.copy(isBookmarked = false)
            }
        }
    }

    fun reset() {
        mutableState.value = BrowserState.initial()
    }

    fun setProgress(progress: Int) {
        val current = mutableState.value
        if (current != null) {
            mutableState.value = current.withProgress(progress)
        }
    }

    private suspend fun loadUrlBg(url: String): Int? {
        return withContext(Dispatchers.IO) {
            DbHelper.isBookmarkExist(url)
        }
    }

    /**
     * Setting LiveData.value must happen on the main thread, so the write switches to
     * Dispatchers.Main.
     */
    private suspend fun onPostExe(url: String, isBookmarked: Boolean) {
        withContext(Dispatchers.Main) {
            mutableState.value =
                BrowserState.fromUrl(UrlUtils.normalize(url), isBookmarked)
        }
    }

    private fun setLoadedUrl(url: String, isBookmarked: Boolean) {
        val current = mutableState.value
        if (current != null) {
            mutableState.value = current.copy(
                url = url,
                status = LoadStatus.LOADED,
                isBookmarked = isBookmarked
            )
        }
    }
}
