package mediator

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingSource.LoadResult.Page.Companion.COUNT_UNDEFINED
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
 * first page, an append adds the page after the rows loaded so far; the list ends when the server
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
            // The pages loaded start after itemsBefore rows (a reloaded list starts near where it
            // was scrolled to), so the next page starts after those rows and the loaded ones.
            LoadType.APPEND -> (state.pages.firstOrNull()?.itemsBefore?.takeIf { it != COUNT_UNDEFINED } ?: 0) +
                state.pages.sumOf { it.data.size }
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
