/*
 * Click handler for a bonus-card dropdown: the card whose graphical number matches the clicked
 * text becomes the target, and if that number is also the current source, the source moves to
 * another card.
 */
package app.jalvofen.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards;

public final class BonusCardItemClickListener implements AdapterView.OnItemClickListener {

    public final BonusCardsCallback owner;

    public BonusCardItemClickListener(final BonusCardsCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The clicked row view is cast to TextView, and its text is the number matched below.
        final String number = ((TextView) view).getText().toString();
        final SendBonusBetweenSelfFragment fragment = this.owner.fragment;
        // Example: cards A, B, C with source A; picking A makes A the target, B becomes the source
        // and fromSelect shows B, and C no longer matches the new source text.
        for (ResponseGetBonusesCards card : fragment.cards) {
            if (card.getGraphicalNumber().equals(number)) {
                fragment.targetCard = card;
                continue;
            }
            // Picking the card already chosen as source moves the source to the other card
            if (number.equals(fragment.fromSelect.getText().toString())) {
                fragment.sourceCard = card;
                fragment.fromSelect.setText(card.getGraphicalNumber());
            }
        }
        fragment.refreshCardViews();
    }

}
