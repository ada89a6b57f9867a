// Stand-in for androidx.mediarouter (MediaRouter), which is not served: only the members the player code calls. It knows only the default route.
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector {
    public static final MediaRouteSelector EMPTY = new MediaRouteSelector(Collections.<String>emptyList());

    private final List<String> controlCategories;

    MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = Collections.unmodifiableList(controlCategories);
    }

    public List<String> getControlCategories() { return controlCategories; }

    public boolean hasControlCategory(String category) { return controlCategories.contains(category); }

    public boolean isEmpty() { return controlCategories.isEmpty(); }

    public boolean isValid() { return !controlCategories.contains(null); }

    @Override public boolean equals(Object o) {
        return o instanceof MediaRouteSelector && controlCategories.equals(((MediaRouteSelector) o).controlCategories);
    }

    @Override public int hashCode() { return controlCategories.hashCode(); }

    public static final class Builder {
        private final ArrayList<String> controlCategories = new ArrayList<>();

        public Builder() {}

        public Builder(MediaRouteSelector selector) { controlCategories.addAll(selector.controlCategories); }

        /**
         * A null category is stored here, which later makes isValid false. The library's builder
         * throws IllegalArgumentException for a null category.
         */
        public Builder addControlCategory(String category) {
            if (!controlCategories.contains(category)) controlCategories.add(category);
            return this;
        }

        public MediaRouteSelector build() {
            return controlCategories.isEmpty() ? EMPTY : new MediaRouteSelector(new ArrayList<>(controlCategories));
        }
    }
}
