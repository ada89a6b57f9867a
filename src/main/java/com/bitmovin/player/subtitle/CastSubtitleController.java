/*
 * Mirrors a cast receiver's subtitle tracks and selection locally and forwards subtitle commands
 * to it. start attaches listeners to the cast player for receiver events, plus a cast-stopped
 * listener on the event emitter; stop removes them all. Receiver track lists, additions and
 * removals update the local tracks list and re-emit added or removed events locally. Player state
 * reports drive the selection through selectSubtitle, which emits changed events. addSubtitle and
 * removeSubtitle only send remote calls, while setSubtitle first changes the local selection.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.api.event.data.CastStoppedEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.SubtitleAddedEvent;
import com.bitmovin.player.api.event.data.SubtitleChangedEvent;
import com.bitmovin.player.api.event.data.SubtitleRemovedEvent;
import com.bitmovin.player.api.event.listener.OnCastStoppedListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleAddedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleChangedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleRemovedListener;
import com.bitmovin.player.cast.PlayerState;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.config.track.Track;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.castplayer.CastPlayer;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.services.cast.event.data.GetAvailableSubtitlesEvent;
import com.bitmovin.player.services.cast.event.data.PlayerStateEvent;
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableSubtitlesListener;
import com.bitmovin.player.services.cast.event.listener.OnPlayerStateListener;
import com.bitmovin.player.util.equality.PlayerUtils;
import com.bitmovin.player.util.equality.QualityLabelFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps subtitle state for a cast session in sync with the receiver: track lists and selections
 * come in as remote events and go out as remote method calls.
 */
public class CastSubtitleController extends AbstractPlayback implements SubtitleController {

    /**
     * Target of every remote call and source of receiver events; its listeners are attached only
     * between start and stop.
     */
    private CastPlayer castPlayer;
    /**
     * Emits the local subtitle events and also delivers the cast-stopped event that triggers
     * resetSubtitles.
     */
    private EventEmitter eventDispatcher;
    /**
     * Read each time a track is labelled, so labels follow the source item configured at that
     * moment.
     */
    private SourceProvider configProvider;
    // tracks of the current source, initially only the "Off" track
    private List<SubtitleTrack> tracks;
    /**
     * Starts as Off; selectSubtitle only sets it to a track found in tracks at the time of the
     * call.
     */
    private SubtitleTrack currentSubtitle;
    // whether the receiver has reported a ready state; reset when casting stops
    private boolean playerReady = false;

    private static final Logger logger = LoggerFactory.getLogger(CastSubtitleController.class);

