/*
 * Room DAO for the text_data table: reads every row into a list, and inserts an entity, replacing
 * any row whose key conflicts.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorvorio.onphone.data.database.model.TextDataEntity;

import java.util.List;

@Dao
public interface TextDataDao {
    @Query("SELECT * FROM text_data")
    List<TextDataEntity> getAllTextData();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTextData(TextDataEntity entity);
}
