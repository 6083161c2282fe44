package jalvofen.common.data.db

import dao.NotificationsDao
import dao.NotificationsDao_Impl
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.Collections
import java.util.TreeMap
import androidx.room.migration.Migration
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.util.TableInfo
import androidx.room.migration.AutoMigrationSpec

class NotificationsDb_Impl : NotificationsDb() {
  @JvmField
  @Volatile
  var _dao: NotificationsDao_Impl? = null

  /**
   * Tracks writes to notifications_remote alone; both maps are empty because the schema has no FTS
   * shadow tables and no views over this table.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "notifications_remote")
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(2) carries version 2, as in the @Database annotation; both hash arguments are
    // IDENTITY_HASH, so a stored hash equal to it is required.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The column order differs from the migration's CREATE TABLE, which validation ignores
        // because columns are compared through maps keyed by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notifications_remote` (`messageKey` INTEGER NOT NULL, `attachment` TEXT NOT NULL, `createdDt` TEXT NOT NULL, `fileName` TEXT NOT NULL, `header` TEXT NOT NULL, `readDt` TEXT NOT NULL, `state` INTEGER NOT NULL, `subject` TEXT NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`messageKey`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row even if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')")
      }

      // Drops the entity table only; room_master_table stays.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `notifications_remote`")
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Must run on every open, not only on creation, so observers hear about writes made
        // through this connection.
        internalInitInvalidationTracker(db)
      }

      public override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsNotificationsRemote: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        // The fourth argument is the primary-key position: 1 for messageKey, the only key column,
        // 0 for all others; null means no default is expected.
        _columnsNotificationsRemote.put("messageKey", TableInfo.Column("messageKey", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationsRemote.put("attachment", TableInfo.Column("attachment", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationsRemote.put("createdDt", TableInfo.Column("createdDt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationsRemote.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationsRemote.put("header", TableInfo.Column("header", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationsRemote.put("readDt", TableInfo.Column("readDt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationsRemote.put("state", TableInfo.Column("state", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationsRemote.put("subject", TableInfo.Column("subject", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationsRemote.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The entity declares no foreign keys and no indices.
        val _foreignKeysNotificationsRemote: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesNotificationsRemote: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoNotificationsRemote: TableInfo = TableInfo("notifications_remote", _columnsNotificationsRemote,
            _foreignKeysNotificationsRemote, _indicesNotificationsRemote)

        // Schema of the table as it currently exists in the database
        val _columnsExisting: Map<String, TableInfo.Column> =
            _db.query("PRAGMA table_info(`notifications_remote`)").use { cursor ->
              if (cursor.columnCount <= 0) {
                // A result with no columns yields an empty map, which cannot equal the nine
                // expected columns.
                emptyMap()
              } else {
                val nameIndex: Int = cursor.getColumnIndex("name")
                val typeIndex: Int = cursor.getColumnIndex("type")
                val notNullIndex: Int = cursor.getColumnIndex("notnull")
                val pkIndex: Int = cursor.getColumnIndex("pk")
                val defaultValueIndex: Int = cursor.getColumnIndex("dflt_value")
                buildMap<String, TableInfo.Column> {
                  while (cursor.moveToNext()) {
                    val name: String = cursor.getString(nameIndex)
                    val type: String = cursor.getString(typeIndex)
                    // SQLite reports notnull as 0 or 1, so any nonzero value counts as NOT NULL.
                    val notNull: Boolean = cursor.getInt(notNullIndex) != 0
                    // 0 for non-key columns, otherwise the 1-based position within the primary
                    // key, matching the expected values above.
                    val primaryKeyPosition: Int = cursor.getInt(pkIndex)
                    val defaultValue: String? = cursor.getString(defaultValueIndex)
                    put(name, TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, TableInfo.CREATED_FROM_DATABASE))
                  }
                }
              }
            }

        // Reads the cursor twice: first every row into a sorted list of column mappings, then
        // again to build one ForeignKey per key id.
        val _foreignKeysExisting: Set<TableInfo.ForeignKey> =
            _db.query("PRAGMA foreign_key_list(`notifications_remote`)").use { cursor ->
              val idIndex: Int = cursor.getColumnIndex("id")
              val seqIndex: Int = cursor.getColumnIndex("seq")
              val tableIndex: Int = cursor.getColumnIndex("table")
              val onDeleteIndex: Int = cursor.getColumnIndex("on_delete")
              val onUpdateIndex: Int = cursor.getColumnIndex("on_update")
              val mappingIdIndex: Int = cursor.getColumnIndex("id")
              val mappingSeqIndex: Int = cursor.getColumnIndex("seq")
              val fromIndex: Int = cursor.getColumnIndex("from")
              val toIndex: Int = cursor.getColumnIndex("to")
              // Sorting by id then seq puts each key's columns in key order; rows (id 1, seq 1)
              // and (id 1, seq 0) give seq 0's columns first.
              val ordered: List<ForeignKeyWithSequence> =
                  buildList<ForeignKeyWithSequence> {
                    while (cursor.moveToNext()) {
                      val id: Int = cursor.getInt(mappingIdIndex)
                      val seq: Int = cursor.getInt(mappingSeqIndex)
                      val from: String = cursor.getString(fromIndex)
                      val to: String = cursor.getString(toIndex)
                      add(ForeignKeyWithSequence(id, seq, from, to))
                    }
                  }.sorted()
              // Rewinds before the first row; without it the second loop would start at the end
              // and add nothing.
              cursor.moveToPosition(-1)
              buildSet<TableInfo.ForeignKey> {
                while (cursor.moveToNext()) {
                  // A key over several columns has one row per column; only its seq 0 row creates
                  // the ForeignKey, so each key is added once.
                  if (cursor.getInt(seqIndex) != 0) {
                    continue
                  }
                  val id: Int = cursor.getInt(idIndex)
                  val columnNames = ArrayList<String>()
                  val referenceColumnNames = ArrayList<String>()
                  // A two-column key with id 0 collects both from names and both to names here, in
                  // seq order.
                  ordered.filter { it.id == id }.forEach {
                    columnNames.add(it.from)
                    referenceColumnNames.add(it.to)
                  }
                  val table: String = cursor.getString(tableIndex)
                  val onDelete: String = cursor.getString(onDeleteIndex)
                  val onUpdate: String = cursor.getString(onUpdateIndex)
                  add(TableInfo.ForeignKey(table, onDelete, onUpdate, columnNames, referenceColumnNames))
                }
              }
            }

        // Null instead of a set when index_list lacks an expected column (getColumnIndex gives -1)
        // or any index's details cannot be read.
        val _indicesExisting: Set<TableInfo.Index>? =
            _db.query("PRAGMA index_list(`notifications_remote`)").use indexList@{ cursor ->
              val nameIndex: Int = cursor.getColumnIndex("name")
              val originIndex: Int = cursor.getColumnIndex("origin")
              val uniqueIndex: Int = cursor.getColumnIndex("unique")
              if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                null
              } else {
                buildSet<TableInfo.Index> {
                  while (cursor.moveToNext()) {
                    // Only indices created with CREATE INDEX are compared
                    if ("c" != cursor.getString(originIndex)) {
                      // Indices with origin "u" or "pk" come from UNIQUE and PRIMARY KEY
                      // constraints and are skipped.
                      continue
                    }
                    val indexName: String = cursor.getString(nameIndex)
                    // Only the value 1 counts as a UNIQUE index.
                    val unique: Boolean = cursor.getInt(uniqueIndex) == 1
                    val index: TableInfo.Index? =
                        _db.query("PRAGMA index_xinfo(`" + indexName + "`)").use { indexCursor ->
                          val seqnoIndex: Int = indexCursor.getColumnIndex("seqno")
                          val cidIndex: Int = indexCursor.getColumnIndex("cid")
                          val columnNameIndex: Int = indexCursor.getColumnIndex("name")
                          val descIndex: Int = indexCursor.getColumnIndex("desc")
                          // Without all four columns this index, and with it the whole index set,
                          // becomes null.
                          if (seqnoIndex == -1 || cidIndex == -1 || columnNameIndex == -1 || descIndex == -1) {
                            null
                          } else {
                            // TreeMaps keyed by seqno hand back columns and sort orders in index
                            // position order whatever order the rows arrive in.
                            val columnsMap = TreeMap<Int, String>()
                            val ordersMap = TreeMap<Int, String>()
                            while (indexCursor.moveToNext()) {
                              // cid is -1 for the rowid and -2 for expressions; these entries are
                              // left out so only named table columns are compared.
                              if (indexCursor.getInt(cidIndex) < 0) {
                                continue
                              }
                              val seq: Int = indexCursor.getInt(seqnoIndex)
                              val columnName: String = indexCursor.getString(columnNameIndex)
                              // An index on messageKey DESC would give the orders list ["DESC"].
                              val order: String = if (indexCursor.getInt(descIndex) > 0) "DESC" else "ASC"
                              columnsMap.put(seq, columnName)
                              ordersMap.put(seq, order)
                            }
                            TableInfo.Index(indexName, unique, columnsMap.values.toList(),
                                ordersMap.values.toList())
                          }
                        }
                    // Returns from the whole indexList lambda, so one unreadable index makes the
                    // result null rather than a partial set.
                    if (index == null) {
                      return@indexList null
                    }
                    add(index)
                  }
                }
              }
            }

        // Combines the three readings into the found schema.
        val _existingNotificationsRemote: TableInfo = TableInfo("notifications_remote", _columnsExisting, _foreignKeysExisting,
            _indicesExisting)
        // On a mismatch the message names the table and entity and prints expected and found
        // schemas, and RoomOpenHelper rejects the database.
        if (!_infoNotificationsRemote.equals(_existingNotificationsRemote)) {
          return RoomOpenHelper.ValidationResult(expectedFoundMsg = "notifications_remote(jalvofen.common.data.db.entity.NotificationRemoteEntity).\n Expected:\n"
              + _infoNotificationsRemote + "\n Found:\n" + _existingNotificationsRemote, isValid = false)
        }
        return RoomOpenHelper.ValidationResult(expectedFoundMsg = null, isValid = true)
      }
    }, IDENTITY_HASH, IDENTITY_HASH)
    // Wraps the callback with the context and file name from the configuration before the factory
    // builds the real helper.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback)
    // The factory is asserted non-null, so a configuration without one throws a
    // NullPointerException here.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  /**
   * Deletes every row of notifications_remote through the superclass; false marks the schema as
   * having no foreign keys.
   */
  public override fun clearAllTables() {
    super.performClear(false, "notifications_remote")
  }

