/*
 * Dialog of actions for one map point. In onCreate it reads coordinates and a phone from its
 * arguments. It then builds a transparent, untitled dialog that outside taps and Back do not
 * dismiss, with buttons for a maps app, the phone and one more action. The phone button is hidden
 * when no phone was passed.
 */
package app.jalvofen.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import ru.gkgazoil.R;

public class MapActionsDialogFragment extends HiltMapActionsDialogFragmentBase {
    public static final int ROUTE_NONE;
    /**
     * Stays 0.0 when there are no arguments. getDouble also returns 0.0 for a missing key.
     */
    public double longitude = 0.0;
    public double latitude = 0.0;
    /**
     * Never null after onCreate: getString with a default returns "" for a missing key or a null
     * value.
     */
    public String phone = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.longitude = getArguments().getDouble("long");
            this.latitude = getArguments().getDouble("lat");
            this.phone = getArguments().getString("phone", "");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_fragment_map_action, container, false);
        // This local Button shadows the phone field, so the string is reached below as this.phone.
        Button phone = v.findViewById(R.id.phone__map_actions__dialog_fragment__text_view);
        Button map = v.findViewById(R.id.map_coords__map_actions__dialog_fragment__button);
        Button action = v.findViewById(R.id.button__map_actions__dialog_fragment__button);


        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the window settings are
        // then skipped.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().requestFeature (Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            // MapDialogKeyListener consumes Back, so Back does not close the dialog either.
            dialog.setOnKeyListener(new MapDialogKeyListener());
        }

        action.setOnClickListener(new DialogClickListener(this,1));
        // An empty phone string hides the button. Otherwise the button shows the number and gets a
        // click listener.
        if(this.phone.equals("")){
            phone.setVisibility(View.GONE);
        } else {
            phone.setText(this.phone);
            phone.setOnClickListener(new DialPhoneClickListener(this,1));
        }

        map.setOnClickListener(new OpenMapClickListener(this));
        return v;
    }
    static {
        ROUTE_NONE = 0;
    }
}
