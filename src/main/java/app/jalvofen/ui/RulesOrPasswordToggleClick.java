/*
 * Handles two kinds of click. Kind 0 opens the promote screen from a registration fragment. Any
 * other kind switches a password field between masked and plain text.
 */
package app.jalvofen.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.cydeto.jalvofen.fragments.RegistrationFragment;
import com.google.android.material.textfield.TextInputLayout;

import ru.gkgazoil.R;

/**
 * Kind 0 expects a RegistrationFragment as target. Any other kind expects a TextInputLayout and toggles its
 * field masking.
 */
public final class RulesOrPasswordToggleClick implements View.OnClickListener {
    public final int kind;
    public RulesOrPasswordToggleClick(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
    public final Object target;
    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Navigates to promoteFragment with no arguments and no navigation options.
            case 0:
                ((RegistrationFragment) target).navController.navigate(R.id.promoteFragment, null,null);
                break;
            default:
                TextInputLayout holder = (TextInputLayout) target;
                final TextView textView = holder.getEditText();
                if (textView != null) {
                    // The cursor end is saved first because swapping the transformation method can
                    // move it. -1 means no selection, which is not restored.
                    int start = textView.getSelectionEnd();
                    boolean isPassword = false;
                    if (holder.getEditText() != null) {
                        if (holder.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod)
                            isPassword = true;
                    }
                    // Masking is removed if present and applied if absent, so each click flips the
                    // state.
                    if (isPassword) {
                        holder.getEditText().setTransformationMethod(null);
                    } else {
                        holder.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (start >= 0) {
                        holder.getEditText().setSelection(start);
                    }
                    // Lets the end icon redraw to match the new masked or plain state.
                    holder.refreshEndIconDrawableState();
                }
        }
    }
}
