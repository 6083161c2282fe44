package app.jalvofen.ui

import android.database.sqlite.SQLiteDatabase
import androidx.arch.core.util.Function
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cydeto.jalvofen.fragments.MainFragment

// Shared listener: refreshes the main screen, or runs the given SQL statement and purges events that failed too often.
class RefreshAndPurgeListener(private val target: Any) : SwipeRefreshLayout.OnRefreshListener, Function<SQLiteDatabase, Any?> {
    override fun onRefresh() {
        // Throws ClassCastException unless this listener was built with a MainFragment.
        val target = target as MainFragment
        target.mainViewModel.refresh()
    }

    override fun apply(database: SQLiteDatabase): Any? {
        val target = target as String
        database.compileStatement(target).execute()
        // Runs after the caller's statement, removing every event whose attempt count has reached
        // 16.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
        return null
    }
}
