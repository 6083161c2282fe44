/*
 * Consumes clicks and does nothing with them.
 */
package adapters;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Do nothing.
    }
}
