/*
 * Opens the fragment's stored point in Yandex Maps through its URI scheme. If no installed
 * activity can handle that intent, it shows a toast instead.
 */
package app.jalvofen.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.features.Utils;

public final class OpenMapClickListener implements android.view.View.OnClickListener {
    public OpenMapClickListener(final MapActionsDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final MapActionsDialogFragment fragment;

    @Override
    public final void onClick(final View view) {
        // Longitude comes first in the pt parameter, then latitude. z=12 sets the zoom level.
        Uri gmmIntentUri = Uri.parse("yandexmaps://maps.yandex.ru/?pt=" + fragment.longitude + "," + fragment.latitude + "&z=12&l=map");
        final Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        int n2;
        // n2 becomes 1 when at least one activity resolves the intent. Checking first keeps
        // startActivity from being called with no handler.
        if (fragment.getContext().getPackageManager().queryIntentActivities(mapIntent, 0).size() > 0) {
            n2 = 1;
        } else {
            n2 = 0;
        }

        if (n2 != 0) {
            fragment.startActivity(mapIntent);
            return;
        }

        Utils.showToast(fragment.getContext(), "Яндекс карты не установлены");
    }
}
