package mediator

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import app.api.CardsRepository
import jalvofen.common.api.model.NotificationsResponseDto
import jalvofen.common.data.db.NotificationsDb
import jalvofen.common.data.db.entity.NotificationRemoteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

/**
 * Fills notifications_remote from the server page by page: a refresh replaces the table with the
 * first page, an append adds the page after the rows cached so far; the list ends when the server
 * has sent all of its totalCount.
 */
@OptIn(ExperimentalPagingApi::class)
class NotificationsRemoteMediator(
    private val repository: CardsRepository,
    private val db: NotificationsDb
) : RemoteMediator<Int, NotificationRemoteEntity>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, NotificationRemoteEntity>
    ): MediatorResult {
        val offset = when (loadType) {
            LoadType.REFRESH -> 0
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            // The cache holds the server's rows in its order, one page after another, so the next
            // page starts after the rows it holds (the pages shown may predate the last refresh).
            LoadType.APPEND -> withContext(Dispatchers.IO) { db.notificationDao().count() }
        }
        return try {
            val page = withContext(Dispatchers.IO) {
                val page = repository.getNotifications(offset, state.config.pageSize).await()
                db.runInTransaction {
                    if (loadType == LoadType.REFRESH) {
                        db.notificationDao().clearAll()
                    }
                    db.notificationDao().insertAll(page.notifications.map { it.toEntity() })
                }
                page
            }
            MediatorResult.Success(endOfPaginationReached = offset + page.notifications.size >= page.totalCount)
        } catch (e: IOException) {
            MediatorResult.Error(e)
        } catch (e: HttpException) {
            MediatorResult.Error(e)
        }
    }

    private fun NotificationsResponseDto.Notification.toEntity() = NotificationRemoteEntity(
        messageKey = messageKey,
        attachment = attachment.orEmpty(),
        createdDt = createDatetime,
        fileName = fileName.orEmpty(),
        header = header,
        readDt = readDatetime.orEmpty(),
        state = state,
        subject = subject,
        text = text
    )
}
