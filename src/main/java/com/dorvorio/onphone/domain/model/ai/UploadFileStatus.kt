/*
 * Describes a picked file by URI, name, optional size text and optional error, and writes it to a
 * Parcel field by field.
 */
package com.dorvorio.onphone.domain.model.ai

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class UploadFileStatus(
    val uri: Uri,
    val name: String?,
    val size: String? = null,
    val error: UploadError? = null
) : Parcelable {
    enum class UploadError {
        EXCEEDS_ALLOWED_SIZE, TEXT_NOT_FOUND
    }

    /**
     * Success depends only on error, so a null name or size still counts as success.
     */
    val isSuccess: Boolean
        get() = error == null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(name)
        parcel.writeString(size)
        // The error is stored as an int flag and then, only when present, its enum name;
        // TEXT_NOT_FOUND writes 1 followed by "TEXT_NOT_FOUND".
        if (error == null) {
            parcel.writeInt(0) // 0 means null
        } else {
            parcel.writeInt(1) // 1 means not null
            parcel.writeString(error.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadFileStatus> = object : Parcelable.Creator<UploadFileStatus> {
            override fun createFromParcel(parcel: Parcel): UploadFileStatus {
                val uri = parcel.readParcelable<Uri>(UploadFileStatus::class.java.classLoader)
                val name = parcel.readString()
                val size = parcel.readString()
                // A nonzero flag requires a following name that matches an UploadError constant,
                // or valueOf throws.
                val error = if (parcel.readInt() == 0) null else UploadError.valueOf(parcel.readString()!!)

                // The model requires a non-null uri, so a parcel without one throws here.
                return UploadFileStatus(uri!!, name, size, error)
            }

            override fun newArray(size: Int): Array<UploadFileStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
