/*
 * Keeps a list of qualities mirrored from a remote cast player and tracks which one is current.
 * start registers four listeners. A source load, or the first ready player state after a reset,
 * calls the remote method named by id, and subclasses feed the reply into updateQualities, which
 * merges by quality id and emits a ReadyEvent when anything changes. A source unload or a cast
 * stop resets the list, the current quality and the ready flag, so the next ready state asks
 * again.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.event.data.CastStoppedEvent;
import com.bitmovin.player.api.event.data.ReadyEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.SourceUnloadedEvent;
import com.bitmovin.player.api.event.listener.OnCastStoppedListener;
import com.bitmovin.player.api.event.listener.OnReadyListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.cast.PlayerState;
import com.bitmovin.player.config.quality.Quality;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.core.Playback;
import com.bitmovin.player.castplayer.CastPlayer;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.services.cast.event.data.PlayerStateEvent;
import com.bitmovin.player.services.cast.event.listener.OnPlayerStateListener;
import com.bitmovin.player.util.equality.PlayerUtils;
import com.bitmovin.player.util.equality.QualityLabelFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.Validate;

public abstract class AbstractQualitySelector<E extends Quality> extends AbstractPlayback implements Playback {

    /**
     * Starts as defaultQuality; the remote subclasses replace it only when the remote player
     * reports a change to a known quality.
     */
    protected E currentQuality;
    /**
     * Last non-null state from the remote player; null until the first state event and again after
     * each reset.
     */
    protected PlayerState playerState;
    /**
     * Set by the first ready state after a reset, so the quality request fires once per reset even
     * if ready states repeat.
     */
    protected boolean playerReady = false;
    protected CastPlayer player;
    protected EventEmitter eventEmitter;
    protected SourceProvider sourceProvider;
    protected List<E> qualities;
    /**
     * Name of the remote method called to request the available qualities, such as
     * getAvailableAudioQualities in the audio subclass.
     */
    private final String id;
    /**
     * Returned by findQuality for the id auto and restored by reset; it is held apart from the
     * qualities list.
     */
    private final E defaultQuality;

    public AbstractQualitySelector(String id, E defaultQuality, CastPlayer player, EventEmitter eventEmitter, SourceProvider sourceProvider) {
        // Validate.notNull throws NullPointerException for a null id or default; player,
        // eventEmitter and sourceProvider are not checked.
        Validate.notNull(id);
        Validate.notNull(defaultQuality);

        this.player = player;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        this.id = id;
        this.defaultQuality = defaultQuality;
        // The list must exist before reset, which clears it and sets the initial current quality,
        // ready flag and state.
        qualities = new ArrayList<>();
        reset();
    }

    @Override
    public void start() {
        // The base start runs before the listeners are added, and stop calls the base stop only
        // after removing them.
        super.start();
        player.addEventListener(playerStateListener);
        player.addEventListener(sourceLoadedListener);
        eventEmitter.addEventListener(castStoppedListener);
        eventEmitter.addEventListener(sourceUnloadedListener);
    }

    @Override
    public void stop() {
        player.removeEventListener(playerStateListener);
        player.removeEventListener(sourceLoadedListener);
        eventEmitter.removeEventListener(castStoppedListener);
        eventEmitter.removeEventListener(sourceUnloadedListener);
        super.stop();
    }

    /**
     * Also run by the source-unloaded and cast-stopped listeners; clearing playerReady lets the
     * next ready state request qualities again.
     */
    protected void reset() {
        qualities.clear();
        currentQuality = defaultQuality;
        playerReady = false;
        playerState = null;
    }

    /**
     * Merges by id. Entries whose id is still present keep their existing object and label, new
     * ids are relabelled and appended, and missing ids are dropped. Example: qualities [a, b] and
     * input [b, c] leave removed [a] and added [c], giving [b, c] and one ReadyEvent; input [b, a]
     * changes nothing and emits nothing.
     */
    protected void updateQualities(E[] newQualities) {
        // Starts as a copy of the current list; each matching incoming id is struck out, so what
        // remains are the qualities to drop.
        ArrayList<E> removed = new ArrayList<>(this.qualities);
        ArrayList<E> added = new ArrayList<>();

        for (int i = 0; i < newQualities.length; ++i) {

            if (newQualities[i] == null) {
                continue;
            }

            if (removeMatching(removed, newQualities[i])) {
                continue;
            }

            // Only entries with a new id get a label formatted against the current source item.
            String localizedLabel = QualityLabelFormatter.formatLabel(sourceProvider.getConfiguration().getSourceItem(), newQualities[i]);

            if (!localizedLabel.equals(newQualities[i].getLabel())) {
                // The relabelled copy is written back into the caller's array as well as into
                // added.
                newQualities[i] = relabel(newQualities[i], localizedLabel);
            }

            added.add(newQualities[i]);
        }

        if (added.size() == 0 && removed.size() == 0) {
            return;
        }

        for (E e : removed) {
            qualities.remove(e);
        }

        for (E e : added) {
            qualities.add(e);
        }

        // Emitted on the shared emitter after any change to the list.
        eventEmitter.emit(OnReadyListener.class, new ReadyEvent());
    }

    protected E findQuality(String id) {
        // The literal auto maps to defaultQuality without searching, so it resolves even while
        // qualities is empty.
        if (PlayerUtils.equalsNullSafe(id, "auto")) {
            return defaultQuality;
        } else {
            for (E quality : qualities) {
                if (PlayerUtils.equalsNullSafe(quality.getId(), id)) {
                    return quality;
                }
            }
        }

        // No id match yields null, which the remote change listeners treat as an unknown quality.
        return null;
    }

    /**
     * Removes only the first element whose id equals the item's id and reports whether one was
     * found; other fields are not compared.
     */
    protected static <T extends Quality> boolean removeMatching(List<T> list, T item) {
        for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
            T removed = iterator.next();

            if (PlayerUtils.equalsNullSafe(item.getId(), removed.getId())) {
                iterator.remove();
                return true;
            }
        }

        return false;
    }

    protected abstract E relabel(E c, String label);

    private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
        @Override
        public void onSourceLoaded(SourceLoadedEvent event) {
            // Every source load requests the list again, whatever playerReady holds.
            player.callRemoteMethod(id);
        }
    };

    private OnCastStoppedListener castStoppedListener = new OnCastStoppedListener() {
        @Override
        public void onCastStopped(CastStoppedEvent event) {
            reset();
        }
    };

    private OnPlayerStateListener playerStateListener = new OnPlayerStateListener() {
        @Override
        public void onPlayerState(PlayerStateEvent event) {

            PlayerState state = event.getPlayerState();

            // State events without a state are ignored, so playerState keeps its previous value.
            if (state == null) {
                return;
            }

            playerState = state;

            // Requests qualities on the first ready state only; playerReady then stays true until
            // reset.
            if (!playerReady && state.isReady()) {
                playerReady = true;
                player.callRemoteMethod(id);
            }
        }
    };

    private OnSourceUnloadedListener sourceUnloadedListener = new OnSourceUnloadedListener() {
        @Override
        public void onSourceUnloaded(SourceUnloadedEvent event) {
            reset();
        }
    };
}
