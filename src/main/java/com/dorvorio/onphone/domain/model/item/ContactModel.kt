/*
 * Holds a contact's name parts, phone numbers, optional photo and id, and implements Parcelable so
 * it can be passed between Android components. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them: name, surname, number count and each number, photo, id,
 * then the flag.
 */
package com.dorvorio.onphone.domain.model.item

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ContactModel(
    val name: String,
    val surname: String,
    val numbers: List<PhoneNumber>,
    val photoUri: Uri?,
    val id: Long,
    val fromApp: Boolean = true
) : Parcelable {

    /**
     * Joins the two parts with one space; for example, "Ann" and "Lee" give "Ann Lee".
     */
    val fullName: String
        get() = "$name $surname"

    /** The key of this contact's row among the list's rows. */
    val key: String
        get() = "contact-$fromApp-$id"

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        ArrayList<PhoneNumber>().apply {
            // Reads the count once, then builds each number with PhoneNumber's creator; a count of
            // zero gives an empty list.
            for (i in 0 until parcel.readInt()) add(
                PhoneNumber.CREATOR.createFromParcel(
                    parcel
                )
            )
        },
        parcel.readParcelable(ContactModel::class.java.classLoader),
        parcel.readLong(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(name)
            writeString(surname)
            writeInt(numbers.size)
            numbers.forEach { it.writeToParcel(this, flags) }
            writeParcelable(photoUri, flags)
            writeLong(id)
            // The flag is stored as 1 or 0, and any nonzero int is read back as true.
            writeInt(if (fromApp) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContactModel> {
        override fun createFromParcel(parcel: Parcel): ContactModel = ContactModel(parcel)

        override fun newArray(size: Int): Array<ContactModel?> = arrayOfNulls(size)
    }
}
