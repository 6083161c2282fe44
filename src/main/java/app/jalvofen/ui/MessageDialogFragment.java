package app.jalvofen.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.auth2.ButtonClickListener;
import compat.DrawableHelper;
import ru.gkgazoil.R;
import tint.ImageTint;

/**
 * showSuccessIcon has to be set before the view is created, because onCreateView reads it only
 * once.
 */
public final class MessageDialogFragment extends HiltScreenFragmentBase {

    public static final int INITIAL_VALUE = 0;
    public final String message;
    public boolean showSuccessIcon;
    public MotionLayout motionLayout;

    public MessageDialogFragment(final String message) {
        super();
        this.showSuccessIcon = false;
        this.message = message;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.dialog_fragment_message, container, false);
        final ImageView imageView = root.findViewById(R.id.image_view__message__dialog_fragment);
        this.motionLayout = (MotionLayout) root.findViewById(R.id.message_dialog_fragment__motion_layout);
        final TextView textView = root.findViewById(R.id.text_view__message__dialog_fragment);
        textView.setText((CharSequence)message);

        if (showSuccessIcon) {
            // Without a context the image from the layout is kept and no tint is applied.
            final Context applicationContext = k();

            if (applicationContext != null) {
                imageView.setImageDrawable(DrawableHelper.Loader.getDrawable((Context)applicationContext, R.drawable.ic_check_circle_outline_24px));
                ImageTint.setTint(imageView, DrawableHelper.getColor(applicationContext, R.color.green_500));
            }
        }

        // All four window settings are skipped together when B0 or its window is null. The content
        // view is still returned.
        if (B0 != null && B0.getWindow() != null) {
            B0.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            B0.getWindow().requestFeature(1);
            B0.setCanceledOnTouchOutside(false);
            B0.setOnKeyListener(new BackKeyListener());
        }
        ((Button) root.findViewById(R.id.button__message__dialog_fragment)).setOnClickListener(new ButtonClickListener(this, 1));
        return root;
    }

    @Override
    public void I() {
        W = true;
        // motionLayout is assigned in onCreateView, so this must not run before the view exists.
        this.motionLayout.N(R.id.end);
    }
}
