/*
 * Wraps an upload status with an optional content URI, and writes its Parcelable form by nesting
 * the status's own parcel layout ahead of the URI.
 */
package com.dorvorio.onphone.domain.model.ai

import android.os.Parcel
import android.os.Parcelable

data class UploadFileContent(
    val fileStatus: UploadFileStatus,
    val contentFileUri: String? = null
) : Parcelable {
    /**
     * Delegates to the nested status, so success means the status error is null.
     */
    val isSuccess: Boolean
        get() = fileStatus.isSuccess

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        fileStatus.writeToParcel(parcel, flags)
        parcel.writeString(contentFileUri)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadFileContent> = object : Parcelable.Creator<UploadFileContent> {
            override fun createFromParcel(parcel: Parcel): UploadFileContent {
                // The status is read first through its own CREATOR, matching the write order;
                // swapping the two sides would misread the URI string.
                val fileStatus = UploadFileStatus.CREATOR.createFromParcel(parcel)
                val contentFileUri = parcel.readString()
                return UploadFileContent(fileStatus, contentFileUri)
            }

            override fun newArray(size: Int): Array<UploadFileContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
