package app.jalvofen.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.cydeto.jalvofen.fragments.RegistrationFragment;

import ru.gkgazoil.R;

/**
 * Kind 0 expects a RegistrationFragment as target. Any other kind expects a j9.y_2 and toggles its
 * field masking.
 */
public final class RegistrationClickListener2 implements View.OnClickListener {
    public final int kind;
    public RegistrationClickListener2(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
    public final Object target;
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((RegistrationFragment) target).sessionStore.l(R.id.promoteFragment, null,null);
                break;
            default:
                j9.y_2 holder = (j9.y_2) target;
                final TextView textView = holder.f;
                if (textView != null) {
                    // The cursor position is saved before changing the masking and put back after.
                    // -1 means no selection, so nothing is restored.
                    int start = textView.getSelectionEnd();
                    boolean isPassword = false;
                    if (holder.f != null) {
                        if (holder.f.getTransformationMethod() instanceof PasswordTransformationMethod)
                            isPassword = true;
                    }
                    // Masked text becomes plain. Anything else, including no transformation,
                    // becomes masked.
                    if (isPassword) {
                        holder.f.setTransformationMethod(null);
                    } else {
                        holder.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (start >= 0) {
                        holder.f.setSelection(start);
                    }
                    holder.q();
                }
        }
    }
}
