package com.dorvorio.onphone.ui.dialog

/** How BottomSheetOptionsDialog draws its rows: plain centred OptionItem rows or SheetOptionItem rows. */
enum class ItemType {
    Default,
    Centered
}
