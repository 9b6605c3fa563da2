package app.download.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase

/** Cached lesson descriptions (table LessonDetail); [db] runs the hand-written queries of LessonDetailQuery. */
@Dao
abstract class ItemBinding(val db: RoomDatabase) {
    @Query("DELETE FROM LessonDetail")
    abstract fun deleteLessonDetails()
}
