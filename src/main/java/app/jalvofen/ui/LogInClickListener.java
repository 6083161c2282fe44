package app.jalvofen.ui;

import android.view.View;
import android.widget.EditText;

import com.cydeto.jalvofen.fragments.LogInFragment;

/**
 * Click listener that clears the focus of the input field and notifies {@link LogInFragment}.
 */
public final class LogInClickListener implements View.OnClickListener {

    public final LogInFragment fragment;
    public final EditText inputField;

    public LogInClickListener(LogInFragment fragment, EditText inputField) {
        this.fragment = fragment;
        this.inputField = inputField;
    }

    /**
     * Clears focus before navigating. The flag passed is always TRUE.
     */
    @Override
    public final void onClick(View v) {
        inputField.clearFocus();

        fragment.navigateToRedeemCode(Boolean.TRUE);
    }
}
