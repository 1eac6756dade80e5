/*
 * Gives Room access to the numbers table: Flows that emit again whenever the table changes,
 * suspending reads and updates, blocking deletes, and a helper that sets the selected flag after
 * clearing. Lists are ordered by canPurchase ascending, then by purchasedAt with the newest first.
 */
package com.dorvorio.onphone.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dorvorio.onphone.data.database.model.NumberEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NumbersDao {

    /**
     * Among rows with the same canPurchase value, the latest purchasedAt comes first. For example,
     * rows (0, 5), (1, 9), (0, 7) come out as (0, 7), (0, 5), (1, 9).
     */
    @Query("SELECT * FROM numbers ORDER BY canPurchase ASC, purchasedAt DESC")
    fun observeAllNumbers(): Flow<List<NumberEntity>>

    @Query("SELECT * FROM numbers WHERE id = :id")
    fun observeNumber(id: String): Flow<NumberEntity?>

    /**
     * Emits null when no row has isSelected = 1. If several rows do, only one of them is emitted.
     */
    @Query("SELECT * FROM numbers WHERE isSelected = 1 LIMIT 1")
    fun observeSelectedNumber(): Flow<NumberEntity?>

    @Query("SELECT * FROM numbers ORDER BY canPurchase ASC, purchasedAt DESC")
    suspend fun getAllNumbers(): List<NumberEntity>

    /**
     * Returns the first row of the same ordering as getAllNumbers, or null when the table is
     * empty.
     */
    @Query("SELECT * FROM numbers ORDER BY canPurchase ASC, purchasedAt DESC LIMIT 1")
    suspend fun getFirstPurchasable(): NumberEntity?

    @Query("SELECT id FROM numbers WHERE isSelected = 1")
    suspend fun getSelectedNumberId(): String?

    @Query("UPDATE numbers SET isRecordingEnabled = :isRecordingEnabled WHERE id = :id")
    suspend fun setRecordingEnabled(id: String, isRecordingEnabled: Boolean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNumbers(numbers: ArrayList<NumberEntity>)

    /**
     * Not suspending, so it runs on the calling thread.
     */
    @Query("DELETE FROM numbers")
    fun deleteAll()

    @Query("DELETE FROM numbers WHERE id = :id")
    fun deleteNumber(id: String)

    /**
     * Sets the flag only on the row with this id and leaves other rows as they are. Callers
     * wanting a single selection should go through updateSelection's helper.
     */
    @Query("UPDATE numbers SET isSelected = 1 WHERE id = :id")
    suspend fun selectNumber(id: String)

    @Transaction
    suspend fun updateSelection(id: String)

    object NumbersSelectionHelper {
        @Transaction
        suspend fun NumberDaoImpl.updateSelection(id: String) {
            clearSelection()
            selectNumber(id)
        }
    }
}
