/*
 * Checks the live score end to end through EmkitMaster and a local STOMP server. getLiveScore must
 * deliver the game details and subscribe to the game's score topic, and disconnectLiveScore must
 * drop that subscription.
 */
package com.alnovex.emkitmanager;

import static com.alnovex.initv2.CoreTestSupport.await;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.holder.EmkitLiveScoreNotifier;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.websocket.GameScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import localserver.StompScoreServer;

/**
 * The live score through EmkitMaster. Runs in the plain sandbox, as the venue module's socket test does, so both
 * use the one STOMP score server the port allows.
 */
@RunWith(RobolectricTestRunner.class)
// the SDK registers its host application on EventBus: the host subscribes, as the app's does
@org.robolectric.annotation.Config(application = EmkitSyncJobTest.HostApp.class)
public class EmkitLiveScoreTest {

    @Test
    public void liveScoreThenDisconnect() {
        EmkitTestSupport.start();
        StompScoreServer scores = StompScoreServer.start();
        // A baseline count, so subscriptions left by other tests don't affect the checks below.
        int before = scores.subscribers("/topic/scores/101");
        EmkitMaster master = EmkitMaster.getInstance(ApplicationProvider.getApplicationContext());
        AtomicReference<Object> result = new AtomicReference<>();
        master.getLiveScore(new EmkitLiveScoreNotifier() {
            @Override
            public void onLiveScoreSuccess(GameScore gameScore) {
            }

            @Override
            public void gameDetails(EmkitLiveScoreResponse liveScoreResponse) {
                // Success is judged on the game details; onLiveScoreSuccess is left empty because
                // no score update is awaited.
                result.set(liveScoreResponse);
            }

            @Override
            public void onLiveScoreFailure(String message) {
                result.set(message);
            }
        });
        await(() -> result.get() != null);
        // On failure the stored value is the failure message, so a failed call shows its text in
        // the assertion.
        assertTrue(String.valueOf(result.get()), result.get() instanceof EmkitLiveScoreResponse);
        // the game's topic is followed until the disconnect
        await(() -> scores.subscribers("/topic/scores/101") > before);
        master.disconnectLiveScore();
        // A return to the baseline means this client's subscription was removed.
        await(() -> scores.subscribers("/topic/scores/101") == before);
    }
}
