/*
 * Resolves a local file path for a call record: returns the stored path when that file still
 * exists, otherwise downloads from the given URL, saves the new path under the id and returns it.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.item.RecordItem
import com.dorvorio.onphone.domain.repository.calls.IRecordsRepository
import java.io.File

class GetRecordPath(
    private val repo: IRecordsRepository
) {

    suspend fun execute(id: String, url: String): String {
        val record = repo.getRecord(id)
        if (record != null) {
            if (File(record.recordPath).exists()) {
                return record.recordPath
            }
        }
        // Reached when no record is stored for the id or its file no longer exists on disk.
        val file = repo.downloadRecord(url)
        repo.saveRecord(
            RecordItem(id, file.absolutePath)
        )
        return file.absolutePath
    }
}
