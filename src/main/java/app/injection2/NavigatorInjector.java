/*
 * Member injector that assigns the account deletion view model to the fragment's viewModel field.
 */
package app.injection2;

import app.account.AccountDeletionViewModel;

public abstract class NavigatorInjector {
    public static void injectViewModel(DeleteAccountFragment deleteAccountFragment, AccountDeletionViewModel accountDeletionViewModel) {
        deleteAccountFragment.viewModel = accountDeletionViewModel;
    }
}
