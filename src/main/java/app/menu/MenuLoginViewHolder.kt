/*
 * Shows either the login button or the logout content, based on login state, and forwards taps to
 * the callbacks given.
 */
package app.menu

import app.ext.setVisible
import app.ui.binding.LogoutActionBinding
import app.ui.holder.BindingViewHolder

class MenuLoginViewHolder(
    binding: LogoutActionBinding,
    private val onLoginClick: () -> Unit,
    private val onLogoutClick: () -> Unit
) : BindingViewHolder<LogoutActionBinding>(binding) {
    override fun bind(data: Any) = bind(data as MenuLoginItem)

    fun bind(dataItem: MenuLoginItem) {
        // The two views get opposite visibility flags, so the login state picks which control is
        // offered.
        binding.loginButton.setVisible(!dataItem.isLoggedIn)
        binding.logoutActionContent.setVisible(dataItem.isLoggedIn)
        binding.logoutActionContent.setOnClickListener { onLogoutClick() }
        binding.loginButton.setOnClickListener { onLoginClick() }
    }
}
