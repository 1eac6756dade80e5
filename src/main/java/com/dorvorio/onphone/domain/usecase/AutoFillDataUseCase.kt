/*
 * Stores and reads autofill text data through the DAO, running each call on the IO dispatcher so
 * callers need not leave the main thread.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.dao.TextDataDao
import com.dorvorio.onphone.data.database.model.TextDataEntity
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.TextDataType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoFillDataUseCase(
    private val textDataDao: TextDataDao
) {
    suspend fun addData(
        key: String,
        data: Map<String, String>,
        type: TextDataType,
        countryCode: String,
        endUserType: EndUserType
    ) {
        withContext(Dispatchers.IO) {
            // The entity carries the key, the field map, the type, the country code and the
            // end-user type together.
            val entity = TextDataEntity(key, data, type, countryCode, endUserType)
            textDataDao.insertTextData(entity)
        }
    }

    suspend fun selectAll(): List<TextDataEntity> {
        // Returns every stored row, with no filtering by type or country.
        return withContext(Dispatchers.IO) {
            textDataDao.getAllTextData()
        }
    }
}
