/*
 * Singleton entry point to the third-party ticketing screens, plus a small session cache. Every
 * getInstance call replaces the static context. Each method then uses that context to start
 * activities with FLAG_ACTIVITY_NEW_TASK, to call EmvenueTpAPIService, and to read and write the
 * "patronInfo" JSON in the "emkit_info" preferences. The open methods choose between the sign-in,
 * ticket list, buy and transfer activities. The cart count, cart JSON, ticket list, buy list and
 * saved cart stay in instance fields until they are overwritten or cleared. getInstance must run
 * before any instance method, because it is what sets the context.
 */
package com.alnovex.emvenue.tickets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpBuyTicketsActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpSigninActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTicketsActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTransferActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmkitPaciolanInfo;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartTicket;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpRegularEventsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpSaveCart;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpmyTicketsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTicketsListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTransferCallApiNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpReceivedTransfersNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpSignInNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.initv2.EmProgressActivity;
import com.alnovex.initv2.utility.InitV2Utility;

import java.util.ArrayList;

public class EmvenueExternalTicketMaster {

    public static EmvenueExternalTicketMaster emvenueExternalTicketMaster = null;
    /**
     * Overwritten on each getInstance call. Every later method uses it, including callbacks that
     * fire after another caller has swapped it.
     */
    public static Context context = null;

    private EmvenueTpSaveCart emvenueTpSaveCartRes = null;

    /**
     * -1 means no count is cached; clearDataCache puts it back, and only setCartCacheCount stores
     * another value.
     */
    private int cartCacheCount = -1;

    /**
     * Raw cart JSON, which getCartInfo parses again on every call.
     */
    private String cartCacheResponse = null;
    private EmvenueTpSignInNotifier emvenueSignInNotifier = null;
   private EmvenueTpmyTicketsList ticketsList = null;
    private EmvenueTpRegularEventsList buyTicketsList = null;

    /**
     * Only stored and returned by this class.
     */
    private  String previousView = null;

    public EmvenueTpmyTicketsList getTicketsList() {
        return ticketsList;
    }

    public void setTicketsList(EmvenueTpmyTicketsList ticketsList) {
        this.ticketsList = ticketsList;
    }
    public int getCartCacheCount() {
        return cartCacheCount;
    }

    public void setCartCacheCount(int cartCacheCount) {
        this.cartCacheCount = cartCacheCount;
    }

    public String getCartCacheResponse() {
        return cartCacheResponse;
    }

    public void setCartCacheResponse(String cartCacheResponse) {
        this.cartCacheResponse = cartCacheResponse;
    }

    public EmvenueTpSignInNotifier getEmvenueSignInNotifier() {
        return emvenueSignInNotifier;
    }

    public void setEmvenueSignInNotifier(EmvenueTpSignInNotifier emvenueSignInNotifier) {
        this.emvenueSignInNotifier = emvenueSignInNotifier;
    }
    public EmvenueTpRegularEventsList getBuyTicketsList() {
        return buyTicketsList;
    }

    public void setBuyTicketsList(EmvenueTpRegularEventsList buyTicketsList) {
        this.buyTicketsList = buyTicketsList;
    }
    public String getPreviousView() {
        return previousView;
    }

    public void setPreviousView(String previousView) {
        this.previousView = previousView;
    }

    public static EmvenueExternalTicketMaster getInstance(Context mContext) {

        // The context is set before the null check, so the existing instance also switches to the
        // newest context.
        EmvenueExternalTicketMaster.context = mContext;
        if (emvenueExternalTicketMaster == null) {
            emvenueExternalTicketMaster = new EmvenueExternalTicketMaster();

        }
        return emvenueExternalTicketMaster;
    }

