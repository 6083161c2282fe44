package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.SupportFragment;

/**
 * Callback that receives the support fragment when it is selected.
 */
public interface HiltSupportBaseFragment_GeneratedInjector {
    void onSupportSelected(SupportFragment fragment);
}
