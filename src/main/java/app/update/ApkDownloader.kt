/*
 * Checks a remote JSON descriptor for a newer version code and, if there is one and the user
 * agrees, downloads the APK through the system DownloadManager. checkForUpdate builds the
 * descriptor URL from baseUrl, folderName and fileName, then hands the request to bind. The
 * response goes to an UpdateCheckCallback, which either shows UpdateDialogs or runs the no-update
 * callback. Confirming the dialog runs enqueueDownload, which builds the APK URL from the same
 * three strings, saves the file at getApkPath and opens UpdateActivity with the download id.
 */
package app.update

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import app.ext.checkMessageCause
import app.reactive.RxBinder
import de.renmeno.mobile.navigation.business.update.UpdateResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.Retrofit
import update.UpdateApi
import update.ui.UpdateActivity
import update.ui.UpdateState
import java.io.File

class ApkDownloader(
    private val retrofit: Retrofit, private val baseUrl: String,
    private val folderName: String, private val fileName: String
) : RxBinder {
    /**
     * Created on first use, so the Retrofit service is built only once a check actually runs.
     */
    private val updateApi by lazy {
        retrofit.create(UpdateApi::class.java)
    }

    override val disposables = CompositeDisposable()
    fun checkForUpdate(activity: AppCompatActivity, currentVersion: Int, noUpdate: (() -> Unit)?) {
        if (folderName.isNotEmpty() && fileName.isNotEmpty()) {
            // With baseUrl B, folderName f and fileName app, the descriptor is requested from
            // B/f/app.json. On error the cause goes to checkMessageCause and noUpdate still runs,
            // so the caller hears back either way.
            bind(updateApi.checkForUpdate("$baseUrl/$folderName/$fileName.json"),
                onNext = UpdateCheckCallback(currentVersion, activity, noUpdate)::onResponse,
                onError = { throwable ->
                    checkMessageCause("error: could not check for updates", throwable as Throwable)
                    noUpdate?.invoke()
                })

        } else {
            // An empty folder or file name skips the network and reports no update at once.
            noUpdate?.invoke()
        }
    }

    fun getApkPath(context: Context): String {
        val apkName = "$fileName.apk"
        val file = File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName
        )
        return file.absolutePath
    }

    private fun enqueueDownload(context: Context) {
        val path = getApkPath(context)
        val file = File(path)
        // Removes an earlier copy so that the file at getApkPath afterwards comes from this
        // download.
        if (file.exists()) {
            file.delete()
        }
        val apkName = "$fileName.apk"
        val manager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request =
            DownloadManager.Request(Uri.parse("$baseUrl/$folderName/$apkName"))
        request.setTitle(fileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalFilesDir(
            context, Environment.DIRECTORY_DOWNLOADS, apkName
        )
        lastDownloadId = manager.enqueue(request)
        lastDownloadId?.let { UpdateActivity.start(context, UpdateState.DownloadState(it)) }
    }

    private inner class UpdateCheckCallback(
        private val currentVersion: Int,
        private val activity: AppCompatActivity,
        private val showNoUpdateDialog: (() -> Unit)?
    ) {
        fun onResponse(response: UpdateResponse) {
            // The check is strictly greater: server 12 over current 11 shows the dialog, while 11
            // over 11 takes the no-update path.
            if (response.updateInfo.versionCode > currentVersion) {

                val confirm: () -> Unit = { enqueueDownload(activity) }

                UpdateDialogs.showUpdateDialog(
                    activity,
                    response.updateInfo, confirm, showNoUpdateDialog
                )

            } else {
                showNoUpdateDialog?.invoke()
            }
        }

    }

    companion object {
        /**
         * Kept in the companion object, so every ApkDownloader instance shares this id, and each
         * new download overwrites it.
         */
        private var lastDownloadId: Long? = null
    }
}
