/*
 * Shows the cards from CardsRepository in a RecyclerView inside a SwipeRefreshLayout. onCreate
 * gets the activity-scoped AppViewModel, onCreateView builds the binding and fails fast on a
 * missing view, and onViewCreated sets up the list, the refresh listener and the first load.
 * loadCards fetches off the main thread and hands the result to success and error consumers that
 * receive this fragment. All load subscriptions share one CompositeDisposable that onDestroy
 * disposes.
 */
package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jalvofen.ui.CardListErrorConsumer;
import app.jalvofen.ui.CardListFragmentBase;
import app.jalvofen.ui.CardListUserConsumer;
import app.jalvofen.ui.ShowCardListProgressConsumer;

import adapters.CardListAdapter;
import adapters.CouponCallback;

import com.cydeto.jalvofen.viewmodel.AppViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import app.api.CardsRepository;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.viewbinding.ViewBindings;

import ru.gkgazoil.databinding.FragmentCardListBinding;

import ru.gkgazoil.R;

public class CardListFragment extends CardListFragmentBase
{
    public static final int DEFAULT_STATE;
    public FragmentCardListBinding binding;
    /**
     * Collects every load subscription so that onDestroy can dispose them together.
     */
    public final CompositeDisposable disposables;
    public CardListAdapter adapter;
    /**
     * Not assigned in this class, yet onViewCreated passes it to the adapter and loadCards calls
     * getCards on it, so it must be non-null before the view is created.
     */
    public CardsRepository repository;
    public AppViewModel viewModel;

    static {
        DEFAULT_STATE = 0;
    }
    
    public CardListFragment() {
        this.disposables = new CompositeDisposable();
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Scoping the provider to the activity returns the same AppViewModel instance that other
        // fragments of that activity get.
        this.viewModel = new ViewModelProvider(this.requireActivity()).get(AppViewModel.class);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_card_list, viewGroup, false);
        // missingId is moved forward before each lookup, so the exception names the first required
        // view that is absent.
        int missingId = R.id.card_list_fragment__linear_progress;
        final LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(inflate, R.id.card_list_fragment__linear_progress);
        if (linearProgressIndicator != null) {
            missingId = R.id.card_list_fragment__recycler_view;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.card_list_fragment__recycler_view);
            if (recyclerView != null) {
                // The layout root itself is the SwipeRefreshLayout; it is passed twice, as the
                // binding root and as the swipeRefreshLayout field.
                final SwipeRefreshLayout rootLayout = (SwipeRefreshLayout)inflate;
                this.binding = new FragmentCardListBinding(rootLayout, linearProgressIndicator, recyclerView, rootLayout);
                return rootLayout;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // After dispose, CompositeDisposable disposes anything added later at once, so a loadCards
        // call after this point cancels itself.
        this.disposables.dispose();
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        this.binding.swipeRefreshLayout.setColorSchemeResources(R.color.blue_700, R.color.orange_400, R.color.blue_700);
        final LinearLayoutManager manager = new LinearLayoutManager(this.requireContext());
        this.binding.cardListFragmentRecyclerView.setLayoutManager(manager);
        final CardListAdapter cardListAdapter = this.adapter = new CardListAdapter(this.requireActivity(), this.repository);
        this.binding.cardListFragmentRecyclerView.setAdapter(cardListAdapter);
        // The adapter starts with an empty, non-null list before any result arrives.
        this.adapter.cards = new ArrayList<>();
        this.binding.swipeRefreshLayout.setOnRefreshListener(new CouponCallback(this, 1));
        this.loadCards();
    }

    public final void loadCards() {
        // subscribeOn moves the repository call to the io scheduler, and observeOn brings the
        // result back to the main thread, where the consumers can touch views.
        final Single scheduled = this.repository.getCards().subscribeOn(Schedulers.io());
        final Scheduler mainScheduler = AndroidSchedulers.mainThread();
        final Single observed = scheduled.observeOn(mainScheduler);
        final ShowCardListProgressConsumer progressConsumer = new ShowCardListProgressConsumer(this);
        // doOnSubscribe fires on the thread that calls loadCards, before the io work is scheduled,
        // so the progress consumer runs first.
        final Single single = observed.doOnSubscribe(progressConsumer);
        final CardListUserConsumer userConsumer = new CardListUserConsumer(this);
        final CardListErrorConsumer errorConsumer = new CardListErrorConsumer(this);
        // Success goes to the user consumer and failure to the error consumer, so an error never
        // reaches RxJavaPlugins as unhandled.
        final Disposable observer = single.subscribe(userConsumer, errorConsumer);
        // Kept so that onDestroy can cancel the request if it is still running.
        this.disposables.add(observer);
    }
}
