/*
 * Shows a list of Cards in card views for a RecyclerView and loads card data through an RxJava
 * Single. loadCards runs the request on the IO scheduler and hands the outcome, on the main
 * thread, to consumers that each receive this adapter. onBindViewHolder reads cards by position to
 * fill each row's number, balance, status label, selection marker and block button.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import okhttp3.ResponseBody;
import app.api.CardsRepository;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import androidx.core.content.ContextCompat;

import com.cydeto.jalvofen.retrofit.pojo.Cards;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;
import java.util.Locale;

import ru.gkgazoil.R;

public final class CardListAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    public final CardsRepository repository;
    /**
     * Collects every loadCards subscription so they can be disposed of together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public String selectedKey;
    /**
     * Assigned only in onCreateViewHolder, so it is null until the first row is created.
     */
    public LinearProgressIndicator progressIndicator;

    /**
     * Null counts as empty for getItemCount; onBindViewHolder indexes it directly.
     */
    public List<Cards> cards;

    /* ***************************************************************
     * Constructor
     **************************************************************** */

    public CardListAdapter(FragmentActivity activity, CardsRepository repository) {
        this.activity = activity;
        this.repository = repository;
    }

    /* ***************************************************************
     * Methods
     **************************************************************** */

    @Override
    public int getItemViewType(int position) {
        // One layout serves all rows, so onCreateViewHolder ignores viewType.
        return 1;
    }

    @Override
    public int getItemCount() {
        return cards != null ? cards.size() : 0;
    }

    /**
     * The success consumer gets the key and this adapter, and the error consumer gets only the
     * adapter. The progress consumer runs at subscription, before any result.
     */
    public void loadCards(Single<ResponseBody> responseSingle, String key) {
        disposables.add(responseSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ProgressShowConsumer(this))
                .subscribe(new CardStatusConsumer(this, key), new ErrorHideConsumer(this)));
    }

    /* ***************************************************************
     * Overrides
     **************************************************************** */

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardView cardView = ((CardViewHolder) holder).cardView;
        TextView number = cardView.findViewById(R.id.card_number__layout_card__text_view);
        TextView balance = cardView.findViewById(R.id.card_balance__layout_card__text_view);
        TextView status = cardView.findViewById(R.id.card_status__layout_card__text_view);
        ImageView selectedCard = cardView.findViewById(R.id.selected_card__layout_card__image_view);

        // Rows are recycled, so both branches set visibility, clickability, focusability and a
        // listener; otherwise a reused view would keep a selected card's handler.
        if (cards.get(position).getIsSelected()) {
            selectedCard.setVisibility(View.VISIBLE);
            selectedCard.setClickable(true);
            selectedCard.setFocusable(true);
            selectedCard.setOnClickListener(new ItemClickHandler(this, 0));
        } else {
            selectedCard.setVisibility(View.INVISIBLE);
            selectedCard.setClickable(false);
            selectedCard.setFocusable(false);
            selectedCard.setOnClickListener(new NoOpClickListener());
        }

        number.setText(cards.get(position).getGraphicalNumber());
        // Two decimals in the device locale: a balance of 1234.5 shows as 1234.50 Б, or as 1234,50
        // Б where a comma is the decimal mark.
        balance.setText(String.format(Locale.getDefault(), "%.2f Б",
                cards.get(position).getBalance().floatValue()));
        String state;
        // Groups state codes into five labels. Any unlisted code, such as 0 or 17, gets Ошибка,
        // while, for example, 13 gives Сдана.
        switch (cards.get(position).getState()) {
            case 1:
            case 2:
            case 7:
            case 8:
            case 12:
                state = "Требуется запись";
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 11:
            case 14:
            case 15:
                state = "В работе";
                break;
            case 9:
                state = "Остановлена";
                break;
            case 13:
                state = "Сдана";
                break;
            case 10:
            case 16:
                state = "Блокирована";
                break;
            default:
                state = "Ошибка";
                break;
        }
        status.setText(state);

        Button block = cardView.findViewById(R.id.block_card__layout_card__button);
        // Blocked is detected by the label text, so this string must match the one set in the
        // switch.
        if (state.equals("Блокирована")) {
            // A blocked card hides and disables the button but still gets the unlock text and
            // icon.
            block.setVisibility(View.INVISIBLE);
            block.setEnabled(false);
            block.setText("Разблокировать");
            ((MaterialButton) block).setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_lock_open_black_24dp));
        } else {
            block.setVisibility(View.VISIBLE);
            block.setEnabled(true);
            block.setText("Заблокировать");
            ((MaterialButton) block).setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_lock_black_24dp));
        }

        // The listener keeps this bind-time position, so changes to cards must be notified for
        // rows to rebind.
        block.setOnClickListener(new CardClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the cast needs
        // layout_card's root to be a MaterialCardView.
        MaterialCardView cardView = (MaterialCardView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_card, parent, false);

        // Searched in the activity's views, not the parent's, each time a holder is created.
        progressIndicator = activity.findViewById(R.id.card_list_fragment__linear_progress);

        return new CardViewHolder(cardView);
    }

    /* ***************************************************************
     * Inner Classes
     **************************************************************** */

    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;

        public CardViewHolder(MaterialCardView itemView) {
            super(itemView);
            this.cardView = itemView;
        }
    }
}
