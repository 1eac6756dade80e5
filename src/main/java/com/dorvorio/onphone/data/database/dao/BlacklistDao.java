/*
 * Declares Room access to the blacklist table: a Flow of all rows, single and bulk inserts, and
 * deletion by number.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dorvorio.onphone.data.database.model.BlacklistEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Data Access Object for Blacklist table
 */
@Dao
public interface BlacklistDao {

    @Query("SELECT * FROM blacklist")
    Flow<List<BlacklistEntity>> getAll();

    /**
     * onConflict 1 is Room's REPLACE strategy, so inserting a number that already exists
     * overwrites that row.
     */
    @Insert(onConflict = 1)
    void insert(BlacklistEntity entity);

    @Insert(onConflict = 1)
    void insertAll(ArrayList<BlacklistEntity> entityList);

    @Query("DELETE FROM blacklist WHERE number = :number")
    void delete(String number);
}
