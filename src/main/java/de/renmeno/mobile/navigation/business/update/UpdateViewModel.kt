/*
 * Holds state for an update download: a lazily fetched DownloadManager, a status stream for
 * observers and a handler for a delayed callback. onCleared calls cancelDownload, which clears the
 * in-progress flag and removes any posted callback.
 */
package de.renmeno.mobile.navigation.business.update

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ui.BaseViewModel

class UpdateViewModel(private val application: Application) : BaseViewModel() {
    companion object

    private val downloadManager by lazy {
        application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    private val statusLiveData = MutableLiveData<Any>()
    val statusData: LiveData<Any>
        get() = statusLiveData

    private var downloadInProgress = false
    private var pendingCallback: Runnable? = null

    private val handler = Handler()

    override fun onCleared() {
        super.onCleared()
        cancelDownload()
    }

    fun cancelDownload() {
        downloadInProgress = false
        // Removing the callback before dropping the reference stops a scheduled run from firing
        // after cancellation.
        pendingCallback?.let { handler.removeCallbacks(it) }
        pendingCallback = null
    }
}
