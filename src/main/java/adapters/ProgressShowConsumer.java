package adapters;

import android.view.View;

/**
 * Shows the progress indicator; a value not of type zd.b_2 throws.
 */
public final class ProgressShowConsumer implements be.d_2 {
    public final CardListAdapter presenter;

    public ProgressShowConsumer(CardListAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object next) {
        var event = (zd.b_2) next;
        presenter.progressIndicator.setVisibility(View.VISIBLE);
    }
}