    /**
     * Each source the receiver reports as loaded makes it ask the receiver for its subtitle list
     * again.
     */
    private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
        @Override
        public void onSourceLoaded(SourceLoadedEvent event) {
            castPlayer.callRemoteMethod("getAvailableSubtitles");
        }
    };
    /**
     * Passes the receiver's complete list on, and updateTracks diffs it against the local list.
     */
    private OnGetAvailableSubtitlesListener availableSubtitlesListener = new OnGetAvailableSubtitlesListener() {
        @Override
        public void onGetAvailableSubtitles(GetAvailableSubtitlesEvent event) {
            updateTracks(event.getSubtitleTracks());
        }
    };

    /**
     * Handles one track the receiver added: the local list gets a possibly relabelled copy, and
     * local listeners get an added event.
     */
    private OnSubtitleAddedListener subtitleAddedListener = new OnSubtitleAddedListener() {
        @Override
        public void onSubtitleAdded(SubtitleAddedEvent event) {
            if (event.getSubtitleTrack() == null) {
                return;
            }

            SubtitleTrack track = event.getSubtitleTrack();
            String trackId = track.getId();

            // A track with a null id, or one whose id is already listed, is dropped without an
            // event.
            if (trackId == null || findTrack(trackId) != null) {
                return;
            }

            // The labeler sees the track exactly as the receiver sent it.
            String formattedLabel = QualityLabelFormatter.formatSubtitleLabel(configProvider.getConfig().getSourceItem(), track);

            // replace the track if the formatted label differs from its own
            if (!formattedLabel.equals(track.getLabel())) {
                // The copy is built from url, label, id, default flag and language only.
                track = new SubtitleTrack(track.getUrl(), formattedLabel, track.getId(), track.isDefault(), track.getLanguage());
            }

            // Appended after Off and any earlier tracks, so the list keeps arrival order.
            tracks.add(track);
            // Local listeners receive the stored, possibly relabelled instance rather than the
            // receiver's object.
            eventDispatcher.emit(OnSubtitleAddedListener.class, new SubtitleAddedEvent(track));
        }
    };
    private OnSubtitleRemovedListener subtitleRemovedListener = new OnSubtitleRemovedListener() {
        @Override
        public void onSubtitleRemoved(SubtitleRemovedEvent event) {
            if (event.getSubtitleTrack() == null) {
                return;
            }

            SubtitleTrack track = event.getSubtitleTrack();
            // An id not in the list emits nothing.
            if (findTrack(track.getId()) == null) {
                return;
            }

            // Removes by equality with the event's own track object, not by id, so a matching id
            // alone may leave the stored track in the list.
            tracks.remove(track);
            // The event carries the receiver's track object, not the stored one.
            eventDispatcher.emit(OnSubtitleRemovedListener.class, new SubtitleRemovedEvent(track));
        }
    };
    private OnPlayerStateListener playerStateListener = new OnPlayerStateListener() {
        @Override
        public void onPlayerState(PlayerStateEvent event) {
            PlayerState state = event.getPlayerState();
            if (state == null) {
                return;
            }
            // The first ready state fetches the track list; states before that, and the one that
            // sets the flag, never change the selection.
            if (!playerReady) {
                if (state.isReady()) {
                    playerReady = true;
                    castPlayer.callRemoteMethod("getAvailableSubtitles");
                }
                return;
            }
            // Once ready, each state report adopts the receiver's subtitle, and selectSubtitle
            // emits a change only when the id differs.
            Track currentTrack = state.getSubtitle();
            // A state without a subtitle leaves the selection unchanged.
            if (currentTrack == null) {
                return;
            }
            // Unlike setSubtitle, nothing is sent back to the receiver here.
            selectSubtitle(currentTrack.getId());
        }
    };
    /**
     * Cast stop arrives through the local event emitter, not the cast player.
     */
    private OnCastStoppedListener castStoppedListener = new OnCastStoppedListener() {
        @Override
        public void onCastStopped(CastStoppedEvent event) {
            resetSubtitles();
        }
    };

    /**
     * Off is both the first list element and the selection, so getAvailableSubtitles returns at
     * least Off until receiver data arrives.
     */
    public CastSubtitleController(CastPlayer castPlayer, EventEmitter eventDispatcher, SourceProvider configProvider) {
        this.castPlayer = castPlayer;
        this.eventDispatcher = eventDispatcher;
        this.configProvider = configProvider;
        this.tracks = new ArrayList<>();
        this.currentSubtitle = SubtitleController.OFF_TRACK;
        this.tracks.add(this.currentSubtitle);
    }

    /**
     * Restores the constructor state: only the Off track, Off selected, and not ready, so the next
     * ready state fetches the tracks again.
     */
    private void resetSubtitles() {
        this.tracks.clear();
        this.tracks.add(OFF_TRACK);
        this.currentSubtitle = OFF_TRACK;
        this.playerReady = false;
    }

    @Override
    public void addSubtitle(SubtitleTrack subtitle) {
        // Sends the track to the receiver only; tracks and events change solely through receiver
        // events.
        castPlayer.callRemoteMethod("addSubtitle", subtitle);
    }

    @Override
    public SubtitleTrack[] getAvailableSubtitles() {
        // A new array on each call, so callers cannot change the internal list through it.
        return tracks.toArray(new SubtitleTrack[tracks.size()]);
    }

    @Override
    public SubtitleTrack getSubtitle() {
        return currentSubtitle;
    }

    @Override
    public void start() {
        // super.start runs before the listeners are attached, and stop detaches them before
        // super.stop, in the reverse order.
        super.start();
        castPlayer.addEventListener(availableSubtitlesListener);
        castPlayer.addEventListener(subtitleAddedListener);
        castPlayer.addEventListener(subtitleRemovedListener);
        castPlayer.addEventListener(playerStateListener);
        castPlayer.addEventListener(sourceLoadedListener);
        // This listener lives on the local emitter, so stop must remove it from there too.
        eventDispatcher.addEventListener(castStoppedListener);
    }

    @Override
    public void removeSubtitle(String subtitleId) {
        // Remote only, like addSubtitle; the local list waits for the receiver's removal event.
        castPlayer.callRemoteMethod("removeSubtitle", subtitleId);
    }

    @Override
    public void setSubtitle(String subtitleId) {
        // do not send anything if the track is the same
        if (selectSubtitle(subtitleId)) {
            // The local selection and its changed event come before the remote call. An id not in
            // tracks changes nothing and sends nothing. Example: with Off selected, setSubtitle of
            // a listed id emits a change from Off to that track, then tells the receiver.
            castPlayer.callRemoteMethod("setSubtitle", subtitleId);
        }
    }

    @Override
    public void stop() {
        castPlayer.removeEventListener(availableSubtitlesListener);
        castPlayer.removeEventListener(subtitleAddedListener);
        castPlayer.removeEventListener(subtitleRemovedListener);
        castPlayer.removeEventListener(playerStateListener);
        castPlayer.removeEventListener(sourceLoadedListener);
        eventDispatcher.removeEventListener(castStoppedListener);
        super.stop();
    }

    /**
     * Returns true only when the selection moved to a listed track and a changed event was
     * emitted.
     */
    private boolean selectSubtitle(String trackId) {
        // Matching the current id means no change, so no event is emitted and false is returned.
        if (currentSubtitle != null && PlayerUtils.equalsNullSafe(trackId, currentSubtitle.getId())) {
            return false;
        }
        // An id not listed yet, for example one the receiver has not reported, leaves the
        // selection as it is.
        SubtitleTrack track = findTrack(trackId);
        if (track != null) {
            SubtitleTrack prevTrack = currentSubtitle;
            currentSubtitle = track;
            eventDispatcher.emit(OnSubtitleChangedListener.class, new SubtitleChangedEvent(prevTrack, track));
            return true;
        }
        return false;
    }

    /**
     * Diffs the receiver's full list against tracks by id and emits every removal before any
     * addition. Example: local Off, en, de and received Off, en, fr leave olds as de and newTracks
     * as fr, so de is removed and fr appended. Off is treated like any other track: if the
     * received list lacks its id, it is removed too. Relabelled copies are written back into the
     * caller's array.
     */
    private void updateTracks(SubtitleTrack[] availables) {
        // An empty list is ignored, so the local tracks, including Off, stay as they were.
        if (availables.length == 0) {
            return;
        }
        // Copy of the current tracks; each id the receiver still reports is taken out, so what
        // remains afterwards is what has disappeared.
        ArrayList<SubtitleTrack> olds = new ArrayList<>(tracks);
        ArrayList<SubtitleTrack> newTracks = new ArrayList<>();
        for (int i = 0; i < availables.length; i++) {
            // Null entries are skipped. A track already known keeps its stored instance, so only
            // new ids get a reformatted label.
            if (availables[i] != null && !removeSameTrack(olds, availables[i])) {
                String formattedLabel = QualityLabelFormatter.formatSubtitleLabel(configProvider.getConfig().getSourceItem(), availables[i]);

                // replace the track if the formatted label differs from its own
                if (!formattedLabel.equals(availables[i].getLabel())) {
                    availables[i] = new SubtitleTrack(availables[i].getUrl(), formattedLabel, availables[i].getId(), availables[i].isDefault(), availables[i].getLanguage());
                }

                newTracks.add(availables[i]);
            }
        }
        // if no new subtitles were discovered and none were removed, do nothing.
        if (newTracks.size() == 0 && olds.size() == 0) {
            return;
        }
        // remove old tracks. These tracks are not available anymore
        for (SubtitleTrack old : olds) {
            // The instances in olds are the stored ones, so remove takes out exactly those
            // entries.
            tracks.remove(old);
            eventDispatcher.emit(OnSubtitleRemovedListener.class, new SubtitleRemovedEvent(old));
        }
        // add the newly discovered tracks
        for (SubtitleTrack newTrack : newTracks) {
            // New tracks go to the end in the receiver's order.
            tracks.add(newTrack);
            eventDispatcher.emit(OnSubtitleAddedListener.class, new SubtitleAddedEvent(newTrack));
        }
    }

    /**
     * Removes only the first element with the same id, so duplicate ids in the list are taken out
     * one per call.
     */
    private static <T extends Track> boolean removeSameTrack(List<T> array, T track) {
        for (Iterator<T> iterator = array.iterator(); iterator.hasNext(); ) {
            T c = iterator.next();
            // A null id in the received track matches a stored track whose id is also null.
            if (PlayerUtils.equalsNullSafe(track.getId(), c.getId())) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search by id, null-safe, so a null id matches a track whose id is null.
     */
    private SubtitleTrack findTrack(String trackId) {
        for (int i = 0; i < tracks.size(); i++) {
            if (PlayerUtils.equalsNullSafe(trackId, tracks.get(i).getId())) {
                // If ids repeat, the first match wins.
                return tracks.get(i);
            }
        }
        return null;
    }
}
