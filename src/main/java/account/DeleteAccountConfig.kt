/*
 * Bundles an icon, headline, body, confirm and cancel button texts and an alignment mode into one
 * Parcelable value. Callers usually go through the DSL constructor. It runs a block on a fresh
 * DeleteAccountConfigBuilder and passes the built config to the private copy constructor.
 */
package account

import android.os.Parcelable
import android.view.Gravity
import app.account.Icon
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeleteAccountConfig(
    val icon: Icon,
    val headline: StringOrIdState,
    val body: StringOrIdState,
    val confirmButton: StringOrIdState,
    val cancelButton: StringOrIdState,
    val displayMode: DisplayMode
) : Parcelable {

    private constructor(config: DeleteAccountConfig) : this(
        config.icon,
        config.headline,
        config.body,
        config.confirmButton,
        config.cancelButton,
        config.displayMode
    )

    /**
     * The init block only sets builder fields, so anything it leaves out keeps the builder's
     * default, such as CenterAligned.
     */
    constructor(init: DeleteAccountConfigBuilder.() -> Unit) : this(
        DeleteAccountConfigBuilder().also(init).build()
    )

    sealed class DisplayMode : Parcelable {
        abstract val alignment: Int

        @Parcelize
        object StartAligned : DisplayMode() {
            /**
             * Start alignment combined with vertical centering, packed into one Gravity flag
             * value.
             */
            override val alignment: Int
                get() = Gravity.START or Gravity.CENTER_VERTICAL
        }

        @Parcelize
        object CenterAligned : DisplayMode() {
            override val alignment: Int
                get() = Gravity.CENTER
        }
    }
}
