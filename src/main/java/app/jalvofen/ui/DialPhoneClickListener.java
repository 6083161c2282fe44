/*
 * Serves two click actions chosen by kind. Kind 0 fills the target EditText with the
 * bonus_count_100 string. Any other kind opens the dialer for the phone of the target
 * MapActionsDialogFragment. target must have the type its kind expects.
 */
package app.jalvofen.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import ru.gkgazoil.R;

public final class DialPhoneClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((EditText) this.target).setText(R.string.bonus_count_100);
                return;
            default:
                MapActionsDialogFragment mapActionsDialogFragment = (MapActionsDialogFragment) this.target;
                // The phone is appended to "tel:" unchanged; ACTION_DIAL only opens the dialer
                // with it and does not start the call.
                mapActionsDialogFragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mapActionsDialogFragment.phone)));
                return;
        }
    }

    public DialPhoneClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
