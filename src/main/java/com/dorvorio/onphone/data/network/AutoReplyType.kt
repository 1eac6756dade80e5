/*
 * Parcelable enum that is written by constant name, not by typeName. So CALL travels as "CALL",
 * and renaming a constant breaks reading parcels written with the old name.
 */
package com.dorvorio.onphone.data.network

import android.os.Parcel
import android.os.Parcelable

enum class AutoReplyType(val typeName: String) : Parcelable {
  CALL("call"),
  SMS("sms");

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(this.name)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AutoReplyType> = object : Parcelable.Creator<AutoReplyType> {
      // A null string fails the !! check, and a name that is not a constant makes valueOf throw
      // IllegalArgumentException.
      override fun createFromParcel(parcel: Parcel): AutoReplyType = valueOf(parcel.readString()!!)

      override fun newArray(size: Int): Array<AutoReplyType?> = arrayOfNulls(size)
    }
  }
}
