/*
 * Runs a prepared Room query on the DAO's database and maps its first row to a Lesson, but only
 * for kind 2. Any other kind returns null without running the query. For kind 2 the cursor and the
 * query are released in finally, so the query cannot be run again after the first call.
 */
package callables

import androidx.room.RoomSQLiteQuery
import app.download.db.ItemBinding
import com.garreno.persistence.model.Lesson
import java.util.concurrent.Callable

/** Runs a query of the LessonDetail DAO; kind 2 reads one cached description into a Lesson. */
class DetailCallable(
    private val kind: Int,
    private val dao: ItemBinding,
    private val query: RoomSQLiteQuery,
) : Callable<Lesson?> {
    override fun call(): Lesson? {
        when (kind) {
            2 -> {
                val cursor = dao.db.query(query, null)
                try {
                    // An empty result gives null, and the finally block still closes the cursor
                    // and releases the query.
                    if (!cursor.moveToFirst()) return null
                    val idIndex = cursor.getColumnIndexOrThrow("id")
                    val descriptionIndex = cursor.getColumnIndexOrThrow("description")
                    // Each column read as SQL NULL becomes a null field rather than 0 or an empty
                    // string.
                    return Lesson(
                        id = if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex),
                        description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex),
                    )
                } finally {
                    cursor.close()
                    query.release()
                }
            }
        }
        // Every kind other than 2 ends here, and the query is neither run nor released.
        return null
    }
}
