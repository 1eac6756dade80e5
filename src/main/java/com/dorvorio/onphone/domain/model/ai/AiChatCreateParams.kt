/*
 * Parameters for creating or reopening an AI chat, passed between Android components as a
 * Parcelable with hand-written serialization. writeToParcel and ParcelCreator.createFromParcel
 * must stay in lock-step. Each nullable Long, enum and nested field is written as an int presence
 * flag (0 absent, 1 present) followed by its value. Fields are read back in exactly the order they
 * were written, so adding, removing or reordering a field means changing both methods together.
 */
package com.dorvorio.onphone.domain.model.ai

import android.os.Parcel
import android.os.Parcelable

data class AiChatCreateParams(
    val chatLocalId: Long? = null,
    val taskId: Long? = null,
    val startUserQuestion: String? = null,
    val type: AiChatInputType? = AiChatInputType.ONPHONE_HELPER,
    val languageCode: String? = null,
    val question: String? = null,
    val templateCategoryId: Long? = null,
    val uri: String? = null,
    val fileStatus: UploadFileContent? = null,
    val askByLinkItemId: Long? = null,
    val clearedChat: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: with chatLocalId = 5 and taskId = null, the parcel starts with int 1, long 5, int
     * 0, and then continues with startUserQuestion. String fields are written directly because
     * writeString already handles null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (chatLocalId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(chatLocalId)
        }
        if (taskId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(taskId)
        }
        parcel.writeString(startUserQuestion)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is written by constant name, not by code. Renaming an AiChatInputType
            // constant makes valueOf throw on data written under the old name.
            parcel.writeString(type.name)
        }
        parcel.writeString(languageCode)
        parcel.writeString(question)
        if (templateCategoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(templateCategoryId)
        }
        parcel.writeString(uri)
        if (fileStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its fields inline into this same parcel, so
            // UploadFileContent.CREATOR must read back exactly what it wrote, or every field after
            // it will be misread.
            fileStatus.writeToParcel(parcel, flags)
        }
        if (askByLinkItemId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(askByLinkItemId)
        }
        // The Boolean is stored as int 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(
            if (clearedChat) {
                1
            } else {
                0
            },
        )
    }

    /**
     * Named arguments are evaluated in the order they appear in the call. Their order here
     * therefore sets the read order, and it must match the write order in writeToParcel.
     */
    class ParcelCreator : Parcelable.Creator<AiChatCreateParams> {
        override fun createFromParcel(parcel: Parcel): AiChatCreateParams {
            return AiChatCreateParams(
                chatLocalId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                taskId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                startUserQuestion = parcel.readString(),
                type = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The non-null assertion relies on the flag of 1 just read, which
                    // writeToParcel only writes together with a name.
                    AiChatInputType.valueOf(
                        parcel.readString()!!,
                    )
                },
                languageCode = parcel.readString(),
                question = parcel.readString(),
                templateCategoryId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                uri = parcel.readString(),
                fileStatus = if (parcel.readInt() == 0) {
                    null
                } else {
                    UploadFileContent.CREATOR.createFromParcel(
                        parcel,
                    )
                },
                askByLinkItemId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                clearedChat = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AiChatCreateParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiChatCreateParams> = ParcelCreator()
    }
}
