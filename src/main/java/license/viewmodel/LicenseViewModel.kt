/*
 * Drives a license screen: it loads license headers from a stream and the text of one selected
 * license, and publishes the text through LiveData. Each load replaces its own earlier
 * subscription, and onCleared disposes both so that no callback outlives the ViewModel.
 */
package license.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ext.checkMessage
import app.ext.checkNoticeCause
import app.ext.computationToMainSingle
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData
import licenses.LicenseViewModel as LicensesRepository
import java.io.InputStream
import io.reactivex.rxjava3.disposables.Disposable

class LicenseViewModel(
    licensesRepository: LicensesRepository,
) : ViewModel() {

    /**
     * Repository that will hand the licenses
     */
    private val repository = licensesRepository

    /**
     *  Disposable for one time jobs
     */
    private var fileDisposable: Disposable = Disposable.empty()

    /**
     * Disposable for loading a single license text
     */
    private var headerDisposable: Disposable = Disposable.empty()

    val fileStatus: MutableLiveData<LicenseHeaderData?> = MutableLiveData()
    val licenses = repository.headers

    /**
     * Livedata of the license text
     */
    val licenseText: LiveData<String> = MutableLiveData()

    /**
     * Errorevents
     */
    val errors: MutableLiveData<String> = MutableLiveData()

    /**
     * Loads and emits the content of the file.
     */
    fun loadHeader(
        inputStream: InputStream,
        item: LicenseHeaderData
    ) {
        // Cancels an earlier load that is still running, so a slow previous result cannot
        // overwrite the text of the newly chosen item.
        headerDisposable.dispose()

        // The cast holds because licenseText is created as a MutableLiveData, and setValue
        // requires the main thread. Errors only go to checkNoticeCause and leave licenseText
        // unchanged.
        headerDisposable = repository.loadContent(inputStream, item)
            .computationToMainSingle()
            .subscribe(
                { licenseTextForItem ->
                    (licenseText as MutableLiveData<String>).setValue(licenseTextForItem)
                },
                { error ->
                    checkNoticeCause("Error reading single item", error)
                }
            )
    }

    /**
     * Loads the license headers from the given stream.
     */
    fun loadLicenseFile(stream: InputStream) {
        // dispose current disposable
        fileDisposable.dispose()

        // Unlike loadHeader, this stores no value from the call; success only logs a message.
        fileDisposable = repository.loadHeaders(stream)
            .subscribe(
                { checkMessage("Licenses fetched") },
                {
                    checkNoticeCause("Error while reading license file", it)
                }
            )
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing both subscriptions stops pending callbacks from writing to LiveData after the
        // ViewModel is cleared.
        fileDisposable.dispose()
        headerDisposable.dispose()
    }

}
