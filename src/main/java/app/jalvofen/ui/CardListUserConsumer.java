/*
 * Applies a loaded user to the card list fragment. It sorts the user's resolved cards by card key
 * and records the selected card's graphical number in the adapter. It then gives the adapter the
 * sorted list and stops both loading indicators.
 */
package app.jalvofen.ui;

import android.view.View;

import com.cydeto.jalvofen.fragments.CardListFragment;
import com.cydeto.jalvofen.retrofit.pojo.Cards;
import com.cydeto.jalvofen.retrofit.pojo.ResponseUser;

import adapters.CardListAdapter;

import java.util.Comparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class CardListUserConsumer implements Consumer {
    public final CardListFragment fragment;

    @Override
    public final void accept(Object object) {
        ResponseUser responseUser = (ResponseUser) object;
        CardListFragment cardListFragment = this.fragment;
        List cards = responseUser.getResolvedCards();
        // Sorts the returned list in place, ascending by card key, so the adapter shows cards in
        // key order.
        Collections.sort(cards, Comparator.comparingInt(Cards::getCardKey));
        Iterator it = cards.iterator();
        // If several cards are selected, the last one in key order wins; if none is, selectedKey
        // keeps its earlier value.
        while (it.hasNext()) {
            Cards card = (Cards) it.next();
            if (card.getIsSelected()) {
                cardListFragment.adapter.selectedKey = card.getGraphicalNumber();
            }
        }
        CardListAdapter cardListAdapter = cardListFragment.adapter;
        // The adapter gets this same list object, and notifyDataSetChanged redraws every row.
        cardListAdapter.cards = cards;
        cardListAdapter.notifyDataSetChanged();
        cardListFragment.binding.swipeRefreshLayout.setRefreshing(false);
        cardListFragment.binding.progressBar.setVisibility(View.INVISIBLE);
    }

    public CardListUserConsumer(CardListFragment cardListFragment) {
        this.fragment = cardListFragment;
    }
}
