package app.jalvofen.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards;

public final class BonusCardClickListener implements AdapterView.OnItemClickListener {
    public final BonusCardsCallback owner;

    public BonusCardClickListener(BonusCardsCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String number = ((TextView) view).getText().toString();
        SendBonusBetweenSelfFragment fragment = owner.fragment;
        // Picking the number already shown in the field swaps it with the other card
        for (ResponseGetBonusesCards card : fragment.cards) {
            if (card.getGraphicalNumber().equals(number)) {
                // Set whether or not the picked number was the one shown in the field.
                fragment.sourceCard = card;
                continue;
            }
            // The first swap changes the field text, so with more than two cards only the first
            // card that was not picked becomes targetCard.
            if (number.equals(fragment.toSelect.getText().toString())) {
                fragment.targetCard = card;
                fragment.toSelect.setText(card.getGraphicalNumber());
            }
        }
        fragment.refreshCards();
    }
}
