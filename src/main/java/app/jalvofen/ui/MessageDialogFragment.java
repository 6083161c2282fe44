/*
 * Message dialog with a transparent, untitled window. The text travels through the fragment
 * arguments, and an optional success icon replaces the layout's image. A MotionLayout transition
 * is sent to its end state each time the dialog starts. Touches outside do not cancel it, and a
 * BackKeyListener is installed on the dialog.
 */
package app.jalvofen.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import android.content.res.ColorStateList;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.auth2.ButtonClickListener;
import ru.gkgazoil.R;

public final class MessageDialogFragment extends HiltMessageDialogFragmentBase {

    public static final int INITIAL_VALUE = 0;
    public final String message;
    /**
     * Read only in onCreateView and not stored in the arguments, so it must be set before the view
     * is built. It is false again after the no-argument constructor runs.
     */
    public boolean showSuccessIcon;
    public MotionLayout motionLayout;

    public MessageDialogFragment(final String message) {
        super();
        this.showSuccessIcon = false;
        this.message = message;
        // Kept in the arguments, which the system hands back when it recreates the dialog.
        final Bundle arguments = new Bundle();
        arguments.putString("message", message);
        setArguments(arguments);
    }

    /** The constructor the system recreates the dialog with, after a rotation for example. */
    public MessageDialogFragment() {
        this(null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.dialog_fragment_message, container, false);
        final ImageView imageView = root.findViewById(R.id.image_view__message__dialog_fragment);
        this.motionLayout = root.findViewById(R.id.message_dialog_fragment__motion_layout);
        final TextView textView = root.findViewById(R.id.text_view__message__dialog_fragment);
        // The text comes from the arguments rather than the message field, so the shown text does
        // not depend on that field.
        textView.setText(requireArguments().getString("message"));

        if (showSuccessIcon) {
            final Context context = getContext();

            // Without a context, the layout's default image stays even when the success icon was
            // requested.
            if (context != null) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_circle_outline_24px));
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_500)));
            }
        }

        // All four window settings are skipped together when the dialog or its window is null. The content
        // view is still returned.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new BackKeyListener());
        }
        ((Button) root.findViewById(R.id.button__message__dialog_fragment)).setOnClickListener(new ButtonClickListener(this, 1));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // motionLayout was assigned in onCreateView, which runs before onStart.
        this.motionLayout.transitionToState(R.id.end);
    }
}
