/*
 * Builds autofill and content capture ids for virtual children of one host view, through a
 * ContentCaptureSession kept beside that view. createAutofillId takes the host's own autofill id
 * and asks the session for a child id under it. The nested ContentCaptureApi forwards single calls
 * to the session's view structure and change-notification methods.
 */
package app.autofill;

import android.os.Build;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.core.view.ViewCompat;
import androidx.core.view.autofill.AutofillIdCompat;

import java.util.Objects;

public final class ViewAutofillHelper {
    /**
     * Typed as Object; createAutofillId casts it back to ContentCaptureSession before use.
     */
    public final Object session;
    public final View view;

    public ViewAutofillHelper(View view, ContentCaptureSession session) {
        this.session = session;
        this.view = view;
    }

    public android.view.autofill.AutofillId createAutofillId(long virtualId) {
        // Below API 29 no id is made and null is returned, so callers get null on older devices.
        if (Build.VERSION.SDK_INT >= 29) {
            AutofillIdCompat target = ViewCompat.getAutofillId(this.view);
            // Throws NullPointerException when the view has no autofill id, rather than passing
            // null on as the parent.
            Objects.requireNonNull(target);
            return ContentCaptureApi.newAutofillId((ContentCaptureSession) this.session, target.toAutofillId(), virtualId);
        }
        return null;
    }

    /**
     * Each method forwards one call to the session with no version check of its own, and those
     * session methods exist from API 29.
     */
    public static final class ContentCaptureApi {
        public static ViewStructure viewStructureFor(ContentCaptureSession session, View view) {
            return session.newViewStructure(view);
        }

        public static android.view.autofill.AutofillId newAutofillId(ContentCaptureSession session, android.view.autofill.AutofillId parentId, long virtualId) {
            return session.newAutofillId(parentId, virtualId);
        }

        public static ViewStructure newVirtualViewStructure(ContentCaptureSession session, android.view.autofill.AutofillId parentId, long virtualId) {
            return session.newVirtualViewStructure(parentId, virtualId);
        }

        public static void notifyViewAppeared(ContentCaptureSession session, ViewStructure structure) {
            session.notifyViewAppeared(structure);
        }

        public static void notifyViewTextChanged(ContentCaptureSession session, android.view.autofill.AutofillId autofillId, CharSequence text) {
            session.notifyViewTextChanged(autofillId, text);
        }

        public static void notifyViewsDisappeared(ContentCaptureSession session, android.view.autofill.AutofillId hostAutofillId, long[] virtualIds) {
            session.notifyViewsDisappeared(hostAutofillId, virtualIds);
        }
    }
}
