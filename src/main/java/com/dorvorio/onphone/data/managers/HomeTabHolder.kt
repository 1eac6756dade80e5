package com.dorvorio.onphone.data.managers

import com.dorvorio.onphone.domain.model.HomeTab

/**
 * Mutable holder of the selected home tab, which starts at Numbers.
 */
class HomeTabHolder {
    var homeTab: HomeTab = HomeTab.Numbers
}
