/*
 * Gives Room access to the number_requests table: a blocking read of all rows, a suspending upsert
 * that overwrites rows with clashing keys, and a helper that clears the table and then inserts a
 * new list.
 */
package com.dorvorio.onphone.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dorvorio.onphone.data.database.model.NumberRequestsEntity

@Dao
interface NumberRequestsDao {
    @Query("SELECT * FROM number_requests")
    fun getAllNumberRequests(): ArrayList<NumberRequestsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNumberRequests(numbers: List<NumberRequestsEntity>)

    @Transaction
    suspend fun saveNumberRequests(numbers: ArrayList<NumberRequestsEntity>)

    object NumberRequestsSaver {
        @Transaction
        suspend fun NumberRequestDaoImpl.save(numbers: List<NumberRequestsEntity>) {
            deleteAll()
            insertNumberRequests(numbers)
        }
    }
}
