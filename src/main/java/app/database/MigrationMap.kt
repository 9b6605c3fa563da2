package app.database

import android.util.Log
import app.imageload.DatabaseConfiguration
import app.migration.Migration
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * Holds [Migration]s grouped by `startVersion`, each group in ascending order (based on `endVersion`).
 */
class MigrationMap {

    /**
     * Defines a mapping from `startVersion` to sorted (destination version, migration)
     * pairs. See [addMigrations].
     */
    val migrations: LinkedHashMap<Int, TreeMap<Int, Migration>>

    constructor(databaseConfiguration: DatabaseConfiguration) {
        migrations = LinkedHashMap<Int, TreeMap<Int, Migration>>(databaseConfiguration.migrationContainer)
    }

    constructor(kind: Int) {
        when (kind) {
            1 -> migrations = LinkedHashMap()
            3 -> migrations = LinkedHashMap()
            else -> migrations = LinkedHashMap()
        }
    }

    /**
     * Adds the given set of migrations.
     * If a migration with the same start-end versions is provided, the one provided later will override
     * the previous migration.
     */
    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            var versionMap = this.migrations.get(migration.startVersion)
            if (versionMap == null) {
                versionMap = TreeMap()
                this.migrations.put(migration.startVersion, versionMap)
            }
            if (versionMap.containsKey(migration.endVersion)) {
                Log.w("ROOM", ("Overriding migration " + versionMap.get(migration.endVersion) + " with " + migration))
            }
            versionMap.put(migration.endVersion, migration)
        }
    }

}
