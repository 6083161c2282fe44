/*
 * Handles a list of bonus cards for an RxJava subscriber and fills fields of a
 * ConfigureTransactionFragment. The first card becomes the selected card, and its number goes into
 * the write-off field. That field's dropdown gets the names from getOtherCardNumbers, the balance
 * view shows the selected card's balance, and a CardSelectListener handles later picks.
 */
package app.jalvofen.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cydeto.jalvofen.fragments.ConfigureTransactionFragment;
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Locale;

import ru.gkgazoil.R;

public final class BonusCardsConsumer implements Consumer
{
	public final ConfigureTransactionFragment fragment;
	public final TextView balanceView;

	@Override
	public final void accept(Object o)
	{
		// Unchecked cast: the consumer must only receive lists of ResponseGetBonusesCards.
		final List<ResponseGetBonusesCards> bonusCards = (List<ResponseGetBonusesCards>) o;
		// The first card is the default selection. Without cards there is nothing to select or
		// show.
		if (bonusCards.isEmpty()) return;
		this.fragment.selectedCard = bonusCards.get(0);
		// The false argument sets the text without filtering the dropdown by it.
		this.fragment.writeOffView.setText(bonusCards.get(0).getGraphicalNumber(), false);
		final String[] cardsNames = this.fragment.getOtherCardNumbers(bonusCards);
		final Context context = this.fragment.getContext();
		// With no context the dropdown adapter is left as it was, but the balance and the click
		// listener are still set.
		if (context != null)
		{
			final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.layout_list_item, cardsNames);
			this.fragment.writeOffView.setAdapter(arrayAdapter);
		}
		// Two decimals in the device locale, so a balance of 1234.5 shows as "1234.50 Б" in an
		// English locale.
		balanceView.setText(String.format(Locale.getDefault(), "%.2f Б", this.fragment.selectedCard.getBalance().floatValue()));
		this.fragment.writeOffView
		             .setOnItemClickListener(new CardSelectListener(balanceView, fragment, bonusCards));
	}

	public BonusCardsConsumer(ConfigureTransactionFragment fragment, TextView balanceView)
	{
		super();
		this.fragment = fragment;
		this.balanceView = balanceView;
	}
}
