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
import q8.f_2
import app.reactive2.v_2

class MembershipBarcodeLoader(private val retrofitBuilder: ServiceLocator, private val databarsDisabled: f_2<Boolean>) {
    /**
     * Lazy, so the service is created on the first fetch rather than at construction.
     */
    private val accountApi by lazy {
        retrofitBuilder.createService(AccountApi::class.java)
    }

    /**
     * The image arrives as Base64 text, decoded with DEFAULT flags. mimeSpec becomes the blob's
     * content type.
     */
    private fun decodeBlob(response: ApimResponse<ImageApiData>) = Blob(response.data.mimeSpec, Base64.decode(response.data.bytes, Base64.DEFAULT))

    /**
     * The error is logged and replaced by the same value returned when the feature is disabled or
     * not applicable.
     */
    private fun fallbackOnError(it: Throwable): f_2<BlobPair> {
        checkNotice("Error fetching membership card databars: $it")
        return f_2.a()
    }

    fun fetchDataBars(identityModelResponse: IdentityModelResponse): v_2<f_2<BlobPair>> {
        return if (databarsDisabled.f(false)) {
            checkTrace("Membership card databars not fetched, feature is disabled")
            v_2.o(f_2.a())
        } else {
            val tariffCodeId = identityModelResponse.userData?.membership?.priceInformation?.tarifCodeId

            // No tariff code, or the client tariff code, means neither image is requested.
            if (tariffCodeId == null || tariffCodeId == MembershipTariff.MEMBERSHIP_CLIENT.code) {
                checkTrace("Membership card databars not applicable")
                v_2.o(f_2.a())

            } else {
                // The BlobPair needs both the bar and matrix blobs. An error anywhere in this
                // chain goes to fallbackOnError.
                accountApi.getDataBar()
                    .p { decodeBlob(it) }
                    .k { barBlob ->
                        accountApi.getDataMatrix().p {
                            decodeBlob(it)
                        }.p {
                            f_2.e(BlobPair(barBlob, it))
                        }
                    }.h {
                        checkTrace("Membership card databars fetched")
                    }.s {
                        fallbackOnError(it)
                    }
            }
        }
    }
}
