package app.download.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import com.garreno.persistence.model.html_lesson.LessonDetail

/** Cached lesson descriptions (table LessonDetail); [db] runs the hand-written queries of LessonDetailQuery. */
@Dao
abstract class ItemBinding(val db: RoomDatabase) {
    @Query("DELETE FROM LessonDetail")
    abstract fun deleteLessonDetails()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertLessonDetail(detail: LessonDetail)
}
