/*
 * Static helpers that turn a Format's roleFlags bitmask into DASH role descriptors and test its
 * forced selection bit. mapRoles walks two parallel arrays, so ROLE_FLAGS and ROLE_NAMES must keep
 * the same length and order.
 */
package com.bitmovin.player.exoplayer.format;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.player.config.track.MediaTrackRole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the track roles and the forced flag of a media format.
 */
public final class FormatMapper {
    /**
     * The DASH role scheme the role flags are named in.
     */
    private static final String ROLE_SCHEME = "urn:mpeg:dash:role:2011";

    private static final int[] ROLE_FLAGS = {C.ROLE_FLAG_MAIN, C.ROLE_FLAG_ALTERNATE, C.ROLE_FLAG_SUPPLEMENTARY,
            C.ROLE_FLAG_COMMENTARY, C.ROLE_FLAG_DUB, C.ROLE_FLAG_EMERGENCY, C.ROLE_FLAG_CAPTION,
            C.ROLE_FLAG_SUBTITLE, C.ROLE_FLAG_SIGN, C.ROLE_FLAG_DESCRIBES_VIDEO,
            C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND, C.ROLE_FLAG_ENHANCED_DIALOG_INTELLIGIBILITY,
            C.ROLE_FLAG_TRANSCRIBES_DIALOG, C.ROLE_FLAG_EASY_TO_READ};
    /**
     * Index-aligned with ROLE_FLAGS; two flags share "description" and two share "caption", so one
     * format can yield duplicate role names.
     */
    private static final String[] ROLE_NAMES = {"main", "alternate", "supplementary", "commentary", "dub",
            "emergency", "caption", "subtitle", "sign", "description", "description",
            "enhanced-audio-intelligibility", "caption", "easyreader"};

    private FormatMapper() {
    }

    public static List<MediaTrackRole> mapRoles(Format format) {
        List<MediaTrackRole> roles = new ArrayList<>();
        // Example: roleFlags with MAIN and SUBTITLE set yield "main" then "subtitle", in array
        // order, each tagged with format.id.
        for (int i = 0; i < ROLE_FLAGS.length; i++) {
            if ((format.roleFlags & ROLE_FLAGS[i]) != 0) {
                roles.add(new MediaTrackRole(ROLE_SCHEME, ROLE_NAMES[i], format.id));
            }
        }
        // Read-only; with no flag set the list is empty, never null.
        return Collections.unmodifiableList(roles);
    }

    /**
     * Returns the same result as mapRoles.
     */
    public static List<MediaTrackRole> getRoles(Format format) {
        return mapRoles(format);
    }

    public static boolean isForced(Format format) {
        // True only when the forced bit is set in selectionFlags.
        return (format.selectionFlags & C.SELECTION_FLAG_FORCED) != 0;
    }
}
