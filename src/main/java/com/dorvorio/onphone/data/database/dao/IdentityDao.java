/*
 * Room data access for the identity table, keyed by an integer id: a suspending insert that
 * replaces a clashing row, a Flow that emits the row again whenever the table changes, and a
 * one-shot suspending read.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorvorio.onphone.data.database.model.IdentityEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface IdentityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(final IdentityEntity identity, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM identity WHERE id = :id")
    Flow<IdentityEntity> observeIdentity(final int id);

    @Query("SELECT * FROM identity WHERE id = :id")
    Object getIdentity(final int id, final Continuation<? super IdentityEntity> continuation);
}
