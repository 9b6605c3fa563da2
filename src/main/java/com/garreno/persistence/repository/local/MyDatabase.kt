package com.garreno.persistence.repository.local

import app.download.db.AddLessonTablesMigration
import app.download.db.AttachmentDaoHost
import app.download.db.DownloadDaoHost
import app.download.db.ItemBinding
import f4.p_2

abstract class MyDatabase : p_2() {
    abstract fun downloadDao(): DownloadDaoHost
    abstract fun attachmentDao(): AttachmentDaoHost
    abstract fun lessonDetailDao(): ItemBinding

    companion object {
        var instance: MyDatabase? = null

        // The third argument selects the migration variant
        val migration11To12 = AddLessonTablesMigration(11, 12, 0)
        /**
         * Each migration advances one schema version, so together they take a database from
         * version 11 to 13.
         */
        val migration12To13 = AddLessonTablesMigration(12, 13, 1)

    }
}
