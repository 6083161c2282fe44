/*
 * Opens the promotion details screen when a promotion card is tapped, passing the promotion's key
 * as newsId and its name as title. The nav controller is found through the adapter's activity and
 * the nav_host__fragment host, so that activity must contain this host.
 */
package adapters

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.Navigation
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import ru.gkgazoil.R

class PromotionClickListener(val adapter: PromotionsAdapter, key: Int?, item: GetPromotionsResponse) : View.OnClickListener {
    val key: Int?
    val item: GetPromotionsResponse
    override fun onClick(v: View) {
        // Throws NullPointerException if key is null.
        val promotionKey: Int = key!!
        val name: String = item.name
        val navController = Navigation.findNavController(adapter.activity, R.id.nav_host__fragment)
        Log.d("MyLogs", "${navController.currentDestination}")
        val map = HashMap<String, Any>()
        map["newsId"] = promotionKey
        map["title"] = name
        val bundle = Bundle()
        if (map.containsKey("newsId")) {
            bundle.putInt("newsId", map["newsId"] as Int)
        }
        if (map.containsKey("title")) {
            bundle.putString("title", map["title"] as String?)
        }
        navController.navigate(R.id.action_to_promotion_details, bundle, null)
    }

    init {
        this.key = key
        this.item = item
    }
}
