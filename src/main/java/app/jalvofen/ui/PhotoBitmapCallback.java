package app.jalvofen.ui;

import android.graphics.Bitmap;

import com.cydeto.jalvofen.fragments.EditProfileFragment;
import com.otaliastudios.cameraview.BitmapCallback;

/**
 * Holds one EditProfileFragment so a callback can reach it later.
 */
public final class PhotoBitmapCallback implements BitmapCallback {

    public final EditProfileFragment fragment;

    public PhotoBitmapCallback(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The decoded camera photo is saved and uploaded like a picture from the gallery.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        fragment.savePhoto(bitmap);
    }

}
