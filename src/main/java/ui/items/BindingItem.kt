package ui.items

/**
 * An item that a [ui.viewbinding.BindingListAdapter] shows; its view holder casts it to the type it binds.
 */
interface BindingItem
