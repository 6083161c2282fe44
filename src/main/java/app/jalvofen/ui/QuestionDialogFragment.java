/*
 * Two-button dialog whose text arrives through the fragment arguments. It is shown in a
 * transparent, untitled window that ignores outside touches and has a BackKeyListener. The
 * negative button gets a DialogDismissClickListener and the positive one a
 * FragmentActionClickListener with code 1, both bound to this dialog. The MotionLayout transition
 * is sent to its end state on every resume.
 */
package app.jalvofen.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import ru.gkgazoil.R;

public final class QuestionDialogFragment extends HiltQuestionDialogFragmentBase {

    public interface Listener {
    }

    /**
     * Neither assigned nor read in this class, and Listener declares no methods.
     */
    public Listener listener;
    public final String message;
    public MotionLayout motionLayout;

    public QuestionDialogFragment(final String message) {
        super();
        this.message = message;
        // Kept in the arguments, which the system hands back when it recreates the dialog.
        final Bundle arguments = new Bundle();
        arguments.putString("message", message);
        setArguments(arguments);
    }

    /** The constructor the system recreates the dialog with, after a rotation for example. */
    public QuestionDialogFragment() {
        this(null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_fragment_question, container, false);
        this.motionLayout = rootView.findViewById(R.id.question_dialog_fragment__motion_layout);
        ((TextView) rootView.findViewById(R.id.text_view__question_dialog_fragment)).setText(requireArguments().getString("message"));
        // All four window settings are skipped together when getDialog() or its window is null.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new BackKeyListener());
        }
        final Button positiveButton = rootView.findViewById(R.id.button_positive__question_dialog_fragment);
        final Button negativeButton = rootView.findViewById(R.id.button_negative__question_dialog_fragment);
        negativeButton.setOnClickListener(new DialogDismissClickListener(this));
        positiveButton.setOnClickListener(new FragmentActionClickListener(1, this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume; motionLayout comes from onCreateView, which runs first.
        this.motionLayout.transitionToState(R.id.end);
    }
}
