package app.features;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every item gets sideSpacing left, right and bottom. Only the last item gets the extra bottom
 * space, and only the first one gets top space.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;
    public final int sideSpacing;

    public SpacingItemDecoration(int sideSpacing, int bottomSpacing) {
        this.sideSpacing = sideSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = sideSpacing;
        outRect.right = sideSpacing;
        // adapter position of the view, or -1 when it has no owning RecyclerView
        int position = parent.getChildAdapterPosition(view);
        // With sideSpacing 8 and bottomSpacing 16, the matching item gets bottom 24. A view with
        // no position (-1) matches when state.getItemCount() is 0.
        if (position == state.getItemCount() - 1) {
            outRect.bottom = sideSpacing + bottomSpacing;
        } else {
            outRect.bottom = sideSpacing;
        }
        // Same lookup as above. Items other than position 0 keep outRect.top as it was passed in.
        int topPosition = parent.getChildAdapterPosition(view);
        if (topPosition == 0) {
            outRect.top = sideSpacing;
        }

    }
}
