/*
 * Robolectric tests of the chat view against the local server. A question typed and sent must
 * reach the server and be stored with its answer in the chat history database, also when two
 * questions go out before any reply.
 */
package com.alnovex.chat;

import static com.alnovex.initv2.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alnovex.chat.notifier.EmkitChatNotifier;
import com.alnovex.chat.retrofit.EmkitChatApiUtils;
import com.alnovex.chat.utils.EmkitChatDBHelper;
import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.localserver.core.CoreServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

public class EmkitChatMasterTest extends CoreRobolectricTest {
    private CoreServer server;

    @Before
    public void setUp() {
        server = CoreTestSupport.start();
        // Points the chat API at this test's server, so every request below reaches it.
        EmkitChatApiUtils.INSTANCE.setBASE_URL(server.chatbotBaseUrl());
    }

    /** The chat view the master hands over, shown in the activity, once its history has set up the list. */
    private static Fragment chatShownIn(FragmentActivity activity) {
        AtomicReference<Fragment> chat = new AtomicReference<>();
        EmkitChatMaster.getInstance(activity).getChatView("vz-chat-1", new EmkitChatNotifier() {
            @Override
            public void onSuccess(Fragment fragment) {
                chat.set(fragment);
            }

            @Override
            public void onFailure() {
            }
        });
        // chat.get() is used right after getChatView, so onSuccess must have run by then;
        // commitNow attaches the fragment synchronously, so its view exists for the lookups.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat.get()).commitNow();
        // the history loads in the background and sets up the list before a question can be asked
        CoreTestSupport.await(() -> ((com.alnovex.chat.fragment.EmkitChatFragment) chat.get()).getRecycleAdapter() != null);
        return chat.get();
    }

    @Test
    public void chatViewSendsQuestionAndStoresAnswer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment chat = chatShownIn(activity);

        EditText input = chat.getView().findViewById(R.id.chating_text);
        input.setText("Where can I park?");
        chat.getView().findViewById(R.id.entertext_img).performClick();

        EmkitChatDBHelper history = new EmkitChatDBHelper(activity);
        // Waits until one history row exists; below, column 2 holds the question and column 4 the
        // answer text.
        await(() -> count(history) == 1);
        Cursor row = history.getAllData();
        row.moveToFirst();
        assertEquals("Where can I park?", row.getString(2));
        // The answer is passed as the assertion message, so a mismatch shows what was stored.
        assertTrue(row.getString(4), row.getString(4).contains("arena garage"));
        row.close();
        // Checks that the question also reached the server, not only the local history.
        assertTrue(server.chatQuestions.contains("Where can I park?"));
    }

    @Test
    public void secondQuestionBeforeFirstReplyKeepsEachAnswerWithItsQuestion() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment chat = chatShownIn(activity);

        EditText input = chat.getView().findViewById(R.id.chating_text);
        input.setText("Where can I park?");
        chat.getView().findViewById(R.id.entertext_img).performClick();
        // The second question is sent without waiting for the first reply, so an answer could end
        // up stored against the wrong question.
        input.setText("Where can I eat?");
        chat.getView().findViewById(R.id.entertext_img).performClick();

        EmkitChatDBHelper history = new EmkitChatDBHelper(activity);
        await(() -> count(history) == 2);
        try (Cursor row = history.getAllData()) {
            // Rows are matched by their question rather than their order, since the two replies
            // may be stored either way round; a row with any other question fails the
            // assertEquals.
            while (row.moveToNext()) {
                String answer = row.getString(4);
                if (row.getString(2).equals("Where can I park?")) {
                    assertTrue(answer, answer.contains("arena garage"));
                } else {
                    assertEquals("Where can I eat?", row.getString(2));
                    assertTrue(answer, answer.contains("Food courts"));
                }
            }
        }
    }

    /**
     * Opens and closes a cursor for each count, so repeated polling in await leaves no cursor
     * open.
     */
    private static int count(EmkitChatDBHelper history) {
        try (Cursor c = history.getAllData()) {
            return c.getCount();
        }
    }
}
