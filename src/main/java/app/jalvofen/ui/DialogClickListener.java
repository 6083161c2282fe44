/*
 * Serves three click actions chosen by kind. Kind 0 fills an EditText with the bonus_count_50
 * string. Kind 1 dismisses a MapActionsDialogFragment. Any other kind calls handleClick on a
 * ClickHandler. target must match its kind, or the cast fails.
 */
package app.jalvofen.ui;

import android.view.View;
import android.widget.EditText;

import controls.ClickHandler;

import ru.gkgazoil.R;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((EditText) this.target).setText(R.string.bonus_count_50);
                return;
            case 1:
                MapActionsDialogFragment mapActionsDialogFragment = (MapActionsDialogFragment) this.target;
                mapActionsDialogFragment.dismiss();
                return;
            // Every kind other than 0 and 1 lands here, so a wrong kind value casts target to
            // ClickHandler.
            default:
                ((ClickHandler) this.target).handleClick();
                return;
        }
    }

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
