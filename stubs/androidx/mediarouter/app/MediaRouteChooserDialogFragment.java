// Stand-in for androidx.mediarouter (MediaRouter), which is not served: only the members the player code calls. It knows only the default route.
package androidx.mediarouter.app;

import androidx.fragment.app.DialogFragment;
import androidx.mediarouter.media.MediaRouteSelector;

/** The route chooser dialog: a plain dialog fragment holding its selector. */
public class MediaRouteChooserDialogFragment extends DialogFragment {
    private MediaRouteSelector selector = MediaRouteSelector.EMPTY;

    public MediaRouteChooserDialogFragment() {
        setCancelable(true);
    }

    public MediaRouteSelector getRouteSelector() { return selector; }

    /**
     * Keeps the selector only in this field. The library also stores it in the fragment arguments
     * and passes it to the dialog being shown, so a recreated fragment keeps it there, while here
     * it starts again from EMPTY.
     */
    public void setRouteSelector(MediaRouteSelector selector) {
        if (selector == null) throw new IllegalArgumentException("selector must not be null");
        this.selector = selector;
    }
}
