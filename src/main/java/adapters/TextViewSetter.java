/*
 * Sets a view's text through ValueBinder.Setter; the view must be an AppCompatTextView and the
 * value a String.
 */
package adapters;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextViewSetter implements ValueBinder.Setter {
    public final Object view;

    public TextViewSetter(Object view) {
        this.view = view;
    }

    @Override
    public void set(Object v) {
        ((AppCompatTextView) view).setText((String) v);
    }
}
