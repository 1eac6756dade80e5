package com.dorvorio.onphone.ui.dialog

/** How BottomSheetOptionsDialog draws its rows: plain centred OptionItem rows or OptionItem2 rows. */
enum class ItemType {
    Default,
    Centered
}
