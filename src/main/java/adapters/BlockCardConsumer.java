/*
 * Decides what a tapped card leads to once its check has succeeded. For a card in state 10 or 16
 * it sends the unblock request through the adapter's loadCards together with a fixed status
 * message. In every other state it asks for confirmation in a QuestionDialogFragment whose
 * listener is a BlockCardDialogListener for the same card.
 */
package adapters;

import io.reactivex.rxjava3.functions.Consumer;
import com.cydeto.jalvofen.retrofit.pojo.Cards;

import ru.gkgazoil.R;

import app.jalvofen.ui.QuestionDialogFragment;

/**
 * Runs after a successful card check; the result is not read.
 */
public final class BlockCardConsumer implements Consumer {
    public final CardListAdapter adapter;
    public final int state;
    public final Cards card;

    public BlockCardConsumer(CardListAdapter adapter, int state, Cards card) {
        this.adapter = adapter;
        this.state = state;
        this.card = card;
    }

    @Override
    public void accept(Object next) {
        // The state was read when the card was tapped, not when the check returned.
        if (state == 10 || state == 16) {
            // Unblocking skips the confirmation dialog entirely.
            adapter.loadCards(
                    adapter.repository.unblockCard(card.getCardKey()),
                    "Карта разблокирована"
            );
        } else {
            QuestionDialogFragment fragment = new QuestionDialogFragment(adapter.activity.getString(R.string.block_card_question));
            fragment.listener = new BlockCardDialogListener(adapter, card);
            fragment.show(adapter.activity.getSupportFragmentManager(), "QuestionDialogFragment");
        }
    }
}
