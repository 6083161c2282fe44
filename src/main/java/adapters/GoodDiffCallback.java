package adapters;

import models.GoodEntry;

public final class GoodDiffCallback extends androidx.recyclerview.widget.q_2.e_2 {
    /**
     * Entries are the same item when their keys match; a null key on the old entry throws.
     */
    @Override
    public boolean b(Object oldItem, Object newItem) {
        GoodEntry oldEntry = (GoodEntry) oldItem;
        GoodEntry newEntry = (GoodEntry) newItem;
        return oldEntry.good.getKey().equals(newEntry.good.getKey());
    }

    /**
     * Compares whole entries through GoodEntry.equals.
     */
    @Override
    public boolean a(Object oldItem, Object newItem) {
        return ((GoodEntry) oldItem).equals((GoodEntry) newItem);
    }
}
