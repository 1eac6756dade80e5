/*
 * Publishes the finished item list and then clears the loading flag, on the caller's thread.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.MyNumberItem

class SetNumberItemsAction(
  private val model: MyNumbersViewModel,
  private val list: ArrayList<MyNumberItem>
) {
  fun run() {
    model._numberItems.value = list
    model._isLoading.value = false
  }
}
