/*
 * Holds the adapter and the card that a block-confirmation dialog refers to; BlockCardConsumer
 * creates one for each dialog it shows.
 */
package adapters;

import com.cydeto.jalvofen.retrofit.pojo.Cards;

import app.jalvofen.ui.QuestionDialogFragment;

public final class BlockCardDialogListener implements QuestionDialogFragment.Listener {
    public final CardListAdapter adapter;
    public final Cards card;

    public BlockCardDialogListener(CardListAdapter adapter, Cards card) {
        this.adapter = adapter;
        this.card = card;
    }
}
