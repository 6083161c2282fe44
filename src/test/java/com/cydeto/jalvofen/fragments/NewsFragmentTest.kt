/*
 * Launches MainActivity with CardScreens.launch, opens the news screen from the drawer and drives
 * its four tabs, each with its own list and progress indicator. Tests compare the titles shown
 * with the sections the backend serves. They trigger paging by scrolling a list to its end and
 * read news.requests, whose entries look like section/page, to check which pages were asked for.
 * The failure cases switch the backend's failFeed, dropFeed or itemDelayMillis, or stop the
 * backend. They then check the toast, the log, or that a page is asked for again.
 */
package com.cydeto.jalvofen.fragments

import adapters.NewsAdapter
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.findNavController
import testing.await
import com.cydeto.jalvofen.fragments.CardScreens.launch
import com.cydeto.jalvofen.fragments.CardScreens.openFromDrawer
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ru.gkgazoil.R
import stub.backend.NewsRoutes.PAGE_SIZE
import testing.BackendRule

/** The news tabs and a news item's details, reached from MainActivity's drawer, against the stub news server. */
@RunWith(AndroidJUnit4::class)
class NewsFragmentTest {
    @get:Rule val rule = BackendRule()
    /**
     * A getter, so the news routes are looked up on the rule's backend each time.
     */
    private val news get() = rule.backend.news
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Set by openNews, which every test calls first.
     */
    private lateinit var activity: MainActivity

    /** Each tab's list and progress indicator, by tab position. */
    private val lists = listOf(R.id.all_news_type_fragment__recycler_view, R.id.type_news_fragment__recycler_view,
        R.id.type_promotion_fragment__recycler_view, R.id.type_company_events_fragment__recycler_view)
    /**
     * Indexed by tab position like lists; a tab's indicator going GONE is how scrollToEnd and the
     * first-page test tell that a load has ended.
     */
    private val progress = listOf(R.id.all_news_type_fragment__progress_indicator, R.id.type_news_fragment__progress_indicator,
        R.id.type_promotion_fragment__progress_indicator, R.id.type_company_events_fragment__progress_indicator)

    /**
     * Turns a boolean condition into the nullable form await takes: Unit once it holds, null to
     * keep waiting.
     */
    private fun waitUntil(what: () -> Boolean) = await { if (what()) Unit else null }

    private fun openNews() {
        activity = launch(rule.backend)
        openFromDrawer(activity, R.id.newsFragment)
        // Waits until navigation has actually reached the news screen, not just until the drawer
        // item was tapped.
        waitUntil { activity.findNavController().currentDestination?.id == R.id.newsFragment }
    }

    /** Taps the tab and waits for its list's first row. */
    private fun tab(position: Int): RecyclerView {
        activity.findViewById<TabLayout>(R.id.tab_layout__news_fragment).getTabAt(position)!!.select()
        // A row at position 0 means the tab's first page has been bound, not just requested.
        waitUntil { activity.findViewById<RecyclerView>(lists[position])?.findViewHolderForAdapterPosition(0) != null }
        // The list is looked up after the wait because it may exist only once the tab has been
        // created.
        return activity.findViewById(lists[position])
    }

    /**
     * Titles held by the adapter, including rows that are not laid out.
     */
    private fun RecyclerView.titles() = (adapter as NewsAdapter).items.map { it.title }
    /**
     * Every title the backend serves in that section, in order; a list is expected to match a
     * prefix of it.
     */
    private fun section(section: Int) = news.section(section).map { it.get("title").asString }

    /** Scrolls the list to its end and waits until the page it asks for has been answered or has failed. */
    private fun scrollToEnd(list: RecyclerView, position: Int) {
        // Counting requests before the scroll lets the wait tell a new page request from earlier
        // ones. Waiting for the indicator to hide as well ensures that its answer or failure has
        // been handled.
        val asked = news.requests.size
        // 100 000 pixels is far past any list's end.
        list.scrollBy(0, 100_000)
        waitUntil { news.requests.size > asked && activity.findViewById<View>(progress[position]).visibility == View.GONE }
    }

    @Test
    fun eachTabLoadsItsSectionAndTheNextPageAtTheEndUntilTheServerHasNoMore() {
        openNews()
        // Tabs 1 to 3 each show exactly their section's first page once selected.
        for (position in 1..3) {
            assertEquals(section(position).take(PAGE_SIZE), tab(position).titles())
        }
        val all = tab(0)
        val first = all.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(section(0)[0], first.findViewById<TextView>(R.id.news_title__news_card__text_view).text.toString())
        // Keeps paging until all of section 0 is listed; the extra scroll then asks for one more
        // page, and the list must stay the same.
        while (all.adapter!!.itemCount < section(0).size) scrollToEnd(all, 0)
        scrollToEnd(all, 0)
        assertEquals(section(0), all.titles())
        // Compared as a set, so a page asked for twice does not fail the test, but a page outside
        // this set does.
        assertEquals(setOf("0/1", "1/1", "2/1", "3/1", "0/2", "0/3", "0/4"), news.requests.toSet())
    }

