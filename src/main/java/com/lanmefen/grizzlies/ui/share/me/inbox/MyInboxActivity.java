/*
 * Shows the inbox messages in a list built in code. onCreate asks EmkitMaster for the message
 * details and feeds the parsed answer to the adapter, or an empty list on failure. parseMessages
 * turns the answer's JSON into wrappers that each start unselected, and a row's check box writes
 * its state back into the wrapper it shows. A tapped message opens DeepLinkActivity with its link
 * as data.
 */
package com.lanmefen.grizzlies.ui.share.me.inbox;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.initv2.holder.EmkitInboxNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.EmkitMessageObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanmefen.grizzlies.deeplink.DeepLinkActivity;
import com.lanmefen.grizzlies.model.Inbox.EmkitMessageObjectWrapper;
import com.lanmefen.grizzlies.ui.share.me.inbox.adapter.InboxAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * The user's inbox: the messages the notifications service holds for the user; a tap opens the
 * message's deep link.
 */
public class MyInboxActivity extends AppCompatActivity {
    private InboxAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InboxAdapter(getLayoutInflater(), this::openMessage, (obj, checked) -> obj.setSelected(checked));
        list.setAdapter(adapter);
        setContentView(list);
        EmkitMaster.getInstance(this).getMessageDetails("", new EmkitInboxNotifier() {
            @Override
            public void success(String response) {
                adapter.refresh(parseMessages(response));
            }

            @Override
            public void failure(EmkitErrorCode errorCode) {
                adapter.refresh(new ArrayList<>());
            }
        });
    }

    private void openMessage(EmkitMessageObject message) {
        // Messages without a deep link do nothing on tap.
        if (message != null && !TextUtils.isEmpty(message.getDeeplinkUrl())) {
            startActivity(new Intent(this, DeepLinkActivity.class).setData(Uri.parse(message.getDeeplinkUrl())));
        }
    }

    /** The messages of the answer: a list, or the first list inside an object. */
    static ArrayList<EmkitMessageObjectWrapper> parseMessages(String response) {
        ArrayList<EmkitMessageObjectWrapper> messages = new ArrayList<>();
        // Null or empty text gives an empty list without parsing.
        if (TextUtils.isEmpty(response)) {
            return messages;
        }
        JsonElement json = JsonParser.parseString(response);
        // For an object, the first member holding an array wins, in the object's order:
        // {"total":2,"items":[a,b]} yields a and b. An object with no array member leaves json an
        // object, so the next check fails and the list stays empty.
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    json = entry.getValue();
                    break;
                }
            }
        }
        // A top-level array is read as it is; a string, a number or null gives no messages.
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                messages.add(new EmkitMessageObjectWrapper(new Gson().fromJson(element, EmkitMessageObject.class), false));
            }
        }
        return messages;
    }
}