  /**
   * No auto-migrations exist; version changes rely on manual Migration objects.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
      Arrays.asList<Migration>()

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> =
        HashMap<Class<*>, List<Class<*>>>()
    // The DAO maps to an empty list because its queries need no type converters.
    _typeConvertersMap.put(NotificationsDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Empty because no auto-migration specs are required.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Double-checked locking: the first check skips the lock once the DAO exists, and the second,
   * inside the lock, keeps two threads from each creating one.
   */
  public override fun notificationDao(): NotificationsDao {
    if (_dao != null) {
      return _dao!!
    }
    synchronized(this) {
      if (_dao == null) {
        _dao = NotificationsDao_Impl(this)
      }
      return _dao!!
    }
  }

  private companion object {
    /** The schema's identity, stored in room_master_table and checked on every open. */
    const val IDENTITY_HASH: String = "5f0c3a9e2b7d4c18a6e1f3d2b9c8a7e4"
  }

  /** One row of PRAGMA foreign_key_list, ordered by key id and then column sequence. */
  private class ForeignKeyWithSequence(val id: Int, val sequence: Int, val from: String, val to: String) :
      Comparable<ForeignKeyWithSequence> {
    /**
     * (id 0, seq 1) vs (id 0, seq 0) gives idCmp 0, then 1 - 0 = 1, so seq 0 sorts first; (id 2,
     * any) vs (id 1, any) returns 1 without looking at seq.
     */
    override fun compareTo(other: ForeignKeyWithSequence): Int {
      val idCmp = id - other.id
      return if (idCmp == 0) sequence - other.sequence else idCmp
    }
  }
}
