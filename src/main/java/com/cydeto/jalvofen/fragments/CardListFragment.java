package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jalvofen.ui.CardListErrorConsumer;
import app.jalvofen.ui.CardListFragmentBase;
import app.jalvofen.ui.CardListUserConsumer;
import app.jalvofen.ui.ShowCardListProgressConsumer;

import adapters.CardListAdapter;
import adapters.CardListRefreshListener;

import com.cydeto.jalvofen.viewmodel.AppViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import app.api.CardsRepository;

import io.reactivex.rxjava3.core.p_2;
import io.reactivex.rxjava3.core.q_2;

import java.util.ArrayList;

import disposal.DisposableSet;
import singles.ObserveOnSingle;
import singles.OnSubscribeSingle;
import singles.ScheduledSingle;
import observers.CallbackObserver;
import schedulers.BackgroundSchedulers;
import threads.UiSchedulers;
import views.ViewUtils;

import databinding.FragmentCardListBinding;

import ru.gkgazoil.R;

/**
 * Shows the user's cards in a list that can be refreshed by swiping.
 */
public class CardListFragment extends CardListFragmentBase
{
    public static final int DEFAULT_STATE;
    public FragmentCardListBinding binding;
    /**
     * Collects every load subscription so that C can dispose them together.
     */
    public final DisposableSet disposables;
    public CardListAdapter adapter;
    public CardsRepository repository;
    public AppViewModel viewModel;

    static {
        DEFAULT_STATE = 0;
    }
    
    public CardListFragment() {
        this.disposables = new DisposableSet();
    }
    
    @Override
    public final void A(final Bundle bundle) {
        super.A(bundle);
        this.viewModel = new ViewModelProvider(this.P()).get(AppViewModel.class);
    }
    
    @Override
    public final View B(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_card_list, viewGroup, false);
        int n = R.id.card_list_fragment__linear_progress;
        final LinearProgressIndicator linearProgressIndicator = ViewUtils.findChildViewById(inflate, R.id.card_list_fragment__linear_progress);
        if (linearProgressIndicator != null) {
            n = R.id.card_list_fragment__recycler_view;
            final RecyclerView recyclerView = ViewUtils.findChildViewById(inflate, R.id.card_list_fragment__recycler_view);
            if (recyclerView != null) {
                // The layout root must be the SwipeRefreshLayout; any other root fails this cast.
                final SwipeRefreshLayout binding = (SwipeRefreshLayout)inflate;
                // The root is passed twice, once as the binding root and once as the refresh
                // layout.
                this.binding = new FragmentCardListBinding(binding, linearProgressIndicator, recyclerView, binding);
                return (View)binding;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(n)));
    }

    @Override
    public final void C() {
        // Disposing here stops pending loads from calling back into the fragment.
        this.disposables.dispose();
        this.W = true;
    }

    @Override
    public final void M(final View view) {
        this.binding.swipeRefreshLayout.setColorSchemeResources(R.color.blue_700, R.color.orange_400, R.color.blue_700);
        this.S();
        final LinearLayoutManager manager = new LinearLayoutManager(1);
        this.binding.cardListFragmentRecyclerView.setLayoutManager(manager);
        final FragmentActivity activity = this.P();
        final CardsRepository cardsRepository = this.repository;
        // The repository must be set before this point, because the adapter and loadCards both use
        // it.
        final CardListAdapter cardListAdapter = this.adapter = new CardListAdapter(activity, cardsRepository);
        this.binding.cardListFragmentRecyclerView.setAdapter(cardListAdapter);
        // Starts with an empty list so the adapter has data before the first load finishes.
        this.adapter.items = new ArrayList<>();
        // A swipe starts another load, which adds one more observer to disposables.
        this.binding.swipeRefreshLayout.setOnRefreshListener(new CardListRefreshListener(this, 1));
        this.loadCards();
    }

    public final void loadCards() {
        // Fetching runs on the background scheduler, and results are delivered on the main one.
        final ScheduledSingle scheduled = this.repository.getCards().e(BackgroundSchedulers.DEFAULT);
        final p_2 mainScheduler = UiSchedulers.main();
        final ObserveOnSingle observed = new ObserveOnSingle<>(scheduled, mainScheduler);
        final ShowCardListProgressConsumer progressConsumer = new ShowCardListProgressConsumer(this);
        // The progress consumer runs at subscription time, before any result or error arrives.
        final q_2 single = new OnSubscribeSingle<>(observed, progressConsumer);
        final CardListUserConsumer userConsumer = new CardListUserConsumer(this);
        final CardListErrorConsumer errorConsumer = new CardListErrorConsumer(this);
        final CallbackObserver observer = new CallbackObserver<>(userConsumer, errorConsumer);
        single.a(observer);
        // Kept so that C can cancel the request if it is still running.
        this.disposables.add(observer);
    }
}
