/*
 * Room DAO over the notifications_remote table. GetAll pages its rows for display, insertAll and
 * clearAll change the stored rows, and count reports how many there are.
 */
package dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jalvofen.common.data.db.entity.NotificationRemoteEntity

@Dao
interface NotificationsDao {
    /** Newest first, as the server sends them. */
    @Query("SELECT * FROM notifications_remote ORDER BY createdDt DESC, messageKey DESC")
    fun getAll(): PagingSource<Int, NotificationRemoteEntity>

    /**
     * With REPLACE, a row that conflicts on a unique key is deleted and the new one is stored, so
     * re-sending a notification updates it instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(notifications: List<NotificationRemoteEntity>)

    @Query("DELETE FROM notifications_remote")
    fun clearAll()

    @Query("SELECT COUNT(*) FROM notifications_remote")
    fun count(): Int
}
