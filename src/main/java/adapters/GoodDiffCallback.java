/*
 * Tells DiffUtil how to compare GoodEntry items. Two entries count as the same item when their
 * goods have equal keys, and as unchanged when the entries are equal by equals.
 */
package adapters;

import androidx.recyclerview.widget.DiffUtil;

import models.GoodEntry;

public final class GoodDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        GoodEntry oldEntry = (GoodEntry) oldItem;
        GoodEntry newEntry = (GoodEntry) newItem;
        return oldEntry.good.getKey().equals(newEntry.good.getKey());
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
