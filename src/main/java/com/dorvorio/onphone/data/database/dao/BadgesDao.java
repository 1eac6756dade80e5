/*
 * Declares Room access to the badges table. Two Flows are offered: one of all rows and one of rows
 * where a number is sender or recipient. It also offers a one-shot lookup by sender, recipient and
 * SMS flag, a transactional insert, and two deletions.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dorvorio.onphone.data.database.model.BadgesEntity;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Data Access Object for Badges table
 */
@Dao
public interface BadgesDao {

    @Query("SELECT * FROM badges")
    Flow<List<BadgesEntity>> getAll();

    /**
     * The LIMIT 1 means the caller gets at most one row, and the implementation returns null when
     * nothing matches.
     */
    @Query("SELECT * FROM badges WHERE fromNumber = :fromNumber and toNumber = :toNumber and isSms = :isSms LIMIT 1")
    BadgesEntity findBadge(String fromNumber, String toNumber, boolean isSms);

    @Transaction
    void insertInTransaction(BadgesEntity entity);

    /**
     * A row matches when the number is on either side, and a row with the number on both sides
     * still appears once.
     */
    @Query("SELECT * FROM badges WHERE fromNumber = :number OR toNumber = :number")
    Flow<List<BadgesEntity>> getForNumber(String number);

    @Query("DELETE FROM badges WHERE fromNumber = :fromNumber and toNumber = :toNumber and isSms = :isSms")
    void deleteConversation(String fromNumber, String toNumber);

    @Query("DELETE FROM badges WHERE toNumber = :toNumber and isSms = :isSms")
    void deleteByToNumber(String toNumber);
}
