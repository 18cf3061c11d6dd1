/*
 * Exposes license header and content loading as Rx work on the io scheduler. Headers are parsed
 * only while the LiveData is still null or empty; otherwise the passed stream is just closed and
 * the call completes. Content is read anew on every call, and its stream is closed when the Single
 * succeeds, fails or is disposed.
 */
package licenses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ext.closeQuietly
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.InputStream

class LicenseViewModel(
    private val parser: LicenseParser
) {

    private var headersData = MutableLiveData<List<LicenseHeaderData>>()
    val headers: LiveData<List<LicenseHeaderData>> = headersData

    fun loadHeaders(openFd: InputStream): Completable {
        return if (headersData.value.isNullOrEmpty()) {
            Completable.fromAction {
                // postValue is used because this runs on an io thread, so observers see the list
                // asynchronously.
                parser.parseHeaders(openFd).also(headersData::postValue)
            }.subscribeOn(Schedulers.io())
        } else {
            openFd.closeQuietly()
            Completable.complete()
        }
    }

    fun loadContent(openFd: InputStream, item: LicenseHeaderData): Single<String> {
        return Single.fromCallable {
            parser.readContent(openFd, item)
        }.subscribeOn(Schedulers.io())
            .doFinally {
                openFd.closeQuietly()
            }
    }
}
