/*
 * Declares the Room database over the DownloadItem, AttachmentItem and LessonDetail entities at
 * schema version 13, and hands out one shared instance. getInstance builds it lazily under a lock
 * on the companion object and registers two migrations so that a database file at version 11 or 12
 * can be brought up to 13.
 */
package com.garreno.persistence.repository.local

import app.download.db.AddLessonTablesMigration
import app.download.db.AttachmentDaoHost
import app.download.db.DownloadDaoHost
import app.download.db.ItemBinding
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.attachments.AttachmentItem
import com.garreno.persistence.model.html_lesson.LessonDetail

@Database(entities = [DownloadItem::class, AttachmentItem::class, LessonDetail::class], version = 13, exportSchema = false)
abstract class MyDatabase : RoomDatabase() {
    abstract fun downloadDao(): DownloadDaoHost
    abstract fun attachmentDao(): AttachmentDaoHost
    abstract fun lessonDetailDao(): ItemBinding

    companion object {
        var instance: MyDatabase? = null

        // The third argument selects the migration variant
        val migration11To12 = AddLessonTablesMigration(11, 12, 0)
        /**
         * Room chains registered migrations, so a version 11 file runs 11 to 12 and then 12 to 13.
         */
        val migration12To13 = AddLessonTablesMigration(12, 13, 1)

        @JvmStatic
        fun getInstance(context: Context): MyDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases; applicationContext keeps the singleton from holding on
                // to an Activity.
                instance ?: Room.databaseBuilder(context.applicationContext, MyDatabase::class.java, "app_database")
                    .addMigrations(migration11To12, migration12To13)
                    .build()
                    .also { instance = it }
            }

    }
}
