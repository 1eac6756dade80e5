package com.dorvorio.onphone.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dorvorio.onphone.data.database.model.PromoCodeEntity
import kotlinx.coroutines.flow.Flow

/**
 * The user's promo codes as the server last listed them, plus the codes applied since. Rows sort
 * by sortIndex, newest (largest) first.
 */
@Dao
interface PromoCodeDao {
    @Query("SELECT * FROM promo_codes ORDER BY sortIndex DESC")
    fun observeAll(): Flow<List<PromoCodeEntity>>

    /** The code with the largest discount, or null when there is none. */
    @Query("SELECT * FROM promo_codes ORDER BY discount DESC, sortIndex DESC LIMIT 1")
    fun observeLargest(): Flow<PromoCodeEntity?>

    @Query("SELECT * FROM promo_codes WHERE code = ?")
    fun getByCode(code: String): PromoCodeEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: PromoCodeEntity)

    /** The stored codes become exactly these. */
    @Transaction
    fun replaceAll(entities: List<PromoCodeEntity>)
}
