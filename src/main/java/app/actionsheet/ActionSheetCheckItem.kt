package app.actionsheet

/** The checkable action-sheet row stands in the tree as [ActionSheetMultiSelectItem]. */
typealias ActionSheetCheckItem = ActionSheetMultiSelectItem
