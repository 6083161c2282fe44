package adapters;

import com.cydeto.jalvofen.retrofit.pojo.Cards;

import app.jalvofen.ui.QuestionDialogFragment;

/**
 * Binds the block confirmation dialog to the adapter and the chosen card.
 */
public final class BlockCardDialogListener implements QuestionDialogFragment.Listener {
    public final CardListAdapter presenter;
    public final Cards card;

    public BlockCardDialogListener(CardListAdapter presenter, Cards card) {
        this.presenter = presenter;
        this.card = card;
    }
}
