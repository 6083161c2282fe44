/*
 * Lets ListAdapter match cart entries by their good's key, which must not be null on the old
 * entry, and treat a matched entry as changed when GoodEntry.equals returns false.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import models.GoodEntry;

public final class CartDiffCallback extends DiffUtil.ItemCallback<GoodEntry> {
    @Override
    public boolean areItemsTheSame(@NonNull GoodEntry oldItem, @NonNull GoodEntry newItem) {
        return oldItem.good.getKey().equals(newItem.good.getKey());
    }

    @Override
    public boolean areContentsTheSame(@NonNull GoodEntry oldItem, @NonNull GoodEntry newItem) {
        return oldItem.equals(newItem);
    }
}
