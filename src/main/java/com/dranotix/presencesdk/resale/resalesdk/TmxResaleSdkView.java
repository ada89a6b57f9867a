/*
 * Fragment that starts the resale web flow for the first ticket's order. The host activity arrives
 * in onAttach, and onCreate reads the ticket list back from a file whose name was stored in the
 * arguments by newInstance. From that list it takes the order id and builds the presenter with
 * localization, config, string, token and order data. Once the view exists, onViewCreated binds
 * the fragment to the presenter and starts it with the activity saved in onAttach. That activity
 * is therefore set before start runs.
 */
package com.dranotix.presencesdk.resale.resalesdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.base.TmxBaseActivity;
import com.dranotix.presencesdk.common.TmxSpecificSeatSelectionView;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody;
import com.dranotix.presencesdk.localization.LocalizationFacade;
import com.dranotix.presencesdk.login.ConfigManager;
import com.dranotix.presencesdk.login.TokenManager;
import com.dranotix.presencesdk.resale.TmxResaleDialogView;
import com.dranotix.presencesdk.util.Log;
import com.dranotix.presencesdk.util.PresenceSdkFileUtils;
import com.dranotix.presencesdk.util.StringReader;

import java.util.ArrayList;
import java.util.List;

public class TmxResaleSdkView extends Fragment {
    /**
     * Bundle key for the ticket operation; the file name is stored under the literal key
     * "event_tickets", which getEventTickets must read with the same spelling.
     */
    private static final String TICKET_OPERATION = "ticket_operation";
    /**
     * Set in onAttach and passed to the presenter in onViewCreated.
     */
    private TmxBaseActivity mTmxBaseActivity;
    private TmxResaleSdkPresenter mPresenter;
    private TmxResaleDialogView resaleParentFragment;

    /**
     * Required empty constructor.
     */
    public TmxResaleSdkView() {
    }

    /**
     * Builds instance of this fragment.
     * @param eventTicketsFile File name where serialized list of tickets is stored.
     * @param ticketOperation Ticket operation to perform.
     * @return Instance of this fragment.
     */
    public static TmxResaleSdkView newInstance(final String eventTicketsFile,
                                               final TmxSpecificSeatSelectionView.TicketOperation ticketOperation) {
        // Only the file name goes into the arguments, not the tickets themselves; onCreate loads
        // the tickets from storage through getEventTickets.
        TmxResaleSdkView fragment = new TmxResaleSdkView();
        Bundle bundle = new Bundle();
        bundle.putString("event_tickets", eventTicketsFile);
        bundle.putSerializable(TICKET_OPERATION, ticketOperation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize presenter
        ConfigManager configManager = ConfigManager.getInstance(getContext());
        // getContext() is non-null here because onCreate runs after onAttach.
        StringReader stringReader = new StringReader(getContext());
        LocalizationFacade localizationFacade = new LocalizationFacade(getContext());
        TokenManager tokenManager = TokenManager.getInstance(getContext());
        // Only the first ticket's order is used; with no ticket there is no order to resell.
        List<TmxEventTicketsResponseBody.EventTicket> tickets = getEventTickets();
        String orderId = tickets.isEmpty() ? null : tickets.get(0).mOrderId;
        mPresenter = new TmxResaleSdkPresenter(new TmxResaleSdkModel(
                localizationFacade.buildLocalization(), configManager, stringReader, orderId,
                tokenManager));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.presence_sdk_fragment_specific_seat_selection, container, false);
        // The cast throws ClassCastException if the parent fragment is some other type; a null
        // parent passes the cast and is stored as null.
        this.resaleParentFragment = (TmxResaleDialogView) getParentFragment();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is bound before start, which may open the resale webview with this presenter as
        // its navigation listener.
        mPresenter.setView(this);
        mPresenter.start(mTmxBaseActivity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity is not a TmxBaseActivity.
        mTmxBaseActivity = (TmxBaseActivity) context;
    }

    /**
     * Retrieves a list of event tickets from the storage.
     * @return List of event tickets.
     */
    private List<TmxEventTicketsResponseBody.EventTicket> getEventTickets() {
        Bundle arguments = getArguments();

        // Without arguments, as when the empty constructor is used directly, the list is empty and
        // onCreate passes a null order id.
        if (arguments != null) {

            String fileName = arguments.getString("event_tickets");
            // A missing or empty name is only logged; retrieval is still attempted with it.
            if (TextUtils.isEmpty(fileName)) {
                Log.e("TMXResaleSdkView", "Error fetching file name where event tickets are stored.");
            }

            List<TmxEventTicketsResponseBody.EventTicket> tickets = PresenceSdkFileUtils.retrieveTicketList(getContext(), fileName);
            // A null result becomes an empty list, so callers never receive null.
            if (tickets == null) {
                tickets = new ArrayList<>();
            }

            return tickets;
        } else {
            return new ArrayList<>();
        }
    }
}
