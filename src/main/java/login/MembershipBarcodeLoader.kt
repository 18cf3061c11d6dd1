/*
 * Loads the two membership card images, a databar and a datamatrix, and returns them as an
 * optional BlobPair. fetchDataBars first checks the feature switch and the tariff code. When
 * either rules the fetch out, it returns absent without any request. Otherwise it requests the
 * databar and then the datamatrix, decodes each from Base64 into a Blob and pairs them. A failure
 * anywhere in that chain, decoding included, is logged and turned into absent, so the returned
 * Single ends in a value instead of an error.
 */
package login

import account.BlobPair
import android.util.Base64
import app.ext.checkNotice
import app.ext.checkTrace
import app.service.ServiceLocator
import com.couchbase.lite.Blob
import de.renmeno.mobile.core.apim.ApimResponse
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import de.renmeno.mobile.logincomponent.business.auth.ImageApiData
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Single

class MembershipBarcodeLoader(private val retrofitBuilder: ServiceLocator, private val databarsDisabled: Optional<Boolean>) {
    /**
     * The service is created on the first fetch that reaches the network, not at construction.
     */
    private val accountApi by lazy {
        retrofitBuilder.createService(AccountApi::class.java)
    }

    private fun decodeBlob(response: ApimResponse<ImageApiData>) = Blob(response.data.mimeSpec, Base64.decode(response.data.bytes, Base64.DEFAULT))

    private fun fallbackOnError(it: Throwable): Optional<BlobPair> {
        checkNotice("Error fetching membership card databars: $it")
        return Optional.absent()
    }

    fun fetchDataBars(identityModelResponse: IdentityModelResponse): Single<Optional<BlobPair>> {
        // An absent switch counts as enabled, because or(false) then yields false.
        return if (databarsDisabled.or(false)) {
            checkTrace("Membership card databars not fetched, feature is disabled")
            Single.just(Optional.absent())
        } else {
            val tariffCodeId = identityModelResponse.userData?.membership?.priceInformation?.tarifCodeId

            // A null anywhere along the safe-call chain, or the MEMBERSHIP_CLIENT code, skips the
            // fetch.
            if (tariffCodeId == null || tariffCodeId == MembershipTariff.MEMBERSHIP_CLIENT.code) {
                checkTrace("Membership card databars not applicable")
                Single.just(Optional.absent())

            } else {
                accountApi.getDataBar()
                    .map { decodeBlob(it) }
                    .flatMap { barBlob ->
                        accountApi.getDataMatrix().map {
                            decodeBlob(it)
                        }.map {
                            Optional.of(BlobPair(barBlob, it))
                        }
                    }.doOnSuccess {
                        checkTrace("Membership card databars fetched")
                    }.onErrorReturn {
                        fallbackOnError(it)
                    }
            }
        }
    }
}