        public void openPaciolanModule(){
            // A non-null patron id counts as signed in: with one, the ticket list opens, otherwise
            // the sign-in screen. EmvenueMaster's ticket and app contexts are cleared first in
            // both cases.
            String patronID = EmvenueUtility.getInstance(context).getMyPatronId();
            EmvenueMaster.getInstance(context).setTicketsContext(null);
            EmvenueMaster.getInstance(context).setAppContext(null);
            if (patronID != null) {
                Intent intent = new Intent(context, EmvenueTpTicketsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, EmvenueTpSigninActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }


        }
        public void loginWithPaciolan(EmvenueTpSignInNotifier emvenueSignInNotifier){
            // The notifier stays on the singleton, where getEmvenueSignInNotifier can return it,
            // until another call replaces it.
            setEmvenueSignInNotifier(emvenueSignInNotifier);
            Intent intent = new Intent(context, EmvenueTpSigninActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        public void openPaciolanBuyTicketsModule(){


            Intent mBtnBuyTickets = new Intent(context, EmvenueTpBuyTicketsActivity.class);
            mBtnBuyTickets.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // This buy method and the parking one start the same activity. They differ only in the
            // buyFrom extra: "tickets" here, "parking" below.
            bundle.putString("buyFrom","tickets");
            mBtnBuyTickets.putExtras(bundle);
            context.startActivity(mBtnBuyTickets);

        }
    public void openPaciolanBuyParkingModule(){

            Intent mBtnBuyParking = new Intent(context, EmvenueTpBuyTicketsActivity.class);
            mBtnBuyParking.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundleParking = new Bundle();
            bundleParking.putString("buyFrom","parking");
            mBtnBuyParking.putExtras(bundleParking);
            context.startActivity(mBtnBuyParking);

    }
    public void openPaciolanBuyModule(String openType,String teamID){

        // The type is compared case-insensitively against "parking", "ticket" or "tickets". Any
        // other value starts nothing, and a null openType throws NullPointerException. teamID is
        // passed on as is, even if null.
        if (openType.equalsIgnoreCase("parking")){
            Intent mBtnBuyParking = new Intent(context, EmvenueTpBuyTicketsActivity.class);
            mBtnBuyParking.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundleParking = new Bundle();
            bundleParking.putString("buyFrom","parking");
            bundleParking.putString("teamId",teamID);
            mBtnBuyParking.putExtras(bundleParking);
            context.startActivity(mBtnBuyParking);
        } else if (openType.equalsIgnoreCase("ticket") || openType.equalsIgnoreCase("tickets")){
            Intent mBtnBuyTickets = new Intent(context, EmvenueTpBuyTicketsActivity.class);
            mBtnBuyTickets.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("buyFrom","tickets");
            bundle.putString("teamId",teamID);
            mBtnBuyTickets.putExtras(bundle);
            context.startActivity(mBtnBuyTickets);
        }


    }
        public void clearDataCache(){
            // Resets only the two cart fields; the ticket list, buy list, saved cart and previous
            // view are kept.
            cartCacheCount = -1;
            cartCacheResponse = null;

        }
        public void saveCartInfo(String cartInfo){
            // The string is stored unparsed, so invalid JSON only shows up when getCartInfo parses
            // it.
            cartCacheResponse = cartInfo;
        }
        public EmvenueTpCartTicket getCartInfo(){
            EmvenueTpCartTicket emkitTpCartTicket = null;
            // Returns null when nothing is cached. Otherwise each call parses a fresh object, so
            // changes made to it are not kept.
            if (cartCacheResponse != null){
                 emkitTpCartTicket = new Gson().fromJson(cartCacheResponse,EmvenueTpCartTicket.class);
            }
            return emkitTpCartTicket;
        }
        public int getCartCount(){
            return cartCacheCount;
        }

    public void openTransferDetails(String transferID){
        // The progress screen starts before the request, and both callbacks call hideProgress
        // before showing the result or the error.
        Intent intent = new Intent(context, EmProgressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        new EmvenueTpAPIService(context).receivedTransfers(transferID, new EmvenueTpReceivedTransfersNotifier() {
            @Override
            public void onResponseSuccess(EmvenueTpMyTransfers emvenuemyTicketsList) {
                InitV2Utility.getInstance(context).hideProgress();
                EmvenueMaster.getInstance(context).setTicketsContext(null);
                EmvenueMaster.getInstance(context).setAppContext(null);
                Intent intent = new Intent(context, EmvenueTpTransferActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The transfer is passed as a one-element list through the static
                // emvenueTpmyTicketsLists field, set before startActivity, with clicked_position 0
                // pointing at it. The id also goes in an extra and in the data URI; for example,
                // an id of "42" gives "?transfer_id=42".
                intent.putExtra("tickets_details", "");
                intent.putExtra("clicked_position", 0);
                intent.putExtra("transferId", transferID);
                intent.setData(Uri.parse("?transfer_id=" + transferID));
                ArrayList<EmvenueTpMyTransfers> emvenuemyTransfersArrayList = new ArrayList<>();
                emvenuemyTransfersArrayList.add(emvenuemyTicketsList);
                EmvenueTpTransferActivity.emvenueTpmyTicketsLists = emvenuemyTransfersArrayList;
                context.startActivity(intent);


            }

            @Override
            public void onResponseFailure(String msg) {
                InitV2Utility.getInstance(context).hideProgress();
                // Showing an AlertDialog needs the stored context to be an Activity with a window.
                // The dialog's only button, OK, dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setMessage(context.getString(R.string.emvenue_tp_transfer_id_not_found));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });



                final AlertDialog alert = builder.create();
                alert.show();


            }
        });
     }

    public void callMyTicketsListAPI(){
        // Background refresh. The cached list is replaced only on success with a non-null
        // getMyTickets; a null result, a null ticket list or a failure leaves it as it was.
        String myPatronId = EmvenueUtility.getInstance(context).getMyPatronId();
        new EmvenueTpAPIService(context).getMyTicketsList(myPatronId, new EmvenueTpMyTicketsListNotifier() {
            @Override
            public void getMyTicketsListSuccess(EmvenueTpmyTicketsList emvenueTpmyTicketsList) {

                if (emvenueTpmyTicketsList != null) {

                    if (emvenueTpmyTicketsList.getMyTickets() != null) {
                        setTicketsList(emvenueTpmyTicketsList);

                    }
                }
            }

            @Override
            public void getMyTicketsListFailure(String errorMessage) {

                }
        });
    }
    /**
     * Sends the same request as the version without arguments but reports the outcome. The cache
     * is updated before the success notifier runs, and the failure path drops the error message.
     */
    public void callMyTicketsListAPI(EmvenueTpMyTransferCallApiNotifier emvenueTpMyTransferCallApiNotifier){
        String myPatronId = EmvenueUtility.getInstance(context).getMyPatronId();
        new EmvenueTpAPIService(context).getMyTicketsList(myPatronId, new EmvenueTpMyTicketsListNotifier() {
            @Override
            public void getMyTicketsListSuccess(EmvenueTpmyTicketsList emvenueTpmyTicketsList) {

                if (emvenueTpmyTicketsList != null) {

                    // The success method is called only when tickets exist. A successful response
                    // that is empty or has no tickets calls the failure method.
                    if (emvenueTpmyTicketsList.getMyTickets() != null) {
                        setTicketsList(emvenueTpmyTicketsList);
                        emvenueTpMyTransferCallApiNotifier.emvenueMyTicketcallApiSuccess(emvenueTpmyTicketsList);
                        return;
                    }
                }
                emvenueTpMyTransferCallApiNotifier.emvenueMyTicketcallApiFailure();
            }

            @Override
            public void getMyTicketsListFailure(String errorMessage) {
                emvenueTpMyTransferCallApiNotifier.emvenueMyTicketcallApiFailure();

            }
        });
    }

    public void setFirstTimeFlag(boolean flag) {
        // Read-modify-write of the stored patronInfo JSON. When no sign-in has been saved, nothing
        // is written, so the flag can only be set after saveSignInResponse has run once.
        SharedPreferences sharedPreferences = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String patronloginData = sharedPreferences.getString("patronInfo", null);
        if(patronloginData!=null ){
            EmkitPaciolanInfo emkitpaciolaninfo = new Gson().fromJson(patronloginData, EmkitPaciolanInfo.class);
            emkitpaciolaninfo.setFirstTimeCartFlag(flag);
            saveSignInResponse(emkitpaciolaninfo);
        }
    }
    public void saveSignInResponse(EmkitPaciolanInfo emkitPaciolanInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Replaces the whole patronInfo entry. apply updates memory at once, so
        // getFirstTimeCartFlag sees the new flag immediately.
        editor.putString("patronInfo", new Gson().toJson(emkitPaciolanInfo));
        editor.apply();
    }

    public boolean getFirstTimeCartFlag() {
        // Returns false when no patron info has been saved.
        boolean flag = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String patronloginData = sharedPreferences.getString("patronInfo", null);
        if(patronloginData!=null ){
            EmkitPaciolanInfo emkitPaciolanInfo = new Gson().fromJson(patronloginData, EmkitPaciolanInfo.class);
            flag =  emkitPaciolanInfo.isFirstTimeCartFlag();
        }
        return  flag;
    }

    public boolean isTicketOfferExpired(){
        boolean flag = false;
        return  flag;
    }
    public void setEmvenueTpSaveCart(EmvenueTpSaveCart emvenueTpSaveCartRes){
        // The reference is stored as given, with no copy.
        this.emvenueTpSaveCartRes = emvenueTpSaveCartRes;
    }
    public EmvenueTpSaveCart getEmvenueTpSaveCart(){
       return emvenueTpSaveCartRes;
    }
}
