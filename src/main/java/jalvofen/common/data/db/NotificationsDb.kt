/*
 * Declares the Room database for the notifications_remote table at schema version 2, exposes its
 * DAO and supplies the step from version 1.
 */
package jalvofen.common.data.db

import androidx.room.Database
import dao.NotificationsDao
import androidx.room.migration.Migration
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import jalvofen.common.data.db.entity.NotificationRemoteEntity

@Database(entities = [NotificationRemoteEntity::class], version = 2, exportSchema = false)
abstract class NotificationsDb : RoomDatabase() {
    abstract fun notificationDao(): NotificationsDao

    companion object {
        /**
         * Upgrading from version 1 creates the table with the columns, types, NOT NULL rules and
         * single primary key the schema check expects, and copies no rows.
         */
        @JvmField
        val createTableMigration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE notifications_remote(attachment TEXT NOT NULL, createdDt TEXT NOT NULL, fileName TEXT NOT NULL, header TEXT NOT NULL, messageKey INTEGER NOT NULL PRIMARY KEY, readDt TEXT NOT NULL, state INTEGER NOT NULL, subject TEXT NOT NULL, `text` TEXT NOT NULL);")
            }
        }
    }
}
