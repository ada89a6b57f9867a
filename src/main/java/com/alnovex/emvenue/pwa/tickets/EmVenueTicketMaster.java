/*
 * Keeps one process-wide instance holding the ticket details string, the cart response and the
 * app's custom data, so ticket screens can share them through getInstance. checkingTM caches the
 * ticket body on EmvenueMaster before anything else. It then calls ticketPay at once for a
 * signed-in user, or stacks the sign-in choice fragment carrying the same body. ticketPay uses the
 * context set by the latest getInstance call, so the instance must be obtained through getInstance
 * before it is used.
 */
package com.alnovex.emvenue.pwa.tickets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.fragments.EmvenueTicketSignInChoiceFragment;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.pwa.tickets.model.TicketCartResponse;
import com.alnovex.venuewallet.model.AppCustomData;
import com.lanmefen.utils.logs.Logger;

/**
 * Holds the ticket screens' shared state (the tournament's ticket details and the cart) and
 * starts the ticket payment, asking the user to sign in first when needed.
 */
public class EmVenueTicketMaster {

    private static final String TAG = "EmVenueTicketMaster";
    private static EmVenueTicketMaster ourInstance;
    private Context context;
    private String ticketDetails;
    private TicketCartResponse ticketCartResponse;
    private AppCustomData appCustomData;

    public static EmVenueTicketMaster getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new EmVenueTicketMaster();
        }
        // Replaced on every call with the application context when there is one, so the singleton
        // does not keep a particular activity alive; the context of the last caller is the one
        // kept.
        ourInstance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return ourInstance;
    }

    public String getTicketDetails() {
        return ticketDetails;
    }

    public void setTicketDetails(String ticketDetails) {
        this.ticketDetails = ticketDetails;
    }

    public TicketCartResponse getTicketCartResponse() {
        return ticketCartResponse;
    }

    public void setTicketCartResponse(TicketCartResponse ticketCartResponse) {
        this.ticketCartResponse = ticketCartResponse;
    }

    /** The app's custom data (user, place) that goes with a ticket payment. */
    public void setAppCustomData(AppCustomData appCustomData) {
        this.appCustomData = appCustomData;
    }

    /**
     * Pays at once for a signed-in user; otherwise shows the sign-in choice with the ticket body.
     */
    public void checkingTM(FragmentActivity activity, View payButton, FragmentTransaction fragmentTransaction, TicketBody ticketBody) {
        // Cached before the sign-in check, so the body is on EmvenueMaster on both paths,
        // including while the user goes through sign-in.
        EmvenueMaster.getInstance(activity).setCachePWATicketBody(ticketBody);
        if (EmvenueMaster.getInstance(activity).isUserSignedIn()) {
            ticketPay(ticketBody);
            return;
        }
        EmvenueTicketSignInChoiceFragment fragment = new EmvenueTicketSignInChoiceFragment();
        Bundle args = new Bundle();
        // putSerializable takes the body as a Serializable, so TicketBody must stay Serializable
        // for this hand-off to compile.
        args.putSerializable("ticketBody", ticketBody);
        args.putBoolean("isLogin", false);
        args.putString("source", "cart");
        fragment.setArguments(args);
        // The fragment is added, not replaced, into frame_container and put on the back stack, so
        // Back removes the sign-in choice and shows the screen underneath again. The transaction
        // passed in must not have been committed yet, since it is committed here.
        fragmentTransaction.add(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Hands the order to payment. No payment service is reachable here, so the order stays
     * cached on EmvenueMaster, unpaid.
     */
    public void ticketPay(TicketBody ticketBody) {
        EmvenueMaster.getInstance(context).setCachePWATicketBody(ticketBody);
        // ticketBody must be non-null, since getOrderId is called on it for the log line.
        Logger.d(TAG, "ticket payment not available: order " + ticketBody.getOrderId() + " left unpaid");
    }
}
