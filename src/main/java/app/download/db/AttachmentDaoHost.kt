/*
 * Room DAO for attachment rows keyed by lesson, so a lesson's attachments are written, read and
 * removed together.
 */
package app.download.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garreno.persistence.model.attachments.AttachmentItem

/** Attachments of downloaded lessons (table Attachments). */
@Dao
interface AttachmentDaoHost {
    /**
     * REPLACE overwrites a row whose key already exists instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<AttachmentItem>)

    @Query("SELECT * FROM Attachments WHERE lesson_id = :lessonId")
    fun getByLessonId(lessonId: Int): List<AttachmentItem>

    @Query("DELETE FROM Attachments WHERE lesson_id = :lessonId")
    fun deleteByLessonId(lessonId: Int)

    @Query("DELETE FROM Attachments")
    fun deleteAll()
}
