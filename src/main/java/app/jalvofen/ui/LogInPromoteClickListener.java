/*
 * Click listener that navigates the LogInFragment's navController to the promoteFragment
 * destination, with no arguments or navigation options.
 */
package app.jalvofen.ui;

import android.view.View;

import com.cydeto.jalvofen.fragments.LogInFragment;

import ru.gkgazoil.R;

public final class LogInPromoteClickListener implements View.OnClickListener {

    public final LogInFragment fragment;

    public LogInPromoteClickListener(final LogInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        this.fragment.navController.navigate(R.id.promoteFragment, null, null);
    }

}
