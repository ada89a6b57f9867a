/*
 * Periodic background job that uploads stored breadcrumb fixes. doJob loads the fixes, builds an
 * AES encryptor keyed from the identity's application instance identifier, turns each fix into an
 * encrypted JSON string, and posts the list to the v11/events URL. It waits for the server's
 * answer, and fixes are deleted from the store only on success, so a failed post leaves them for
 * the next run. getIntervalMillis sets how often the job repeats, taken from the stored config.
 */
package com.ralrelix.breadcrumbs;

import android.text.format.DateUtils;

import com.ralrelix.android.jobs.AsyncJob;
import com.ralrelix.android.util.ExecutorProvider;
import com.ralrelix.android.util.ServiceContext;
import com.ralrelix.crypto.AesEncryptor;
import com.ralrelix.internal.concurrent.ResultWaiter;
import com.ralrelix.internal.json.JsonMapper;
import com.ralrelix.internal.persistance.IdentityStore;
import com.ralrelix.internal.persistance.SettingsStore;
import com.ralrelix.internal.rest.context.RestClient;
import com.ralrelix.internal.rest.context.RestConfig;
import com.ralrelix.internal.rest.context.UrlProvider;
import com.ralrelix.logging.DebugLogger;
import com.ralrelix.logging.DebugLoggerFactory;
import com.ralrelix.logging.Logger;
import com.ralrelix.logging.LoggerFactory;
import com.ralrelix.protocol.BCFix;
import com.zalsavo.faar.service.ResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BreadcrumbsUploadJob extends AsyncJob {
    static final Logger LOG = LoggerFactory.getLogger(BreadcrumbsUploadJob.class.getName());
    private static final DebugLogger DEBUG_LOG = DebugLoggerFactory.getLogger(BreadcrumbsUploadJob.class.getName());

    private static final byte[] KEY_BYTES = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };

    BreadcrumbsManager breadcrumbsManager;
    private SettingsStore settings;
    private IdentityStore identityStore;
    private JsonMapper jsonMapper = new JsonMapper();
    private UrlProvider urlProvider;
    private RestConfig restConfig;

    public BreadcrumbsUploadJob(BreadcrumbsManager breadcrumbsManager, SettingsStore settings,
                                IdentityStore identityStore, ServiceContext serviceContext, ExecutorProvider executorProvider, UrlProvider urlProvider, RestConfig restConfig) {
        super(serviceContext, executorProvider, "BreadcrumbsUploadJob");
        this.breadcrumbsManager = breadcrumbsManager;
        this.settings = settings;
        this.identityStore = identityStore;
        this.urlProvider = urlProvider;
        this.restConfig = restConfig;
    }

    @Override
    public final void doJob() throws Exception {
        final List<BCFix> list = breadcrumbsManager.loadBreadcrumbs();
        // With nothing stored, the encryptor and the network call are skipped entirely.
        if (list.size() == 0) {
            return;
        }

        final AesEncryptor encryptor = createEncryptor();
        //if we couldn't create encryptor, not going to be able to send anything anyway
        if (encryptor == null) {
            // Returning here sends nothing and leaves every fix in the store for the next run.
            return;
        }

        //convert each fix into an encrypted string
        List<String> fixes = encryptFixes(list, encryptor);

        String eventsPath = urlProvider.getUrl("v11/events");
        RestClient client = new RestClient<>(restConfig);
        // The response body is not read; only whether the post succeeds or fails matters.
        Class<Object> resultType = Object.class;
        // Carries the callback's result back to this job thread; it is completed or failed by the
        // callback below and awaited after the post.
        final ResultWaiter waiter = new ResultWaiter();

        // Fixes that failed to serialize or encrypt are already missing from fixes; if every one
        // failed, an empty list is still posted.
        client.post(eventsPath, fixes, resultType, new ResultCallback() {
            @Override
            public final void onSuccess(Object t) {
                if (breadcrumbsManager.breadcrumbStore != null) {
                    try {
                        // Deletes every fix loaded at the start by its id, including any that
                        // encryptFixes dropped, so those are removed without being sent. An
                        // IOException stops the loop at that fix; the ones before it are already
                        // gone.
                        for (final BCFix fix : list) {
                            breadcrumbsManager.breadcrumbStore.delete(fix.getId());
                        }
                    }
                    catch (IOException e) {
                        // fixes not yet deleted stay in the store
                    }
                }

                // Reached whether deletion finished, stopped early, or the store is null, so a
                // deletion error is not reported as an upload failure.
                waiter.complete(null);
            }

            @Override
            public final void onFailure(int code, String errorMsg) {
                // Nothing is deleted on failure; the HTTP code and message are handed to the
                // waiter.
                waiter.fail(code, errorMsg);
            }
        });
        // Holds doJob until one of the callbacks has reported, so a single run of the job covers
        // the whole upload.
        waiter
                .await();
    }

    /**
     * Keeps input order and skips fixes whose encryption returned null, so the result can be
     * shorter than breadcrumbs.
     */
    private List<String> encryptFixes(List<BCFix> breadcrumbs, AesEncryptor encryptor){

        final List<String> fixes = new ArrayList<String>();
        for (final BCFix bcfix : breadcrumbs) {
            final String encodedFix = encryptFix(bcfix, encryptor);
            if (encodedFix != null) {
                fixes.add(encodedFix);
            }
        }

        return fixes;
    }

    private String encryptFix(BCFix fix, AesEncryptor encryptor) {
        try {
            // Serializes only fix.getFix() to JSON, not the whole BCFix with its id, then encrypts
            // that string; any exception becomes null.
            return encryptor.encrypt(jsonMapper.writeValueAsString(fix.getFix()));
        } catch (Exception e) {
            return null;
        }
    }

    private AesEncryptor createEncryptor() {
        try {
            // A missing identity, a missing identifier or any error from the AesEncryptor
            // constructor yields null.
            final String encryptionKey = identityStore.getIdentity().getApplicationInstanceIdentifier();
            return new AesEncryptor(encryptionKey);
        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    protected final long getIntervalMillis() {
        // When configured, this is the stored upload interval, or 8 hours (8 × 3,600,000 =
        // 28,800,000 ms) by default; when not configured, it is Long.MAX_VALUE / 2, about 4.6e18
        // ms.
        if (settings.isConfigured()) {
            return SettingsStore.valueOrDefault(settings.getConfig().getBreadcrumbsUploadIntervalInMillis(), DateUtils.HOUR_IN_MILLIS * 8);
        } else {
            return Long.MAX_VALUE / 2;
        }
    }
}
