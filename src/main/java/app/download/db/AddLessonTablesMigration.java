package app.download.db;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import migration.Migration;

public final class AddLessonTablesMigration extends Migration {
    public final int step;

    public AddLessonTablesMigration(int startVersion, int endVersion, int step) {
    super(startVersion, endVersion);
    this.step = step;
    }

    @Override // migration.Migration
    public final void migrate(FrameworkSQLiteDatabase db) {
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
