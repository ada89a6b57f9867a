/*
 * Holds one shared instance that launches the card screen, loads the card list, deletes cards and
 * forwards page parsing to EmCardUtility. getInstance stores the context passed on each call in a
 * static field, so every later method uses the context from the most recent getInstance call. Each
 * network request builds a new EmCardApiService on that context.
 */
package com.alnovex.cardsmanager;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Cards;
import com.alnovex.cardsmanager.notifier.CardListNotifier;
import com.alnovex.cardsmanager.notifier.CardXMLNotifier;
import com.alnovex.cardsmanager.notifier.EmCardDeleteNotifier;
import com.alnovex.cardsmanager.utils.EmCardApiService;
import com.alnovex.cardsmanager.utils.EmCardUtility;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.logs.Logger;

import java.util.HashMap;

public class EmkitCardsMaster {

    public static EmkitCardsMaster emkitCardsMaster;
    public static Context context;

    public void init() {
    }

    public static EmkitCardsMaster getInstance(Context context) {

        EmkitCardsMaster.context = context;

        // Created lazily on first use; later calls only swap the stored context.
        if (emkitCardsMaster == null)
            emkitCardsMaster = new EmkitCardsMaster();

        return emkitCardsMaster;
    }

    public void getCardXMLData(CardXMLNotifier cardXMLNotifier, final CardResponse cardResponse, String frontPageId, String backPageId) {
        EmCardUtility.getInstance(context).parseXML(cardXMLNotifier, cardResponse, frontPageId, backPageId);
    }

    /**
     * Starts EmCardActivity with the id extras it reads in onCreate; FLAG_ACTIVITY_NEW_TASK allows
     * starting it from a non-activity context.
     */
    public void getCardIDDetails(String cardID, String eMpUserId){
        Intent intent = new Intent(context, EmCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("card_id", cardID);
        intent.putExtra("eMpUserId", eMpUserId);
        context.startActivity(intent);
    }

    /**
     * A null or blank user id fails at once without a request; otherwise the service callback is
     * relayed to the caller's notifier unchanged.
     */
    public void getCardList(String eMpUserId, final CardListNotifier notifier){
        Logger.d("Log Event", "getCardList");
        Logger.d("Testing", "30072018 EmkitCardMaster");
        if(eMpUserId != null && !eMpUserId.trim().isEmpty()) {
            new EmCardApiService(context).getCardList(eMpUserId, new CardListNotifier() {
                @Override
                public void onCardListSuccess(Cards cards) {
                    Gson gson = new Gson();
                    gson.toJson(cards);
                    notifier.onCardListSuccess(cards);
                }

                @Override
                public void onCardListFailure() {
                    notifier.onCardListFailure();
                }
            });
        } else {
            notifier.onCardListFailure();
        }
    }

    /**
     * Uses the stored user id rather than one from the caller, with the same keys EmCardActivity
     * uses for its details request.
     */
    public void deleteCard(String cardID, final EmCardDeleteNotifier emCardDeleteNotifier){
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("card_id", cardID);
        stringHashMap.put("eMpUserId", getSDKUserId());
        new EmCardApiService(context).deleteCardDetailsById(stringHashMap, emCardDeleteNotifier);
    }

    public String getSDKUserId() {
        return InitV2Utility.getInstance(context).getEmp2UserId();
    }
}
