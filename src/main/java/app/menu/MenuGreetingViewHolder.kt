/*
 * Turns a MenuGreetingItem into the greeting text, choosing between a generic welcome and a
 * personal hello.
 */
package app.menu

import app.di3.StringResources
import app.ui.binding.MenuGreetingBinding
import app.ui.holder.BindingViewHolder

class MenuGreetingViewHolder(binding: MenuGreetingBinding) :
    BindingViewHolder<MenuGreetingBinding>(binding) {
    /**
     * The generic entry casts, so passing anything but a MenuGreetingItem throws
     * ClassCastException.
     */
    override fun bind(data: Any) = bind(data as MenuGreetingItem)

    fun bind(dataItem: MenuGreetingItem) {
        val greeting = binding.greeting
        val text: String
        if (dataItem.isLoggedIn) {
            // A logged-in user with neither name set gets the welcome title; otherwise the
            // non-null names are joined with a space, e.g. "Ann" and null give "Ann".
            if (dataItem.firstName.isNullOrEmpty() && dataItem.lastName.isNullOrEmpty()) {
                text = context.getString(StringResources.menu_welcome_title)
            } else {
                text = context.getString(
                    StringResources.menu_hello_title,
                    listOfNotNull(dataItem.firstName, dataItem.lastName).joinToString(" ")
                )
            }
        } else {
            text = context.getString(StringResources.menu_welcome_title)
        }

        greeting.setText(text)
    }
}
