/*
 * Room schema migration whose step field selects the SQL run between its start and end versions.
 * Step 0 creates the LessonDetail table keyed by id. Any other step adds an integer column to
 * Downloads, and its default gives existing rows 0.
 */
package app.download.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddLessonTablesMigration extends Migration {
    public final int step;

    public AddLessonTablesMigration(int startVersion, int endVersion, int step) {
    super(startVersion, endVersion);
    this.step = step;
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
    switch (this.step) {
        case 0:
        db.execSQL("CREATE TABLE LessonDetail (id INTEGER, description TEXT, PRIMARY KEY(id))");
        return;
    default:
        db.execSQL("ALTER TABLE Downloads ADD COLUMN lesson_chromecast_enabled INTEGER DEFAULT 0");
        return;
    }
    }
}
