package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.EditProfileFragment;

/**
 * Holds one EditProfileFragment so a callback can reach it later.
 */
public final class EditProfileHolder {

    public final EditProfileFragment fragment;

    public EditProfileHolder(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

}
