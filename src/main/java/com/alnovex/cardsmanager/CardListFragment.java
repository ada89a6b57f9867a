/*
 * Shows the SDK user's cards as either a flat list or an expandable list grouped by card group,
 * chosen by an integer string resource. onCreateView binds views and applies optional appearance
 * colors, and every onResume asks EmkitCardsMaster for the list using the user id from
 * InitV2Utility. The success callback builds one adapter or the other, shows that list and hides
 * the other list and the no-cards label. An empty result or a failure shows the label instead, and
 * both paths stop the shimmer placeholder. Tapping a card in either list passes its id to
 * EmkitCardsMaster, which starts EmCardActivity for it.
 */
package com.alnovex.cardsmanager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alnovex.cardsmanager.adaptors.CardListExpandableAdapter;
import com.alnovex.cardsmanager.adaptors.CardlistviewAdaptor;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Cards;
import com.alnovex.cardsmanager.notifier.CardListNotifier;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.utility.InitV2Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class CardListFragment extends Fragment {
    String empUserId = "";
    ListView cardListview;
    ExpandableListView cardlistExpandableListview;
    TextView titletext;
    RelativeLayout headerlayout;
    /**
     * Backs the flat list: the item click handler reads positions from it, so it must be the same
     * list object given to CardlistviewAdaptor. In grouped mode it is reused as scratch space
     * while cards are sorted into groups.
     */
    ArrayList<CardResponse> childList = new ArrayList<>();
    ImageView backImage;
    TextView txtNoCards;
    /**
     * Recreated as an empty list on each grouped load and passed to CardListExpandableAdapter.
     */
    ArrayList<Integer> childerTotalCount;
    /**
     * Shimmer placeholder started in initView and stopped and hidden by both list callbacks.
     */
    ShimmerFrameLayout container;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cardlist_fragment_layout, container, false);

        // Views must be looked up in initView before the listeners below are attached to them.
        initView(view);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the host activity's own back handling.
                getActivity().onBackPressed();
            }
        });

        cardListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes childList, which in flat mode is exactly the list handed to the
                // adapter, so row n maps to card n.
                getCardDetails(childList.get(position).cardId);
            }
        });

        return view;
    }

    /**
     * Finds every view and starts the shimmer. Appearance colors are applied only when the config
     * exists and each color string is non-empty; Color.parseColor throws IllegalArgumentException
     * for a string it cannot parse.
     */
    void initView(View view){
        cardlistExpandableListview = view.findViewById(R.id.cardlistexpandablistview);
        cardListview = view.findViewById(R.id.cardlistview);
        titletext = view.findViewById(R.id.title_textview);
        titletext.setText(getActivity().getResources().getString(R.string.emkit_mycards_title));
        headerlayout = view.findViewById(R.id.header_layout);
        backImage = view.findViewById(R.id.emv_screen_back_image);
        txtNoCards = view.findViewById(R.id.nocards);
        container = view.findViewById(R.id.shimmer_view_container);
        container.startShimmer();
        if(EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig() != null) {
            EmkitAppearanceConfig appearance = EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
            if(appearance.getPrimaryColor() != null && appearance.getPrimaryColor().length() > 0){
                headerlayout.setBackgroundColor(Color.parseColor(appearance.getPrimaryColor()));
            }

            if(appearance.getPrimaryTextColor() != null && appearance.getPrimaryTextColor().length() > 0){
                titletext.setTextColor(Color.parseColor(appearance.getPrimaryTextColor()));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not only once, lets the list reflect changes made while the
        // screen was hidden, such as a deletion in EmCardActivity.
        getCardList();
    }

    /**
     * The result arrives through a callback, possibly after the fragment has lost its activity,
     * which is why the non-empty branch checks getActivity before reading resources.
     */
    public void getCardList(){
        EmkitCardsMaster.getInstance(getActivity()).getCardList(getSDKUserId(), new CardListNotifier() {
            @Override
            public void onCardListSuccess(Cards cards) {
                ArrayList<CardResponse> cardList;
                cardList = cards.getCards();
                if(cardList.size() > 0 ) {
                    if (getActivity() != null) {
                        txtNoCards.setVisibility(View.GONE);
                        // The resource holds a number: 1 selects grouped expandable mode and any
                        // other parsed value selects the flat list; a non-numeric value makes
                        // Integer.valueOf throw NumberFormatException.
                        int listviewType = Integer.valueOf(getActivity().getResources().getString(R.string.emcard_listview_type));
                        if (listviewType == 1) {
                            // cardGroupHash maps each group id to the first name seen for it, and
                            // groupResponse maps that name to its cards in arrival order. Example:
                            // A(g1, Food), B(g2, Travel), C(g1, Food) give {g1: Food, g2: Travel}
                            // and {Food: [A, C], Travel: [B]}.
                            HashMap<String, String> cardGroupHash = new HashMap<>();
                            HashMap<String, ArrayList<CardResponse>> groupResponse = new HashMap<String, ArrayList<CardResponse>>();
                            childerTotalCount = new ArrayList<>();
                            for (int i = 0; i < cardList.size(); i++) {
                                if(!cardGroupHash.containsKey(cardList.get(i).getCardGroupId())) {
                                    cardGroupHash.put(cardList.get(i).getCardGroupId(), cardList.get(i).getCardGroupName());
                                }
                                if (groupResponse.containsKey(cardList.get(i).getCardGroupName())) {
                                    // Adding to the list fetched from the map already changes the
                                    // stored list; the put below writes the same list back.
                                    childList = groupResponse.get(cardList.get(i).getCardGroupName());
                                    childList.add(cardList.get(i));
                                    groupResponse.put(cardGroupHash.get(cardList.get(i).getCardGroupId()), childList);
                                } else {
                                    childList = new ArrayList<>();
                                    childList.add(cardList.get(i));
                                    groupResponse.put(cardGroupHash.get(cardList.get(i).getCardGroupId()), childList);
                                }
                            }
                            // The listener field routes group-child clicks back into
                            // getCardDetails.
                            CardListExpandableAdapter cardExpandAdaptor = new CardListExpandableAdapter(getActivity().getApplicationContext(), listner, cardGroupHash, groupResponse, childerTotalCount);
                            cardlistExpandableListview.setAdapter(cardExpandAdaptor);
                            int count = cardExpandAdaptor.getGroupCount();
                            // Expands every group so all cards show without tapping the group
                            // headers.
                            for (int position = 0; position < count; position++)
                                cardlistExpandableListview.expandGroup(position);
                            cardlistExpandableListview.setVisibility(View.VISIBLE);
                            cardListview.setVisibility(View.GONE);
                        } else {
                            // A new list is built on each load so the click handler and the new
                            // adapter share one list.
                            childList = new ArrayList<>();
                            for (int i = 0; i < cardList.size(); i++) {
                                childList.add(cardList.get(i));
                            }
                            CardlistviewAdaptor cardAdapter = new CardlistviewAdaptor(getActivity(), childList);
                            cardListview.setAdapter(cardAdapter);
                            cardListview.setVisibility(View.VISIBLE);
                            cardlistExpandableListview.setVisibility(View.GONE);
                        }
                    }
                } else {
                    txtNoCards.setVisibility(View.VISIBLE);
                    cardListview.setVisibility(View.GONE);
                    cardlistExpandableListview.setVisibility(View.GONE);
                }
                // Reached for both empty and non-empty results, so the placeholder always goes
                // away after a success callback.
                container.stopShimmer();
                container.setVisibility(View.GONE);
            }
            @Override
            public void onCardListFailure() {
                container.stopShimmer();
                container.setVisibility(View.GONE);
                txtNoCards.setVisibility(View.VISIBLE);
                cardListview.setVisibility(View.GONE);
                cardlistExpandableListview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns the id kept by InitV2Utility; EmkitCardsMaster.getCardList reports failure when it
     * is null or blank.
     */
    public String getSDKUserId() {
        return InitV2Utility.getInstance(getActivity()).getEmp2UserId();
    }

    /**
     * EmkitCardsMaster opens EmCardActivity with this card id and the current user id.
     */
    void getCardDetails(String cardId){
        EmkitCardsMaster.getInstance(getActivity()).getCardIDDetails(cardId, getSDKUserId());
    }

    /**
     * Created together with the fragment, so it exists before any expandable adapter is built with
     * it.
     */
    CardListExpandableAdapter.OnSelectedItemListener listner = new CardListExpandableAdapter.OnSelectedItemListener(){
        @Override
        public void onItemClick(String cardId) {
            getCardDetails(cardId);
        }
    };

}
