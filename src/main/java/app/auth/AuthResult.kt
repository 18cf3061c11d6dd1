/*
 * Models the outcome of an MSAL sign-in as a sealed, Parcelable type so it can be passed between
 * Android components. fromResult turns an IAuthenticationResult into AccessToken or NoToken, and
 * Failure.fromThrowable sorts exceptions into the Failure subclasses. Each case writes its single
 * payload to a Parcel and rebuilds itself through its static CREATOR, so each case's write and
 * read must stay the same in order and type. Only AccessToken exposes a non-null token; every
 * other case returns null.
 */
package app.auth

import android.os.Parcel
import android.os.Parcelable
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalServiceException
import com.microsoft.identity.client.exception.MsalUiRequiredException

sealed class AuthResult: Parcelable {

    abstract val token: String?

    object NoToken : AuthResult() {
        override val token: String?
            get() = null

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // NoToken carries no data but still writes a placeholder int; createFromParcel must
            // consume this same int so any reads that follow stay aligned.
            out.writeInt(1)
        }

        class NoTokenCreator : Parcelable.Creator<NoToken> {

            override fun createFromParcel(parcel: Parcel): NoToken {
                parcel.readInt()
                // Returning the singleton keeps identity checks against NoToken working after
                // unparceling.
                return NoToken
            }

            override fun newArray(size: Int): Array<out NoToken?> {
                return arrayOfNulls(size)
            }
        }

        // @JvmField exposes CREATOR as a static field on the object's class, which is where the
        // Android Parcelable framework looks it up.
        @JvmField
        val CREATOR: Parcelable.Creator<NoToken> = NoTokenCreator()
    }

    sealed class Failure : AuthResult() {

        override val token: String?
            get() = null

        companion object {
            /**
             * Checks run in order and the first matching type wins; any other Throwable becomes
             * Generic.
             */
            fun fromThrowable(exception: Throwable): Failure {
                return when (exception) {
                    is MsalClientException -> Client(exception)
                    is MsalServiceException -> ServiceException(exception)
                    is MsalUiRequiredException -> NeedsAuthorization(exception)
                    else -> Generic(exception)
                }
            }
        }

        data class ServiceException(private val msalServiceException: MsalServiceException) : Failure() {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // The exception travels by Java serialization, so it and everything it references
                // must be Serializable for the write to succeed.
                out.writeSerializable(msalServiceException)
            }

            class ServiceExceptionCreator : Parcelable.Creator<ServiceException> {
                /**
                 * The cast expects exactly what writeToParcel stored; a parcel holding another
                 * type fails here with a ClassCastException.
                 */
                override fun createFromParcel(parcel: Parcel): ServiceException =
                    ServiceException(parcel.readSerializable() as MsalServiceException)

                override fun newArray(size: Int): Array<out ServiceException?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ServiceException> = ServiceExceptionCreator()
            }
        }

        data class Client(private val error: MsalClientException) : Failure() {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeSerializable(error)
            }

            class ClientCreator : Parcelable.Creator<Client> {
                override fun createFromParcel(parcel: Parcel): Client =
                    Client(parcel.readSerializable() as MsalClientException)

                override fun newArray(size: Int): Array<out Client?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Client> = ClientCreator()
            }
        }

        data class NeedsAuthorization(private val msalUiRequiredException: MsalUiRequiredException) : Failure() {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeSerializable(msalUiRequiredException)
            }

            class NeedsAuthorizationCreator : Parcelable.Creator<NeedsAuthorization> {
                override fun createFromParcel(parcel: Parcel): NeedsAuthorization =
                    NeedsAuthorization(parcel.readSerializable() as MsalUiRequiredException)

                override fun newArray(size: Int): Array<out NeedsAuthorization?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<NeedsAuthorization> = NeedsAuthorizationCreator()
            }
        }

        data class Generic(private val throwable: Throwable) : Failure() {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeSerializable(throwable)
            }

            class GenericCreator : Parcelable.Creator<Generic> {
                /**
                 * Generic accepts any Throwable, so this cast only requires the deserialized
                 * object to be a Throwable.
                 */
                override fun createFromParcel(parcel: Parcel): Generic =
                    Generic(parcel.readSerializable() as Throwable)

                override fun newArray(size: Int): Array<out Generic?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Generic> = GenericCreator()
            }
        }
    }

    data class AccessToken(override val token: String) : AuthResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The token is a non-null String, so the !! in createFromParcel relies on this write
            // always storing a value.
            out.writeString(token)
        }

        class AccessTokenCreator : Parcelable.Creator<AccessToken> {
            override fun createFromParcel(parcel: Parcel): AccessToken {
                return AccessToken(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<out AccessToken?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AccessToken> = AccessTokenCreator()
        }
    }

    companion object {
        fun fromResult(result: IAuthenticationResult?): AuthResult {
            // A null result and a null accessToken both become an empty string here.
            val accessToken = result?.accessToken.orEmpty()
            // Blank tokens count as missing: "   " yields NoToken, while "abc" yields
            // AccessToken("abc").
            return if (accessToken.isNotBlank())
                AccessToken(accessToken)
            else
                NoToken
        }
    }
}
