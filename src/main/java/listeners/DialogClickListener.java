package listeners;

import android.view.View;

import app.jalvofen.ui.AwaitSmsDialogFragment;

/**
 * Click listener of a dialog button; kind picks the action and the type of target. Kind 1: the
 * button of AwaitSmsDialogFragment closes the dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 1) {
            ((AwaitSmsDialogFragment) this.target).dismiss();
        }
    }
}
