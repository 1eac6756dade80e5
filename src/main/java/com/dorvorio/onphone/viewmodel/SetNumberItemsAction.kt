package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.MyNumberItem

class SetNumberItemsAction(
  private val model: MyNumbersViewModel,
  private val list: ArrayList<MyNumberItem>
) {
  fun run() {
    // Items are published before loading is cleared.
    model.numberItems.value = list
    model.isLoading.value = false
  }
}
