/*
 * Declares Room access to the contacts table: Flows of all rows or of the row with a given id,
 * inserts that replace on conflict, and deletion by id.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dorvorio.onphone.data.database.model.ContactEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Data Access Object for Contact table
 */
@Dao
public interface ContactDao {

    @Query("SELECT * FROM contacts")
    Flow<List<ContactEntity>> getAll();

    /**
     * Room tracks changes per table, so this Flow can emit after changes to any contacts row, not
     * only this id's row.
     */
    @Query("SELECT * FROM contacts WHERE id = :id")
    Flow<ContactEntity> findById(long id);

    @Insert(onConflict = 1)
    void insert(ContactEntity contact);

    @Insert(onConflict = 1)
    void insertAll(ArrayList<ContactEntity> contacts);

    @Query("DELETE FROM contacts WHERE id = :id")
    void deleteById(long id);
}
