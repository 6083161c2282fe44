package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.SupportFragment;

/**
 * Injects the support screen's API client.
 */
public interface HiltSupportBaseFragment_GeneratedInjector {
    void injectSupportFragment(SupportFragment fragment);
}
