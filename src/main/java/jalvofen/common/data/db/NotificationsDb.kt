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
        @JvmField
        val createTableMigration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE notifications_remote(attachment TEXT, createdDt TEXT, fileName TEXT, header TEXT, messageKey INTEGER, readDt TEXT, state INTEGER, subject TEXT, `text` TEXT);")
            }
        }
    }
}
