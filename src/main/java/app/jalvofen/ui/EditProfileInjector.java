package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.EditProfileFragment;

/**
 * Single-method hook that takes an EditProfileFragment so its dependencies can be injected.
 */
public interface EditProfileInjector {
    void inject(EditProfileFragment fragment);
}
