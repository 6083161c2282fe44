package jalvofen.common.data.db

import dao.NotificationsDao
import migration.Migration
import room.RoomDatabase
import sqlite.SupportSQLiteDatabase

abstract class NotificationsDb : RoomDatabase() {
    abstract fun notificationDao(): NotificationsDao

    companion object {
        @JvmField
        val createTableMigration = object : Migration() {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE notifications_remote(attachment TEXT, createdDt TEXT, fileName TEXT, header TEXT, messageKey INTEGER, readDt TEXT, state INTEGER, subject TEXT, `text` TEXT);")
            }
        }
    }
}
