/*
 * Implements each NotificationsDao method against the given RoomDatabase. The constructor builds
 * the reusable insert adapter and delete statement once. InsertAll and clearAll run inside a
 * transaction, count runs a one-off query, and getAll wraps its query in a
 * LimitOffsetPagingSource. Each method checks that it is not inside a suspending transaction,
 * because these calls block the calling thread.
 */
package dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import jalvofen.common.`data`.db.entity.NotificationRemoteEntity
import java.lang.Class
import kotlin.Int
import kotlin.String
import kotlin.Suppress
import kotlin.collections.List
import kotlin.collections.MutableList

/**
 * Room's implementation of NotificationsDao, in the form room-compiler gives it (as
 * NotificationsDb_Impl): the insert, clear and count statements the remote mediator runs, and getAll as
 * a LimitOffsetPagingSource that reloads when notifications_remote changes.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class NotificationsDao_Impl(
  __db: RoomDatabase,
) : NotificationsDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfNotificationRemoteEntity:
      EntityInsertionAdapter<NotificationRemoteEntity>

  private val __preparedStmtOfClearAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfNotificationRemoteEntity = object :
        EntityInsertionAdapter<NotificationRemoteEntity>(__db) {
      // The nine placeholders follow this column order, and bind fills them in the same order.
      // Adding a column needs an entry in both places.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `notifications_remote` (`messageKey`,`attachment`,`createdDt`,`fileName`,`header`,`readDt`,`state`,`subject`,`text`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Indices start at 1 and match the column list. MessageKey and state go through toLong
      // because bindLong takes a Long.
      protected override fun bind(statement: SupportSQLiteStatement,
          entity: NotificationRemoteEntity) {
        statement.bindLong(1, entity.messageKey.toLong())
        statement.bindString(2, entity.attachment)
        statement.bindString(3, entity.createdDt)
        statement.bindString(4, entity.fileName)
        statement.bindString(5, entity.header)
        statement.bindString(6, entity.readDt)
        statement.bindLong(7, entity.state.toLong())
        statement.bindString(8, entity.subject)
        statement.bindString(9, entity.text)
      }
    }
    // The DELETE is compiled once and lent out through acquire and release, so repeated clears
    // reuse the same statement.
    this.__preparedStmtOfClearAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM notifications_remote"
        return _query
      }
    }
  }

  public override fun insertAll(notifications: List<NotificationRemoteEntity>) {
    // Refuses to run inside a suspending Room transaction, because this method blocks the thread.
    __db.assertNotSuspendingTransaction()
    // The whole list runs in one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and rolls back every row of the batch.
    __db.beginTransaction()
    try {
      __insertionAdapterOfNotificationRemoteEntity.insert(notifications)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun clearAll() {
    __db.assertNotSuspendingTransaction()
    // The statement is acquired before the transaction and released in the outer finally, so it
    // goes back to the shared slot even when the delete throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfClearAll.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt)
    }
  }

  public override fun count(): Int {
    // Zero bind arguments, because the query has no placeholders. The pooled query object is
    // returned through release in the finally block.
    val _statement: RoomSQLiteQuery = acquire("SELECT COUNT(*) FROM notifications_remote", 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = __db.query(_statement, null)
    try {
      // COUNT(*) yields exactly one row even for an empty table, where it holds 0. The else branch
      // covers only a cursor with no rows.
      return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public override fun getAll(): PagingSource<Int, NotificationRemoteEntity> {
    val _sql: String =
        "SELECT * FROM notifications_remote ORDER BY createdDt DESC, messageKey DESC"
    // Each call acquires its own statement, because every PagingSource keeps its query. After the
    // table changes, Paging asks getAll for a new source.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return object : LimitOffsetPagingSource<NotificationRemoteEntity>(_statement, __db,
        "notifications_remote") {
      // The paging source adds LIMIT and OFFSET to the query, so the cursor holds one page. For
      // example, offset 40 with limit 20 reads rows 41 to 60 in this order.
      protected override fun convertRows(cursor: Cursor): List<NotificationRemoteEntity> {
        // Columns are looked up by name once per page, so SELECT * works whatever the table's
        // column order. A missing column throws IllegalArgumentException.
        val _cursorIndexOfMessageKey: Int = getColumnIndexOrThrow(cursor, "messageKey")
        val _cursorIndexOfAttachment: Int = getColumnIndexOrThrow(cursor, "attachment")
        val _cursorIndexOfCreatedDt: Int = getColumnIndexOrThrow(cursor, "createdDt")
        val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(cursor, "fileName")
        val _cursorIndexOfHeader: Int = getColumnIndexOrThrow(cursor, "header")
        val _cursorIndexOfReadDt: Int = getColumnIndexOrThrow(cursor, "readDt")
        val _cursorIndexOfState: Int = getColumnIndexOrThrow(cursor, "state")
        val _cursorIndexOfSubject: Int = getColumnIndexOrThrow(cursor, "subject")
        val _cursorIndexOfText: Int = getColumnIndexOrThrow(cursor, "text")
        val _result: MutableList<NotificationRemoteEntity> =
            ArrayList<NotificationRemoteEntity>(cursor.getCount())
        while (cursor.moveToNext()) {
          val _item: NotificationRemoteEntity
          val _tmpMessageKey: Int
          _tmpMessageKey = cursor.getInt(_cursorIndexOfMessageKey)
          val _tmpAttachment: String
          _tmpAttachment = cursor.getString(_cursorIndexOfAttachment)
          val _tmpCreatedDt: String
          _tmpCreatedDt = cursor.getString(_cursorIndexOfCreatedDt)
          val _tmpFileName: String
          _tmpFileName = cursor.getString(_cursorIndexOfFileName)
          val _tmpHeader: String
          _tmpHeader = cursor.getString(_cursorIndexOfHeader)
          val _tmpReadDt: String
          _tmpReadDt = cursor.getString(_cursorIndexOfReadDt)
          val _tmpState: Int
          _tmpState = cursor.getInt(_cursorIndexOfState)
          val _tmpSubject: String
          _tmpSubject = cursor.getString(_cursorIndexOfSubject)
          val _tmpText: String
          _tmpText = cursor.getString(_cursorIndexOfText)
          _item =
              NotificationRemoteEntity(_tmpMessageKey,_tmpAttachment,_tmpCreatedDt,_tmpFileName,_tmpHeader,_tmpReadDt,_tmpState,_tmpSubject,_tmpText)
          _result.add(_item)
        }
        return _result
      }
    }
  }

  /**
   * Lists the type converter classes this DAO needs. There are none, because every column maps to
   * Int or String.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
