/*
 * Room data access for the records table, which is written and read one RecordEntity at a time by
 * id.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorvorio.onphone.data.database.model.RecordEntity;

@Dao
public interface RecordDao {

	/**
	 * <p>Insert the record replacing on conflict.</p>
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(final RecordEntity record);

	/**
	 * Room returns null when no row has this id.
	 */
	@Query("SELECT * FROM records WHERE id = :id")
	RecordEntity get(final String id);
}
