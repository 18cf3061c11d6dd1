package countryinfo2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoApiEndpoint
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import viewmodel.ContentViewModel

/**
 * A country info screen's rows, made by [rows] from the country's record; the record is requested when the rows are
 * first asked for. An unknown code fails.
 */
abstract class CountryInfoContentViewModel(endpoint: CountryInfoApiEndpoint, countryCode: String) : ContentViewModel() {
    private var request: Disposable? = null
    private val items by lazy {
        MutableLiveData<Result<List<Any>>>().also { items ->
            request = endpoint.getCountryInfo(countryCode).subscribeOn(Schedulers.io())
                .subscribe({ items.postValue(Result.success(rows(it))) }, { items.postValue(Result.failure(it)) })
        }
    }

    override fun getItemsObservable(): LiveData<Result<List<Any>>> = items

    protected abstract fun rows(info: SimpleCountryInfo): List<Any>

    /** Shows [rows] in place of the loaded ones. */
    protected fun show(rows: List<Any>) {
        items.value = Result.success(rows)
    }

    override fun onCleared() {
        request?.dispose()
    }
}
