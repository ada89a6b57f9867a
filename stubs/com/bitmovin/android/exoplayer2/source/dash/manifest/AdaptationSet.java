// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.dash.manifest;

import java.util.Collections;
import java.util.List;

public class AdaptationSet {
    public static final int ID_UNSET = -1;
    public final int id;
    public final int type;
    public final List<Representation> representations;
    public final List<Descriptor> accessibilityDescriptors;
    public final List<Descriptor> essentialProperties;
    public final List<Descriptor> supplementalProperties;

    public AdaptationSet(int id, int type, List<Representation> representations,
            List<Descriptor> accessibilityDescriptors, List<Descriptor> essentialProperties,
            List<Descriptor> supplementalProperties) {
        this.id = id;
        this.type = type;
        this.representations = Collections.unmodifiableList(representations);
        this.accessibilityDescriptors = accessibilityDescriptors == null
                ? Collections.<Descriptor>emptyList() : Collections.unmodifiableList(accessibilityDescriptors);
        this.essentialProperties = essentialProperties == null
                ? Collections.<Descriptor>emptyList() : Collections.unmodifiableList(essentialProperties);
        this.supplementalProperties = supplementalProperties == null
                ? Collections.<Descriptor>emptyList() : Collections.unmodifiableList(supplementalProperties);
    }
}
