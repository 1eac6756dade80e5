/*
 * Declares Room access to the dialogues table. It offers a transactional replaceAll for one
 * sender's dialogues, a Flow of all dialogues from a sender, and a one-shot lookup by sender and
 * recipient. It also offers an update of the read flag and a delete by the sender and recipient
 * pair.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dorvorio.onphone.data.database.model.DialogueEntity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface DialogueDao {

    @Transaction
    void replaceAll(String fromNumber, ArrayList<DialogueEntity> dialogues);

    /**
     * Emits again each time the dialogues table changes.
     */
    @Query("SELECT * FROM dialogues WHERE fromNumber = :fromNumber")
    Flow<List<DialogueEntity>> getDialoguesFrom(String fromNumber);

    @Query("SELECT * FROM dialogues WHERE fromNumber = :fromNumber and toNumber = :toNumber")
    DialogueEntity findDialogue(String fromNumber, String toNumber);

    /**
     * Changes only isRead, on every row with that sender and recipient pair.
     */
    @Query("UPDATE dialogues SET isRead = :isRead WHERE fromNumber = :fromNumber and toNumber = :toNumber")
    void updateRead(String fromNumber, String toNumber, boolean isRead);

    @Query("DELETE FROM dialogues WHERE fromNumber = :fromNumber and toNumber = :toNumber")
    void delete(String fromNumber, String toNumber);
}
