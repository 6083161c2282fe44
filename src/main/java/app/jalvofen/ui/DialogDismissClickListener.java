/*
 * Click listener that dismisses its QuestionDialogFragment's dialog; getDialog() is used without a
 * null check, so a dialog must be showing when the click arrives.
 */
package app.jalvofen.ui;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final QuestionDialogFragment fragment;

    public DialogDismissClickListener(final QuestionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        this.fragment.getDialog().dismiss();
    }

}
