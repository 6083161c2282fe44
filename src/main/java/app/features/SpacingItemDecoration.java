package app.features;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every item gets sideSpacing left, right and bottom. Only the last item gets the extra bottom
 * space, and only the first one gets top space.
 */
public final class SpacingItemDecoration extends RecyclerView.l_2 {
    public final int bottomSpacing;
    public final int sideSpacing;

    public SpacingItemDecoration(int sideSpacing, int bottomSpacing) {
        this.sideSpacing = sideSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public final void d(Rect outRect, View view, RecyclerView parent, RecyclerView.y_2 state) {
        outRect.left = sideSpacing;
        outRect.right = sideSpacing;
        // adapter position of the view, or -1 when it has no owning RecyclerView
        RecyclerView.b0_2 holder = RecyclerView.Q(view);
        RecyclerView owner;
        int position;
        if (holder != null && (owner = holder.r) != null) {
            position = owner.N(holder);
        } else {
            position = -1;
        }
        // With sideSpacing 8 and bottomSpacing 16, the matching item gets bottom 24. A view with
        // no position (-1) matches when state.b() is 0.
        if (position == state.b() - 1) {
            outRect.bottom = sideSpacing + bottomSpacing;
        } else {
            outRect.bottom = sideSpacing;
        }
        // Same lookup as above. Items other than position 0 keep outRect.top as it was passed in.
        RecyclerView.b0_2 topHolder = RecyclerView.Q(view);
        int topPosition = -1;
        if (topHolder != null) {
            RecyclerView topOwner = topHolder.r;
            if (topOwner != null) {
                topPosition = topOwner.N(topHolder);
            }
        }
        if (topPosition == 0) {
            outRect.top = sideSpacing;
        }

    }
}
