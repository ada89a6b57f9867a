/*
 * Deletes stored communications that either have no delivery date or count as expired, doing all
 * removals inside one persistence transaction. The transaction is finished whether or not the loop
 * throws, and an IOException from the store ends the job quietly.
 */
package com.ralrelix.internal;

import com.ralrelix.android.jobs.AsyncJob;
import com.ralrelix.android.util.ExecutorProvider;
import com.ralrelix.android.util.ServiceContext;
import com.ralrelix.internal.communication.CommunicationStore;
import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.json.JsonMapper;
import com.ralrelix.internal.persistance.PersistenceStore.PersistenceTransaction;

import java.io.IOException;

public final class CommunicationCleanupJob extends AsyncJob {

	private final CommunicationStore communicationStore;

	public CommunicationCleanupJob(ServiceContext context, ExecutorProvider executor, CommunicationStore communicationStore) {
		super(context, executor, "CommunicationCleanupJob");

		this.communicationStore = communicationStore;
	}

	@Override
	public final void doJob() throws Exception {

		try {
			CommunicationStore store = communicationStore;
			PersistenceTransaction tx = store.openTransaction();
			try {
				for (String id : store.getIds()) {
					// The cast assumes the store holds only InternalCommunication values; any
					// other type throws ClassCastException, which escapes doJob because only
					// IOException is caught.
					InternalCommunication communication = (InternalCommunication) store.get(id);
					// A delivery date of 0 is removed the same way as an expired entry.
					if (communication.getDeliveryDate() == 0 || CommunicationStore.isExpired(communication)) {
						store.remove(tx, id);
						if (CommunicationStore.LOGGER.isDebugEnabled()) {
							JsonMapper.toString(communication, 0);
						}
					}
				}
			} finally {
				// Finishing in finally closes the transaction even when get, remove or the cast
				// throws part-way through the loop.
				tx.finish();
			}
		} catch (IOException e) {
			e.getMessage();
		}
	}
}
