/*
 * Shows a confirmation screen for deleting the account, with texts, alignment and icon taken from
 * a DeleteAccountConfig stored in the fragment arguments. Cancel and close only post a Dismissed
 * result, while confirm asks the view model to delete the account. Every state the view model
 * emits switches the loading view and is posted to the parent fragment manager under REQUEST_KEY,
 * with the DeleteAccountResult stored under RESULT_OBJECT_KEY. Error states also open an alert,
 * and the disposable keeps at most one of these open. The view model must be assigned before
 * onViewCreated runs.
 */
package app.injection2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.account.AccountDeletionViewModel
import account.DeleteAccountConfig
import account.DeleteAccountResult
import app.account.Icon
import app.databinding.DeleteAccountBinding
import app.ext.dismissOnDispose
import app.ext.fragmentArgument
import app.ext.setImageRes
import app.ext.withArguments
import app.injection.ScopedBindingFragment
import app.login.resolveMessage
import de.renmeno.mobile.navigation.R

class DeleteAccountFragment : ScopedBindingFragment<DeleteAccountBinding>() {

    /**
     * Instances are meant to come from newInstance, so that the CONFIG argument read by the
     * fragmentArgument delegate is present.
     */
    companion object Factory {
        private const val CONFIG =
            "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::CONFIG"
        /**
         * A parent listens for results under this key and reads the DeleteAccountResult from the
         * bundle entry named by RESULT_OBJECT_KEY.
         */
        const val REQUEST_KEY =
            "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::RESULT_KEY"
        const val RESULT_OBJECT_KEY =
            "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::RESULT_OBJECT_KEY"

        /**
         * Centre-aligned layout using the login strings for headline, body and both buttons.
         */
        val defaultConfig = DeleteAccountConfig {
            headlineBlock = {
                resId = R.string.login_account_delete_confirmation_title
            }

            bodyBlock = {
                resId = R.string.login_account_delete_confirmation_body
            }

            cancelButtonBlock = {
                resId = R.string.login_account_delete_confirmation_button_cancel
            }

            confirmButtonBlock = {
                resId = R.string.login_account_delete_confirmation_button_delete
            }

            displayMode = DeleteAccountConfig.DisplayMode.CenterAligned
        }

        private val startAlignedConfig = defaultConfig.copy(
            displayMode = DeleteAccountConfig.DisplayMode.StartAligned
        )

        fun newInstanceWithDefaults(): DeleteAccountFragment = newInstance(defaultConfig)

        /**
         * The config goes into the arguments bundle, so it is still there when Android recreates
         * the fragment.
         */
        fun newInstance(config: DeleteAccountConfig): DeleteAccountFragment =
            DeleteAccountFragment()
                .withArguments(CONFIG to config)
    }

    private val config: DeleteAccountConfig
            by fragmentArgument(CONFIG)

    /**
     * onViewCreated observes this without a check, so it must be set first or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var viewModel : AccountDeletionViewModel

    /**
     * Starts out already disposed, so the dispose call in the first showErrorDialog does nothing.
     */
    private var disposable: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.disposed()

    /**
     * The fragment does not remove itself; it only posts Dismissed and leaves the rest to whoever
     * listens for REQUEST_KEY.
     */
    private fun onCancelPressed(view: View) {
        dismiss()
    }

    private fun onClosePressed(view: View) {
        dismiss()
    }

    /**
     * There is no direct return value; the outcome comes back through the state observer set up in
     * onViewCreated.
     */
    private fun onConfirmPressed(view: View) {
        viewModel.deleteAccount()
    }

    private fun showCommonErrorDialog() {
        showErrorDialog(
            title = R.string.login_account_delete_common_error_title,
            message = R.string.login_account_delete_common_error_message,
            exitButton = R.string.login_account_delete_common_error_ok
        )
    }

    private fun showNoInternetDialog() {
        showErrorDialog(
            title = R.string.login_account_delete_no_internet_title,
            message = R.string.login_account_delete_no_internet_message,
            exitButton = R.string.login_account_delete_no_internet_ok
        )
    }

    private fun showErrorDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes exitButton: Int
    ) {
        // Close a dialog that may still be showing before opening the next one
        disposable.dispose()
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(exitButton, ::dismissDialog)

        // Keeping the handle lets the next error dispose this dialog before it shows its own.
        disposable = builder.dismissOnDispose()
    }

    /**
     * Its signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference; it closes only the alert, not this fragment.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun dismiss() = setResult(DeleteAccountResult.Dismissed)

    /**
     * FragmentManager keeps only the latest result per key until a listener receives it, so quick
     * Loading then Error states can reach a late listener as just the Error.
     */
    private fun setResult(result: DeleteAccountResult) {
        parentFragmentManager
                .setFragmentResult(
                        REQUEST_KEY,
                        Bundle().apply {
                            putParcelable(RESULT_OBJECT_KEY, result)
                        }
                )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DeleteAccountBinding.inflate(inflater, container, false)
        // The base class property is set here because onViewCreated reads binding.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The headline alignment comes straight from the display mode.
        binding.uiDeleteAccountHeadline.gravity = config.displayMode.alignment

        // Only StartAligned shows the close button, while only CenterAligned shows the icon and
        // the spaces around it.
        val isStartAligned = config.displayMode is DeleteAccountConfig.DisplayMode.StartAligned
        binding.uiDeleteAccountClose.visibility = if (isStartAligned) View.VISIBLE else View.GONE

        val isCenterAligned = config.displayMode is DeleteAccountConfig.DisplayMode.CenterAligned
        binding.uiDeleteAccountIconSpaceAbove.visibility = if (isCenterAligned) View.VISIBLE else View.GONE
        binding.uiDeleteAccountIcon.visibility = if (isCenterAligned) View.VISIBLE else View.GONE

        // The image is set only when the icon is visible and is a resource, so a StartAligned
        // config with an icon leaves the image untouched.
        if (
            binding.uiDeleteAccountIcon.visibility == View.VISIBLE
            && config.icon is Icon.Resource
        ) {
            // config is a delegated property, so the is-check above gives no smart cast and an
            // explicit cast is needed.
            binding.uiDeleteAccountIcon.setImageRes((config.icon as Icon.Resource).resId)
        }

        binding.uiDeleteAccountIconSpaceBelow.visibility = if (isCenterAligned) View.VISIBLE else View.GONE

        binding.uiDeleteAccountHeadline.text = config.headline.resolveMessage(requireContext())
        binding.uiDeleteAccountBody.text = config.body.resolveMessage(requireContext())
        binding.uiDeleteAccountCancel.text = config.cancelButton.resolveMessage(requireContext())
        binding.uiDeleteAccountConfirm.text = config.confirmButton.resolveMessage(requireContext())

        // Every state is forwarded to the parent; failures additionally show an error dialog
        viewModel.getState().observe(viewLifecycleOwner) {
            // Child 1 is the loading view; every other state shows child 0.
            binding.uiDeleteAccountViewAnimator.displayedChild = if (it is DeleteAccountResult.Loading) 1 else 0
            // Loading is also posted, so the parent sees every state and not only the final one.
            setResult(it)

            when (it) {
                is DeleteAccountResult.Error.NoInternet -> showNoInternetDialog()
                is DeleteAccountResult.Error.CommonError -> showCommonErrorDialog()
                else -> {}
            }
        }

        binding.uiDeleteAccountCancel.setOnClickListener(::onCancelPressed)
        binding.uiDeleteAccountClose.setOnClickListener(::onClosePressed)
        binding.uiDeleteAccountConfirm.setOnClickListener(::onConfirmPressed)
    }
}
