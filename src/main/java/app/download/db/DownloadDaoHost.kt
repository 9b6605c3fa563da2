/*
 * Room DAO over download rows. Blocking calls write and read single rows, while LiveData queries
 * let screens observe downloads by lesson, status or product as the table changes.
 */
package app.download.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.garreno.persistence.model.DownloadItem

/** Downloaded lessons (table Downloads). Blocking calls: DownloadHelper runs them off the main thread. */
@Dao
interface DownloadDaoHost {
    /**
     * Returns the row id Room assigns to the new row.
     */
    @Insert
    fun insert(item: DownloadItem): Long

    @Update
    fun update(item: DownloadItem)

    @Delete
    fun delete(item: DownloadItem)

    @Query("DELETE FROM Downloads WHERE lesson_id = :lessonId")
    fun deleteByLessonId(lessonId: Int)

    @Query("DELETE FROM Downloads")
    fun deleteAll()

    /**
     * The LiveData form emits again after table changes and holds null while the lesson has no
     * row. findByLessonId below is its one-shot form.
     */
    @Query("SELECT * FROM Downloads WHERE lesson_id = :lessonId LIMIT 1")
    fun getByLessonId(lessonId: Int): LiveData<DownloadItem?>

    @Query("SELECT * FROM Downloads WHERE lesson_id = :lessonId LIMIT 1")
    fun findByLessonId(lessonId: Int): DownloadItem?

    @Query("SELECT * FROM Downloads WHERE download_ID = :downloadId")
    fun findByDownloadId(downloadId: Long): List<DownloadItem>

    @Query("SELECT * FROM Downloads ORDER BY id")
    fun getAll(): List<DownloadItem>

    /**
     * Status filters take a list, so one query can cover several statuses; rows come back in id
     * order.
     */
    @Query("SELECT * FROM Downloads WHERE download_status IN (:statuses) ORDER BY id")
    fun getByStatus(statuses: List<Int>): LiveData<List<DownloadItem>>

    @Query("SELECT * FROM Downloads WHERE product_id = :productId AND download_status IN (:statuses) ORDER BY id")
    fun getByProductId(productId: Int, statuses: List<Int>): LiveData<List<DownloadItem>>

    @Query("SELECT * FROM Downloads WHERE product_id = :productId ORDER BY id")
    fun findByProductId(productId: Int): List<DownloadItem>

    /**
     * Counts the matching rows; observers get the new count after each table change.
     */
    @Query("SELECT COUNT(*) FROM Downloads WHERE download_status IN (:statuses)")
    fun countByStatus(statuses: List<Int>): LiveData<Int?>
}
