package app.actionsheet

/** The checkable action-sheet row stands in the tree as [ActionSheetSelectorItem] (the sheet binds it with ActionSheetMultiSelectViewHolder). */
typealias ActionSheetCheckItem = ActionSheetSelectorItem
