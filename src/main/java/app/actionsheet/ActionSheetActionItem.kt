package app.actionsheet

/** The plain action row of an action sheet stands in the tree as the [ActionSheetItem] enum. */
typealias ActionSheetActionItem = ActionSheetItem