    @Test
    fun rowImagesLoadFromTheNewsServer() {
        openNews()
        val image = tab(0).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.news_image__news_card__image_view)
        // The row's image arrives after the row, so the wait is for a BitmapDrawable in the view.
        waitUntil { image.drawable is BitmapDrawable }
        // ./upload/1.png of the seed: a 10x6 picture
        assertEquals(10, (image.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun aTapOpensTheItemsDetailsWithItsImageAndAnItemWithoutOneShowsWithoutIt() {
        openNews()
        // Row 0 of section 0 has an image, and row 2 has none.
        for ((position, hasImage) in listOf(0 to true, 2 to false)) {
            val list = tab(0)
            val item = news.section(0)[position]
            list.scrollToPosition(position)
            waitUntil { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            // The details screen hides this frame layout once the item's answer has been handled;
            // the failure test relies on it too.
            waitUntil { activity.findViewById<View>(R.id.news_details_fragment__frame_layout)?.visibility == View.GONE }
            fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
            assertEquals(item.get("title").asString, text(R.id.news_title__news_detail_fragment__text_view))
            assertEquals(item.get("date").asString, text(R.id.news_create_date__news_detail_fragment__text_view))
            // Tags are stripped with a regex and both sides are trimmed, so the check is on the
            // plain text the view shows from the HTML description.
            assertEquals(item.get("description").asString.replace(Regex("<[^>]+>"), "").trim(),
                text(R.id.new_description__news_detail_fragment__text_view).trim())
            val image = activity.findViewById<ImageView>(R.id.news_image__news_detail_fragment__image_view)
            if (hasImage) {
                waitUntil { image.visibility == View.VISIBLE && image.drawable is BitmapDrawable }
                assertEquals(10, (image.drawable as BitmapDrawable).bitmap.width)
            } else {
                assertEquals(View.GONE, image.visibility)
            }
            // Back to the news screen; the next pass selects tab 0 again.
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil { activity.findNavController().currentDestination?.id == R.id.newsFragment }
        }
    }

    @Test
    fun detailsThatCannotBeLoadedSaySo() {
        openNews()
        val list = tab(0)
        // Stopping the backend after the list has loaded makes only the details request fail.
        rule.backend.stop()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { activity.findViewById<View>(R.id.news_details_fragment__frame_layout)?.visibility == View.GONE }
        assertEquals(app.getString(R.string.request_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun detailsLeftBeforeTheirAnswerCancelTheRequestAndSayNothing() {
        openNews()
        val list = tab(0)
        // Delays item answers by 2 seconds, so the screen can be left while its request is
        // pending.
        news.itemDelayMillis = 2_000
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { activity.findNavController().currentDestination?.id == R.id.newsDetailsFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        val shown = activity.supportFragmentManager.findFragmentById(R.id.nav_host__fragment)!!.childFragmentManager
        // The details fragment must be gone from the nav host before the server stops, so a late
        // failure has no screen to report to.
        waitUntil { shown.fragments.none { it is NewsDetailsFragment } }

        rule.backend.stop()
        // the item's answer lost with the server, while the main looper runs
        waitUntil { rule.backend.router.open() == 0 }
        // No toast at all: leaving the screen reported no error.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFirstPageTheServerRefusesHidesTheIndicatorAndTheRecreatedListAsksForItAgain() {
        // Every feed request fails from the start.
        news.failFeed = true
        openNews()
        // The primary navigation fragment's children are the tab pages, tagged "f" followed by
        // their position.
        val pager = activity.supportFragmentManager.findFragmentById(R.id.nav_host__fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.childFragmentManager
        for (position in 0..3) {
            activity.findViewById<TabLayout>(R.id.tab_layout__news_fragment).getTabAt(position)!!.select()
            // Waits for this tab's failed first-page request and for the indicator to be hidden
            // after it.
            waitUntil { "$position/1" in news.requests && activity.findViewById<View>(progress[position])?.visibility == View.GONE }
            // The feed is allowed only while the tab is recreated, then made to fail again before
            // the next tab.
            news.failFeed = false
            // the tab's view destroyed and created again, as when the screen comes back from the back stack
            val fragment = pager.findFragmentByTag("f$position")!!
            // Detach and attach with commitNow destroy and recreate the tab's view at once, before
            // the wait.
            pager.beginTransaction().detach(fragment).commitNow()
            pager.beginTransaction().attach(fragment).commitNow()
            waitUntil { fragment.requireView().findViewById<RecyclerView>(lists[position]).titles().isNotEmpty() }
            // The recreated list asks for page 1 again and shows the section's first page.
            assertEquals(section(position).take(PAGE_SIZE), fragment.requireView().findViewById<RecyclerView>(lists[position]).titles())
            news.failFeed = true
        }
    }

    @Test
    fun aFailedPageIsLoggedAndScrollingAgainAsksForItAgain() {
        openNews()
        val all = tab(0)
        // dropFeed makes the next page request fail.
        news.dropFeed = true
        scrollToEnd(all, 0)
        // Only the first page stays listed after the failure.
        assertEquals(section(0).take(PAGE_SIZE), all.titles())
        // The failure is logged under the MyLogs tag with its exception attached.
        assertTrue(ShadowLog.getLogsForTag("MyLogs").any { it.msg == "Exception occurs" && it.throwable != null })
        news.dropFeed = false
        // Scrolls up a little first, so the next scroll to the end is a fresh move that can start
        // loading again.
        all.scrollBy(0, -200)
        scrollToEnd(all, 0)
        // The second page is now listed after the first.
        assertEquals(section(0).take(2 * PAGE_SIZE), all.titles())
        // the failed page itself again, not the one after it
        assertEquals(setOf("0/1", "0/2"), news.requests.filter { it.startsWith("0/") }.toSet())
    }
}
