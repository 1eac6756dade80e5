/*
 * Two parcelable tab singletons, each carrying a fixed position: Numbers at 0, Esim at 1.
 */
package com.dorvorio.onphone.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class HomeTab(val position: Int) : Parcelable {
  @Parcelize
  data object Numbers : HomeTab(0)

  @Parcelize
  data object Esim : HomeTab(1)
}
