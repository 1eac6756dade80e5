package com.dorvorio.onphone.data.repository

import android.net.Uri
import com.dorvorio.onphone.data.database.model.ContactEntity
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.model.response.ContactResponse
import java.util.UUID

/** A cached contact as the screens read it; a contact of the table is one of the app's own. */
fun ContactEntity.toModel(): ContactModel =
    ContactModel(name, surname, numbers, photoUri?.let { Uri.parse(it) }, id)

/** A contact the server returned, as its cached row under the server's id; the number type is the label. */
fun ContactResponse.toEntity(): ContactEntity =
    ContactEntity(
        name = firstname.orEmpty(),
        surname = lastname.orEmpty(),
        numbers = phoneNumbers.orEmpty().map { PhoneNumber(name = it.type.orEmpty(), number = it.number.orEmpty()) },
        photoUri = avatarUrl,
        id = id.toLong()
    )

/** A unique name for an uploaded file, without its extension. */
fun generateFileName(): String = UUID.randomUUID().toString()
