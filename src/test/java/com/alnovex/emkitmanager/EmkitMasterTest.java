package com.alnovex.emkitmanager;

import static com.alnovex.initv2.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.holder.SearchItemType;
import com.alnovex.emkitmanager.holder.SearchResults;
import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.holder.EmkitInitNotifier;
import com.alnovex.localserver.core.CoreServer;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import localserver.EmkitServer;

public class EmkitMasterTest extends CoreRobolectricTest {
    private EmkitServer server;
    private CoreServer core;
    private Context context;
    private EmkitMaster master;

    @Before
    public void setUp() {
        server = EmkitTestSupport.start();
        core = CoreServer.start();
        context = ApplicationProvider.getApplicationContext();
        master = EmkitMaster.getInstance(context);
    }

    /** Inits as the app's sign-in screen does for an anonymous user; returns the SDK user id. */
    private String initAnonymous() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("deviceToken", "device-token-1");
        values.put("notificationIcon", android.R.drawable.ic_dialog_info);
        values.put("anonymous_user", true);
        AtomicReference<String> result = new AtomicReference<>();
        master.init(values, new EmkitInitNotifier() {
            @Override
            public void sdkInitSuccess(String emp2UserId) {
                result.set(emp2UserId);
            }

            @Override
            public void sdkInitFailure() {
                result.set("failed");
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void initRegistersAnonymousUser() {
        String userId = initAnonymous();
        assertNotNull(core.platformUsers.get(userId));
        assertTrue(core.platformUsers.get(userId).get("anonymous").getAsBoolean());
        assertEquals(userId, master.getSDKUserId());
    }

    @Test
    public void sdkVersionAndUserId() {
        assertNull(master.getSDKUserId());
        assertNotNull(master.getSDKVersion());
        String userId = initAnonymous();
        assertEquals(userId, EmkitMaster.getInstance().getSDKUserId());
    }

    @Test
    public void searchResultsComeFromTheSearchService() {
        AtomicReference<Object> result = new AtomicReference<>();
        master.getSearchResults("grizzlies vs", 0, 10, new EmkitSearchNotifier() {
            @Override
            public void onSearchResultSuccess(SearchResults searchResults) {
                result.set(searchResults);
            }

            @Override
            public void onSearchResultError() {
                result.set("error");
            }
        });
        await(() -> result.get() != null);
        SearchResults results = (SearchResults) result.get();
        assertEquals(2, results.getTotalElements());
        assertEquals("Grizzlies vs Hawks", results.getResults().get(0).getTitle());
        assertEquals(SearchItemType.EVENTS, results.getResults().get(0).getEntityType());
        assertTrue(server.requests.get(0).contains("criteria=grizzlies%20vs"));
    }
}
