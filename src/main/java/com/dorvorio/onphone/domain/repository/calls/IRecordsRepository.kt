/*
 * Declares a nullable lookup of a record by id, downloading a URL to a File, and saving a
 * RecordItem.
 */
package com.dorvorio.onphone.domain.repository.calls

import com.dorvorio.onphone.domain.model.item.RecordItem
import java.io.File

interface IRecordsRepository {
    suspend fun getRecord(id: String): RecordItem?

    suspend fun downloadRecord(url: String): File

    suspend fun saveRecord(recordItem: RecordItem)
}
