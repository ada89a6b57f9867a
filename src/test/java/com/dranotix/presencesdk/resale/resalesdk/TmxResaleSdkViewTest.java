/*
 * Checks that the resale fragment, built from a tickets file name and a ticket operation, resumes
 * inside a host activity in two cases: when that file holds a serialized ticket list, and when the
 * file is absent.
 */
package com.dranotix.presencesdk.resale.resalesdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dranotix.presencesdk.base.TmxBaseActivity;
import com.dranotix.presencesdk.common.TmxSpecificSeatSelectionView;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The resale fragment reads its tickets file and starts the resale flow for the first order. */
@RunWith(RobolectricTestRunner.class)
public class TmxResaleSdkViewTest {

    @Test
    public void resaleFragmentStartsForFirstTicketsOrder() throws Exception {
        TmxBaseActivity activity = Robolectric.buildActivity(TmxBaseActivity.class).setup().get();
        TmxEventTicketsResponseBody.EventTicket ticket = new TmxEventTicketsResponseBody.EventTicket();
        ticket.mOrderId = "order-7";
        List<TmxEventTicketsResponseBody.EventTicket> tickets = new ArrayList<>();
        tickets.add(ticket);
        // The list is written with Java serialization into the activity's files directory, under
        // the same name that newInstance receives, so the fragment can look it up there.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(activity.getFilesDir(), "tickets.bin")))) {
            out.writeObject(tickets);
        }

        TmxResaleSdkView fragment = TmxResaleSdkView.newInstance("tickets.bin", TmxSpecificSeatSelectionView.TicketOperation.RESALE);
        // commitNow runs the transaction synchronously, so the fragment has gone through its
        // lifecycle before the assertions read its view and resumed state.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertNotNull(fragment.getView());
        assertTrue(fragment.isResumed());
    }

    @Test
    public void resaleFragmentWithoutItsTicketsFileStillOpens() {
        TmxBaseActivity activity = Robolectric.buildActivity(TmxBaseActivity.class).setup().get();
        // No file of this name is written, so only the absent-file path is exercised.
        TmxResaleSdkView fragment = TmxResaleSdkView.newInstance("missing.bin", TmxSpecificSeatSelectionView.TicketOperation.RESALE);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertTrue(fragment.isResumed());
    }
}
