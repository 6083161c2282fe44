/*
 * Handles a pick in the card drop-down of the transaction setup screen. It resolves the picked
 * card from the text now in the fragment's write-off field and stores it on the fragment. It then
 * refills the drop-down with the remaining card numbers and shows the chosen card's balance.
 */
package app.jalvofen.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cydeto.jalvofen.fragments.ConfigureTransactionFragment;
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards;

import java.util.List;
import java.util.Locale;

import ru.gkgazoil.R;

public final class CardSelectListener implements AdapterView.OnItemClickListener {
    public final ConfigureTransactionFragment fragment;
    public final List cards;
    public final TextView balanceView;

    public CardSelectListener(TextView balanceView, ConfigureTransactionFragment fragment, List cards) {
        this.fragment = fragment;
        this.cards = cards;
        this.balanceView = balanceView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Cards are matched by graphical number, not by position. If numbers repeat, the last
        // match wins; if nothing matches, selectedCard keeps its earlier value and the balance
        // below is read from that.
        for (ResponseGetBonusesCards card : (List<ResponseGetBonusesCards>) this.cards) {
            if (card.getGraphicalNumber().contentEquals(this.fragment.writeOffView.getText())) {
                this.fragment.selectedCard = card;
                Log.d("MyLogs", String.format(Locale.getDefault(), "Selected card: %s", Integer.valueOf(this.fragment.selectedCard.getCardKey())));
            }
        }
        String[] items = this.fragment.getOtherCardNumbers(this.cards);
        Context context = this.fragment.getContext();
        if (context != null) {
            // The adapter is replaced only while the fragment still has a context.
            this.fragment.writeOffView.setAdapter(new ArrayAdapter(context, R.layout.layout_list_item, items));
        }
        // The balance is shown with two decimals and a trailing Б. For example, 123.456 becomes
        // 123.46 Б, using the default locale's decimal separator.
        this.balanceView.setText(String.format(Locale.getDefault(), "%.2f Б", Float.valueOf(this.fragment.selectedCard.getBalance().floatValue())));
    }
}
