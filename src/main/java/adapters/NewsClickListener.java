/*
 * Opens the news details screen for the tapped item. It reads the item's id at the bound position,
 * finds the activity's NavController and logs the current destination. It then navigates along the
 * news-to-details action with the id as the int argument "newsId".
 */
package adapters;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import java.util.HashMap;
import java.util.Map;

import ru.gkgazoil.R;

import static com.cydeto.jalvofen.NavHostFragmentKtKt.findNavController;

public final class NewsClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final int position;

    public NewsClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final int newsId = adapter.items.get(position).getId();
        NavController navController = findNavController((FragmentActivity) adapter.activity);
        Log.d("MyLogs", String.valueOf(navController.getCurrentDestination()));

        Map<String, Object> argumentMap = new HashMap<>();
        argumentMap.put("newsId", newsId);
        Bundle arguments = new Bundle();
        // The key was put just above, so this check always passes; the Integer unboxes to the int
        // argument.
        if (argumentMap.containsKey("newsId")) {
            arguments.putInt("newsId", (Integer) argumentMap.get("newsId"));
        }
        navController.navigate(R.id.action_newsFragment_to_newsDetailsFragment, arguments, null);
    }
}
