/*
 * Combines three sources of contacts: a local database exposed as flows, a remote API whose
 * results are written into that database, and the device address book, which is read through the
 * content resolver only when READ_CONTACTS is granted. Observers see server data only after
 * fetchContacts or saveContact has inserted it into the DAO. Saving turns a model into multipart
 * text fields plus an optional compressed JPEG avatar. It then tries an update before falling back
 * to an upload, and stores whatever the server returns. Database, network and content-resolver
 * work is wrapped in the IO dispatcher.
 */
package com.dorvorio.onphone.data.repository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import com.dorvorio.onphone.data.database.dao.ContactDao
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.network.call.ApiResult
import com.dorvorio.onphone.data.network.exceptions.NotFoundException
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.error.CommonError
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.model.response.ContactResponse
import com.dorvorio.onphone.domain.repository.contacts.EditContactRepo
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.utils.extensions.rotateBitmapByExif
import com.dorvorio.onphone.utils.extensions.scaleBitmap
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class ContactsRepo(
    private val applicationContext: Context,
    private val dao: ContactDao,
    private val api: ContactsApi
) : EditContactRepo, GetContactsRepo {

    /**
     * flowOn moves only the upstream DAO query to IO; the mapping to models after it runs in the
     * collector's context.
     */
    override fun flowContact(id: Long): Flow<ContactModel?> =
        dao.findById(id)
            .flowOn(Dispatchers.IO)
            .map { it?.toModel() }

    /**
     * Each emission of the whole table is converted in full, so an empty table emits an empty
     * list.
     */
    override fun flowContacts(): Flow<List<ContactModel>> =
        dao.getAll()
            .flowOn(Dispatchers.IO)
            .map { contacts -> contacts.map { it.toModel() } }

    /**
     * If the API result carries no value, nothing is inserted and the table stays as it was.
     * Exceptions thrown by getContacts reach the caller.
     */
    override suspend fun fetchContacts() {
        withContext(Dispatchers.IO) {
            api.getContacts().value
                ?.map { it.toEntity() }
                ?.let { dao.insertAll(ArrayList(it)) }
        }
    }

    /**
     * The local row is removed before the server call, so the flows drop the contact whatever the
     * network outcome; the result of deleteContact is not inspected.
     */
    override suspend fun delete(id: Long) {
        withContext(Dispatchers.IO) {
            dao.deleteById(id)
            api.deleteContact(id.toString())
        }
    }

    /**
     * Looks in the cached table first. The device address book is queried only when nothing
     * matched and READ_CONTACTS is granted; without the permission the result is the cached match
     * or null.
     */
    override suspend fun getContactBy(number: String): ContactModel? {
        val hasContactsPermission = applicationContext.checkSelfPermission(Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
        val cachedContact: ContactModel? = withContext(Dispatchers.IO) {
            // first() takes a single snapshot of the table rather than following updates. A
            // contact matches when any of its stored numbers normalizes to the same form as the
            // queried number.
            dao.getAll().first().firstOrNull { contact ->
                contact.numbers.any { phone ->
                    PhoneNumberFormatter.normalize(phone.number) == PhoneNumberFormatter.normalize(number)
                }
            }?.toModel()
        }
        if (!hasContactsPermission) {
            return cachedContact
        }
        return cachedContact ?: withContext(Dispatchers.IO) {
            // PhoneLookup matches against the encoded normalized number, and only the first
            // returned row is used.
            val contactUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(PhoneNumberFormatter.normalize(number))
            )
            var id: Long? = null
            var name: String? = null
            var photoUri: String? = null
            applicationContext.contentResolver.query(
                contactUri,
                CONTACT_PROJECTION,
                null,
                null,
                null
            )?.use { contacts ->
                if (contacts.moveToFirst()) {
                    // Each column is located by name and guarded, so a missing column (index -1)
                    // or a null value leaves the field null instead of throwing.
                    val idIndex = contacts.getColumnIndex(CONTACT_PROJECTION[0])
                    id = if (idIndex >= 0 && !contacts.isNull(idIndex)) contacts.getLong(idIndex) else null
                    val nameIndex = contacts.getColumnIndex(CONTACT_PROJECTION[1])
                    name = if (nameIndex >= 0 && !contacts.isNull(nameIndex)) contacts.getString(nameIndex) else null
                    val photoIndex = contacts.getColumnIndex(CONTACT_PROJECTION[2])
                    photoUri = if (photoIndex >= 0 && !contacts.isNull(photoIndex))
                        contacts.getString(photoIndex)
                    else null
                }
            }
            // No row, or a row without an ID, yields null rather than a partial contact.
            if (id != null) {
                // The display name is split at its first space: "Anna Maria Lee" gives name "Anna"
                // and surname "Maria Lee". A single word leaves the surname empty, and a null name
                // leaves both empty.
                val nameChunks = name?.split(" ", limit = 2).orEmpty()
                // The contact carries only the number as the caller passed it, not its normalized
                // form, with an empty label; fromApp false marks it as taken from the device.
                ContactModel(
                    name = nameChunks.getOrNull(0) ?: "",
                    surname = nameChunks.getOrNull(1) ?: "",
                    numbers = listOf(
                        PhoneNumber(
                            name = "",
                            number = number
                        )
                    ),
                    photoUri = photoUri?.let { Uri.parse(it) },
                    id = id!!,
                    fromApp = false
                )
            } else null
        }
    }

    /**
     * Works in two passes. The first groups every phone row by contact ID; the second joins each
     * contact row to that map. Columns are read by position, so they must match the projection
     * order.
     */
    override suspend fun getContactsFromPhone(): List<ContactModel> =
        withContext(Dispatchers.IO) {
            val hasContactsPermission = applicationContext.checkSelfPermission(Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
            if (!hasContactsPermission) return@withContext emptyList()
            val contentResolver = applicationContext.contentResolver
            val phones = hashMapOf<Long, MutableList<String>>()
            val phoneCursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONE_PROJECTION,
                null,
                null,
                null
            )
            phoneCursor?.use {
                while (it.moveToNext()) {
                    val id = it.getLong(0)
                    // A null number is kept as an empty string, so the contact still gets an entry
                    // for it.
                    val number = it.getString(1) ?: ""
                    if (phones.containsKey(id)) {
                        phones[id]!!.add(number)
                    } else {
                        phones[id] = mutableListOf(number)
                    }
                }
            }
            val contactCursor = contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                CONTACT_PROJECTION,
                null,
                null,
                null
            )
            val contacts = arrayListOf<ContactModel>()
            contactCursor?.use {
                while (it.moveToNext()) {
                    val id = it.getLong(0)
                    val name = if (it.isNull(1)) null else it.getString(1)
                    val names = name?.split(" ", limit = 2)
                    val img = if (it.isNull(2)) null else it.getString(2)
                    // Contacts with no phone rows get an empty number list rather than being
                    // skipped.
                    val phoneNumbers = phones[id] ?: emptyList()
                    val contact = ContactModel(
                        name = names?.getOrNull(0) ?: "",
                        surname = names?.getOrNull(1) ?: "",
                        numbers = phoneNumbers.map { PhoneNumber(name = "", number = it) },
                        photoUri = img?.let { Uri.parse(it) },
                        id = id,
                        fromApp = false
                    )
                    contacts.add(contact)
                }
            }
            contacts
        }

    /**
     * The avatar is decoded, rotated according to its EXIF data, scaled by scaleBitmap(720) and
     * compressed as JPEG at quality 50. If decoding returns null, no avatar part is sent. Only
     * FileNotFoundException is caught and logged; other exceptions reach the caller.
     */
    override suspend fun saveContact(
        person: ContactModel,
        id: String?,
        isAvatarDeleted: Boolean
    ): ContactResponse =
        withContext(Dispatchers.IO) {
            var bitmap: Bitmap? = null
            var byteArray: ByteArray? = null
            person.photoUri?.run {
                try {
                    applicationContext.contentResolver.openInputStream(this)
                        ?.use { inputStream -> BitmapFactory.decodeStream(inputStream) }
                        ?.let { bitmap = it.rotateBitmapByExif(this, applicationContext.contentResolver) }

                    val outStream = ByteArrayOutputStream()
                    bitmap?.let {
                        val scaledBitmap = it.scaleBitmap(720)
                        // Closing a ByteArrayOutputStream has no effect on its buffer, so
                        // toByteArray still returns the compressed bytes after use closes it.
                        outStream.use { stream ->
                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                        }
                        // The scaled bitmap is freed once its bytes have been written to the
                        // stream.
                        scaledBitmap.recycle()
                        byteArray = outStream.toByteArray()
                    }
                } catch (e: FileNotFoundException) {
                    Timber.e(e, "Not the file: ${this.path}")
                }
            }

            val type = "text/plain".toMediaType()
            // Names are sent as text/plain form fields. The isAvatarDeleted flag is added only
            // when true.
            val map = hashMapOf(
                "firstname" to person.name.toRequestBody(type),
                "lastname" to person.surname.toRequestBody(type)
            )
            if (isAvatarDeleted) {
                map["isAvatarDeleted"] = "1".toRequestBody(type)
            }
            // Each number becomes a pair of indexed keys. Two numbers produce
            // phoneNumbers[0][type], phoneNumbers[0][number], phoneNumbers[1][type] and
            // phoneNumbers[1][number]; the number's name is sent as its type.
            repeat(person.numbers.size) {
                map["phoneNumbers[$it][type]"] = person.numbers[it].name.toRequestBody(type)
                map["phoneNumbers[$it][number]"] = person.numbers[it].number.toRequestBody(type)
            }

            val suffix = "jpeg"
            // A null or empty byte array means no avatar part is sent.
            val imgIn = byteArray?.takeIf { it.isNotEmpty() }?.let {
                val contentType = "image/$suffix".toMediaType()
                val requestBody = it.toRequestBody(contentType)
                val fileName = "${generateFileName()}.$suffix"
                MultipartBody.Part.createFormData("avatar", fileName, requestBody)
            }

            postOrPutContact(id, map, imgIn)
        }

    /**
     * With an id, an update is tried first; a null result from it, or a missing id, leads to an
     * upload. NotFoundException triggers a fresh upload, and an exception thrown by that upload
     * reaches the caller directly. Any other exception becomes a null result.
     */
    private suspend fun postOrPutContact(
        id: String?,
        map: HashMap<String, RequestBody>,
        imgIn: MultipartBody.Part?
    ): ContactResponse {
        var contact: ApiResult<ContactResponse, CommonError>? = try {
            var r: ApiResult<ContactResponse, CommonError>? = null

            if (id != null) {
                r = api.updateContact(
                    id,
                    map,
                    imgIn
                )
            }

            if (r == null) {
                r = api.uploadContact(
                    map,
                    imgIn
                )
            }

            r
        } catch (e: NotFoundException) {
            // The contact no longer exists on the server: upload it anew and drop the stale local copy
            api.uploadContact(
                map,
                imgIn
            ).also {
                id?.let { dao.deleteById(it.toLong()) }
            }
        } catch (e: Exception) {
            null
        }
        // Only a non-null response is stored locally and returned; an error result or a swallowed
        // exception ends in UnknownNetworkErrorException.
        val response = contact?.value
        if (response != null) {
            dao.insert(response.toEntity())
            return response
        }
        throw UnknownNetworkErrorException()
    }

    companion object {
        @JvmField
        val PHONE_PROJECTION: Array<String> = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )
        @JvmField
        val CONTACT_PROJECTION: Array<String> = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_URI
        )
    }
}
