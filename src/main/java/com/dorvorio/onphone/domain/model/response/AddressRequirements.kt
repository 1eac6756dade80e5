/*
 * Lists the address requirement kinds Gson reads from lowercase JSON names; being Parcelable lets
 * a value travel in an Intent or Bundle.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AddressRequirements : Parcelable {
    @SerializedName("any") @Expose ANY,
    @SerializedName("local") @Expose LOCAL,
    @SerializedName("foreign") @Expose FOREIGN,
    @SerializedName("none") @Expose NONE;
}
