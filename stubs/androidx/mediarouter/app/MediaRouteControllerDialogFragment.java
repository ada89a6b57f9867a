// Stand-in for androidx.mediarouter (MediaRouter), which is not served: only the members the player code calls. It knows only the default route.
package androidx.mediarouter.app;

import androidx.fragment.app.DialogFragment;

/** The route controller dialog: a plain dialog fragment. */
public class MediaRouteControllerDialogFragment extends DialogFragment {
    /**
     * There is no onCreateDialog here, so showing it gives DialogFragment's default empty dialog
     * instead of the library's route controller dialog.
     */
    public MediaRouteControllerDialogFragment() {
        setCancelable(true);
    }
}
