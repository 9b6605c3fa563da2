/*
 * Reads one LessonDetail row by id from the local Room database as a suspending call. It builds a
 * one-argument query with the id bound, pairs it with the DAO in a DetailCallable, and runs that
 * through CoroutinesRoom.execute. The result is cast to a nullable Lesson.
 */
package com.garreno.app.ui.lesson.lesson_detail

import android.content.Context
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import callables.DetailCallable
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.repository.local.MyDatabase
import java.util.concurrent.Callable

internal class LessonDetailQuery(ctx: Context, id: Int) {
    val context: Context
    var lessonId: Int = 0

    init {
        context = ctx
        lessonId = id
    }

    suspend operator fun invoke(): Lesson? {

        val detailDao = MyDatabase.getInstance(context).lessonDetailDao()
        val sql = "SELECT * FROM LessonDetail WHERE id = ? LIMIT 1"
        // count is both the number of bind arguments and the 1-based index of the only
        // placeholder, so the id fills the single "?".
        val count = 1
        // acquire reuses a pooled query object sized for one argument.
        val roomSQLiteQueryInstance = RoomSQLiteQuery.acquire(sql, count)
        roomSQLiteQueryInstance.bindLong(count, lessonId.toLong())
        // A new signal for each call lets Room cancel the running query if the coroutine is
        // cancelled.
        val signalInstance = CancellationSignal()
        var db = detailDao.db
        // the first argument selects the query callable inside the shared class
        val detailCallable = DetailCallable(2, detailDao, roomSQLiteQueryInstance)
        // false runs the read outside a transaction.
        return CoroutinesRoom.execute(
            db as RoomDatabase,
            false,
            signalInstance,
            detailCallable as Callable<Any?>
        ) as Lesson?
    }
}
