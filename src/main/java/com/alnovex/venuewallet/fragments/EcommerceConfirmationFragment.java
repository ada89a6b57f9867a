/*
 * Shows the confirmation screen for a finalized mobile order and lets the user add a tip charged
 * to a chosen card. onCreateView inflates the layout and calls initializeUI, which decodes the
 * Gson-encoded OrderConfirmationData from the fragment arguments and parses the nested finalize
 * response. It fills in the offering and payment lists when they are absent, picks a card for the
 * tip, and binds the order-details adapter and the header texts. The tip amount and cardID fields
 * are shared by the text watcher, the tip buttons from percentageLayout, the card popup and the
 * pay button, and together they decide whether paying is possible. Leaving the screen goes through
 * onBackPressed, and onDestroyView finishes the host activity.
 */
package com.alnovex.venuewallet.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.adapter.EcommerceConfirmationAdapter;
import com.alnovex.venuewallet.mobileordering.adapter.OrderCardListAdapter;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderCardPaymentType;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.mobileordering.model.PaymentMethod;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCompleteBackPressed;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.RecyclerTouchListener;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements OrderCompleteBackPressed so the host can ask this fragment how to handle Back through
 * onBackPressed.
 */
public class EcommerceConfirmationFragment extends Fragment implements OrderCompleteBackPressed{

    private View view;
    private RecyclerView orderDetailsRecycler;
    private Button payButton, payOptionButton;
    /**
     * Parallel arrays indexed by tip-button position and sized by count in percentageLayout: the
     * button container, an empty label view and the dollar value view.
     */
    private LinearLayout[] linearHorizontal;
    private TextView[] txtLabelArr,txtValueArr;
    private TextView orderTotalCost, orderTipCost, tipDollar, customTipText, paidBillAmount;
    private ImageView orderedCardType, orderClose;
    private TextView orderedCardNumber, orderConfirmationPaid, orderNumber, orderConfirmationNumber, vendorName;
    private RelativeLayout tipConfirmationLayout, tipDetailLayout;
    private ProgressBar progressBar;
    private EditText tipAmountEditText;
    private LinearLayout tipEditTextLayout, layoutTip,tipButtonLayout;
    /**
     * Tip in dollars. The value -1 means no tip has been chosen, and both the pay button and the
     * card popup do nothing until it changes. The text watcher and the tip buttons set it.
     */
    private float tipAmount=-1;
    /**
     * Static, so every instance and any other class reads the same flag. It is set to true each
     * time a confirmation view is created.
     */
    public static boolean svProductConfirmationFlag;

    private OrderConfirmationData orderConfirmationData;
    /**
     * Number of tip buttons. initializeUI sets it to 3. It is a float because percentageLayout
     * also passes it to setWeightSum.
     */
    private  float count;
    private EcommerceConfirmationAdapter orderConfirmationAdapter;
    /**
     * Index of the tip button that is currently highlighted, or -1 when none is. It is used to
     * un-highlight the old button and to toggle a selection off.
     */
    private int previousPercentageWindowClicked=-1;
    /**
     * Read from the "fragmentBackStack" argument. It decides the result of onBackPressed.
     */
    private Boolean backStack;
    /**
     * String ID of the card the tip is charged to. While it is null the pay button stays hidden
     * and pay clicks are ignored. initializeUI, the card popup and the add-card return path all
     * overwrite it.
     */
    private String cardID=null;
    private RecyclerView cardRecyclerView;
    private int svCardID=-1;
    private  int previousHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is stored before initializeUI runs because the popup's add-card row later
        // passes it to performAddCard.
        view = inflater.inflate(R.layout.ecom_confirmation_layout, container, false);
        this.container=container;
        initializeUI();
        svProductConfirmationFlag=true;
        return view;
    }
    /**
     * Parent view group from onCreateView, used only as the target passed to the manager's
     * add-card flow.
     */
    ViewGroup container;


    /**
     * to initialize UI widgets and their listener
     */
    public void initializeUI() {
        // Runs before the fragment's own widgets are looked up. It hides the activity's main
        // header and retitles it.
        headerHandling();
        layoutTip = view.findViewById(R.id.tip_layout_mainlayout);
        orderDetailsRecycler = (RecyclerView) view.findViewById(R.id.order_details_recycler);
        tipButtonLayout = view.findViewById(R.id.ordering_tip_lyt);
        customTipText = view.findViewById(R.id.custom_tip_text);
        tipEditTextLayout = view.findViewById(R.id.tip_edittext_layout);
        payButton = view.findViewById(R.id.pay_button);
        payOptionButton = view.findViewById(R.id.pay_option_button);
        tipConfirmationLayout = view.findViewById(R.id.tip_confirmation_layout);
        tipDetailLayout = view.findViewById(R.id.tip_detail_layout);
        orderTotalCost = view.findViewById(R.id.confirmation_order_total_cost);
        orderTipCost = view.findViewById(R.id.confirmation_order_tip_cost);
        orderedCardType = view.findViewById(R.id.confirmation_ordered_card_type);
        orderedCardNumber = view.findViewById(R.id.confirmation_ordered_card_number);
        paidBillAmount = view.findViewById(R.id.confirmation_paid_bill_amount);
        progressBar = view.findViewById(R.id.confirmation_progressBar);
        tipAmountEditText = view.findViewById(R.id.tip_amount_edit_text);
        tipDollar = view.findViewById(R.id.tip_dollar);
        vendorName = view.findViewById(R.id.company_name_txt);
        orderNumber = view.findViewById(R.id.order_num_txt);
        orderConfirmationNumber = view.findViewById(R.id.order_confirmation_num);
        orderConfirmationPaid = view.findViewById(R.id.order_confirmation_paid);
        RelativeLayout checkOrdercircle =  view.findViewById(R.id.order_circle);
        // Looked up in the host activity rather than in this fragment's view, so it is hidden only
        // when the activity layout contains it.
        RelativeLayout animationLayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);
        if (animationLayout != null)
            animationLayout.setVisibility(View.GONE);
        // The tint is applied only when the config returns a non-empty colour string. The string
        // must be in a form Color.parseColor accepts, such as "#RRGGBB".
        if (com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor() != null && com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor().length() > 0) {
            checkOrdercircle.getBackground().setColorFilter(Color.parseColor(com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        }
        // Three tip buttons, so percentageLayout would create $1.00, $2.00 and $3.00 options.
        count=3;
        orderDetailsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        // Nested scrolling is turned off so the order list leaves scrolling to any scrolling
        // parent instead of scrolling by itself.
        orderDetailsRecycler.setNestedScrollingEnabled(false);
        orderClose = view.findViewById(R.id.order_close);
        if (com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor() != null && com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor().length() > 0) {
            payButton.getBackground().setColorFilter(Color.parseColor(com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        }
        // Each non-empty change is parsed as a float into tipAmount. Text that does not parse,
        // such as ".", is ignored by the catch, so tipAmount keeps its last value. Clearing the
        // field leaves tipAmount and button visibility as they were.
        tipAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    if (s.length() > 0) {
                        tipDollar.setVisibility(View.VISIBLE);
                    } else {
                        tipDollar.setVisibility(View.GONE);
                    }
                    try {
                        // Typing "2.5" sets tipAmount to 2.5. The pay button then shows only if a
                        // card is already known, while the option button always shows so the user
                        // can pick one.
                        tipAmount = Float.parseFloat(s.toString());
                        if(cardID!=null) payButton.setVisibility(View.VISIBLE);
                        else payButton.setVisibility(View.GONE);
                        payOptionButton.setVisibility(View.VISIBLE);
                    } catch (Exception  e) {
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        orderClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A payment starts only when a card, the confirmation data and a tip are all
                // present. If any is missing, the tap has no effect.
                if(cardID!=null ) {
                    if(orderConfirmationData!=null){
                        if(tipAmount!=-1)
                            performTipPay(cardID);
                    }
                }
            }
        });

        customTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the free-entry tip field so the user can type an amount that the text
                // watcher above picks up.
                tipEditTextLayout.setVisibility(View.VISIBLE);
            }
        });

        // Arguments carry the order as a JSON string under "orderConfirmationData" and a boolean
        // under "fragmentBackStack".
        Bundle bundle = getArguments();
        if (getArguments() != null) {
            this.orderConfirmationData = new com.google.gson.Gson().fromJson(bundle.getString("orderConfirmationData"), OrderConfirmationData.class);
            backStack = getArguments().getBoolean("fragmentBackStack");
        }
        // The finalize response is parsed from orderConfirmationData before the null check below,
        // so missing arguments fail here rather than being skipped; later reads of
        // mobileOrderingProcessResponse check whether Gson returned null.
        MobileOrderingProcessResponse mobileOrderingProcessResponse = new com.google.gson.Gson().fromJson(orderConfirmationData.getFinalizeVendorProcessResponse(), MobileOrderingProcessResponse.class);
        if (orderConfirmationData != null) {
            // The offerings list is built only when the order does not already carry one. Offering
            // usages with discount type 3 go here, and all other usages go to the payment list
            // below.
            if (orderConfirmationData.getCustomOfferingsInfo() == null && mobileOrderingProcessResponse != null) {
                ArrayList<PaymentMethod> arrayList = new ArrayList<>();
                if (mobileOrderingProcessResponse.getOfferingUsages() != null && mobileOrderingProcessResponse.getOfferingUsages().size() > 0) {
                    for (int i = 0; i < mobileOrderingProcessResponse.getOfferingUsages().size(); i++) {
                        if (mobileOrderingProcessResponse.getOfferingUsages().get(i).getOffering().getDiscountType() == 3) {
                            PaymentMethod paymentMethod = new PaymentMethod();
                            paymentMethod.setOperatorName(mobileOrderingProcessResponse.getOfferingUsages().get(i).getOffering().getName());
                            paymentMethod.setCardId(mobileOrderingProcessResponse.getOfferingUsages().get(i).getId());
                            paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
                            paymentMethod.setPriceInfo(mobileOrderingProcessResponse.getOfferingUsages().get(i).getDiscountAmount());
                            arrayList.add(paymentMethod);
                        }
                    }
                }
                // The list is stored even when empty, so later reads see an empty list rather than
                // null.
                orderConfirmationData.setCustomOfferingsInfo(arrayList);
            }
            // Builds the payment list in a fixed order: offering usages whose discount type is not
            // 3, then stored-value cards, then the credit card.
            if (orderConfirmationData.getCustomPaymentInfo() == null && mobileOrderingProcessResponse != null) {
                ArrayList<PaymentMethod> arrayList = new ArrayList<>();
                if (mobileOrderingProcessResponse.getOfferingUsages() != null && mobileOrderingProcessResponse.getOfferingUsages().size() > 0) {
                    for (int i = 0; i < mobileOrderingProcessResponse.getOfferingUsages().size(); i++) {
                        if (mobileOrderingProcessResponse.getOfferingUsages().get(i).getOffering().getDiscountType() != 3) {
                            PaymentMethod paymentMethod = new PaymentMethod();
                            paymentMethod.setOperatorName(mobileOrderingProcessResponse.getOfferingUsages().get(i).getOffering().getName());
                            paymentMethod.setCardId(mobileOrderingProcessResponse.getOfferingUsages().get(i).getId());
                            paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
                            paymentMethod.setPriceInfo(mobileOrderingProcessResponse.getOfferingUsages().get(i).getDiscountAmount());
                            arrayList.add(paymentMethod);
                        }
                    }
                }
                // Every stored-value card gets the response's single svCardsAmount as its price.
                // With two cards and an amount of "10.00", both entries show 10.00.
                if (mobileOrderingProcessResponse.getSvCards() != null && mobileOrderingProcessResponse.getSvCards().size() > 0) {
                    for (int i = 0; i < mobileOrderingProcessResponse.getSvCards().size(); i++) {
                        PaymentMethod paymentMethod = new PaymentMethod();
                        paymentMethod.setOperatorName(mobileOrderingProcessResponse.getSvCards().get(i).getName());
                        paymentMethod.setCardId(mobileOrderingProcessResponse.getSvCards().get(i).getId());
                        paymentMethod.setImageUrl(mobileOrderingProcessResponse.getSvCards().get(i).getImage().getLargex3());
                        paymentMethod.setCardType(OrderCardPaymentType.Sv_Card.value);
                        paymentMethod.setPriceInfo(mobileOrderingProcessResponse.getSvCardsAmount());
                        arrayList.add(paymentMethod);
                    }
                }
                // The credit card is added only when its amount string parses to a positive
                // number. For "0" or "0.00" it is left out, and a non-numeric string makes
                // Double.valueOf throw NumberFormatException.
                if (mobileOrderingProcessResponse.getCreditCard() != null &&
                        mobileOrderingProcessResponse.getCreditCardAmount() != null &&
                        Double.valueOf(mobileOrderingProcessResponse.getCreditCardAmount()) > 0) {
                    PaymentMethod paymentMethod = new PaymentMethod();
                    paymentMethod.setCardId(mobileOrderingProcessResponse.getCreditCard().getId());
                    paymentMethod.setLast4Digit(mobileOrderingProcessResponse.getCreditCard().getLast4());
                    paymentMethod.setOperatorId(mobileOrderingProcessResponse.getCreditCard().getOperator());
                    paymentMethod.setOperatorName(mobileOrderingProcessResponse.getCreditCard().getOperatorName());
                    paymentMethod.setCardType(OrderCardPaymentType.Credit_Card.value);
                    paymentMethod.setPriceInfo(mobileOrderingProcessResponse.getCreditCardAmount());
                    arrayList.add(paymentMethod);
                }
                orderConfirmationData.setCustomPaymentInfo(arrayList);
            }
        }

        // The first payment method of card type 1 is preselected for the tip payment.
        if (orderConfirmationData != null) {
            // The pay button label is the tip-pay string followed by the last four digits, a space
            // and the operator name. The card ID is turned into a String with +"" so the field
            // always holds text.
            if (orderConfirmationData.getCustomPaymentInfo() != null) {
                if (orderConfirmationData.getCustomPaymentInfo().size() > 0) {
                    for (int i = 0; i < orderConfirmationData.getCustomPaymentInfo().size(); i++) {
                        if (orderConfirmationData.getCustomPaymentInfo().get(i).getCardType()==OrderCardPaymentType.Credit_Card.value) {
                            payButton.setText(getResources().getString(R.string.order_tip_pay_button) + orderConfirmationData.getCustomPaymentInfo().get(i).getLast4Digit() + " "
                                    + orderConfirmationData.getCustomPaymentInfo().get(i).getOperatorName());
                            cardID = orderConfirmationData.getCustomPaymentInfo().get(i).getCardId()+"";
                            break;
                        }
                    }
                }
            }
        }

        // When the payment info has no credit card, the wallet's default card is used for the tip
        // instead.
        if (cardID == null) {
            VenueWalletCardsData mainCard = com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getDefaultCard();
            if (mainCard != null) {
                // the default card is used for the tip payment
                if (mainCard.getId() != null)
                    cardID = mainCard.getId();
                String cardName = null;
                // The display name comes from the first config credit-card item whose operator
                // equals the card's operator. If none matches, cardName stays null.
                EcommerceConfigData ecommerceConfigData = com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                if (ecommerceConfigData != null) {
                    if (ecommerceConfigData.getConfigDict() != null) {
                        if (ecommerceConfigData.getConfigDict().getCreditCards() != null) {
                            if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().size() > 0) {
                                for (int i = 0; i < ecommerceConfigData.getConfigDict().getCreditCards().getItems().size(); i++) {
                                    if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null
                                            && mainCard.getOperator() != null
                                            && ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(mainCard.getOperator())) {
                                        cardName = ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // The label prefers the config card name and falls back to the raw operator value.
                // If last4 is null, the button keeps its layout text.
                if (mainCard.getLast4() != null && cardName != null) {
                    payButton.setText(getResources().getString(R.string.order_tip_pay_button) + mainCard.getLast4() + " " + cardName);
                } else if (mainCard.getLast4() != null && mainCard.getOperator() != null) {
                    payButton.setText(getResources().getString(R.string.order_tip_pay_button) + mainCard.getLast4() + " " + mainCard.getOperator());
                }
            }
        }

        payOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSelectPayOption();
            }
        });

        // The adapter receives the whole order, including the offering and payment lists filled in
        // above.
        orderConfirmationAdapter = new EcommerceConfirmationAdapter(getActivity(), orderConfirmationData);
        orderDetailsRecycler.setAdapter(orderConfirmationAdapter);
        // The tip section starts hidden.
        layoutTip.setVisibility(View.GONE);
        if (this.orderConfirmationData.getVendor() != null) {
            vendorName.setText(this.orderConfirmationData.getVendor().getPoiTitle());
        }
        if (this.orderConfirmationData.getExternalVendorOrderId() != null) {
            orderNumber.setText(this.orderConfirmationData.getExternalVendorOrderId());
        }
        // The confirmation number is shown only when it is non-empty, prefixed with the
        // hash-symbol string.
        if (this.orderConfirmationData.getExternalVendorConfirmation() != null && !this.orderConfirmationData.getExternalVendorConfirmation().equalsIgnoreCase("")) {
            orderConfirmationNumber.setText(getResources().getString(R.string.order_hash_symbol) + this.orderConfirmationData.getExternalVendorConfirmation());
        }
        if (mobileOrderingProcessResponse != null && mobileOrderingProcessResponse.getChargeableFinalAmount() != null) {
            // The chargeable amount string is parsed as a Double, rounded by roundTwoDecimals and
            // prefixed with the dollar-symbol string.
            orderConfirmationPaid.setText(getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(mobileOrderingProcessResponse.getChargeableFinalAmount())));
        }
    }

    /**
     * Performing selection of different type of payments from popUpWindow
     */
    private void performSelectPayOption() {
        // Builds a popup that lists the wallet's main cards. Tapping a card makes it the tip card,
        // and the add-card row starts the manager's add flow and waits on the back stack for the
        // new card.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.order_tip_cardlist_layout, null);
        cardRecyclerView = (RecyclerView) popupView.findViewById(R.id.card_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        cardRecyclerView.setLayoutManager(mLayoutManager);
        ArrayList<VenueWalletCardsData> cardList = com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getMainCardsList();
        OrderCardListAdapter orderCardListAdapter = new OrderCardListAdapter(getActivity(), cardList);
        cardRecyclerView.setAdapter(orderCardListAdapter);
        // The popup is created focusable, so it takes key input such as Back while shown.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout addCardLayout = (RelativeLayout) popupView.findViewById(R.id.addcard_layout);
        addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the fragment change so it does not stay over the
                // add-card screen.
                popupWindow.dismiss();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).performAddCard(fm, container);
                // A new listener is added on each add-card tap. It removes itself only when this
                // fragment is on top again and the manager's pay-manage-add flag is set, and it
                // then clears that flag and the tip-confirmation flag.
                fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        List<Fragment> fragmentList = fm.getFragments();
                        if(fragmentList.size()>0) {
                            // Only reacts when the top fragment is this class again, meaning the
                            // user has come back from the add-card screens.
                            if (fragmentList.get(fragmentList.size() - 1) instanceof EcommerceConfirmationFragment) {
                                if (com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).isPayManageAddFlag()) {
                                    fm.removeOnBackStackChangedListener(this);
                                    com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).setPayManageAddFlag(false);
                                    com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).setTipConfirmationFlag(false);
                                }
                                // The card the manager recorded as newly added replaces cardID,
                                // and the button is relabelled with the same
                                // config-name-then-operator rule used in initializeUI.
                                VenueWalletCardsData mainCard = com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getTipAddedCard();
                                if (mainCard != null) {
                                    // the newly added card is used for the tip payment
                                    if (mainCard.getId() != null)
                                        cardID = mainCard.getId();
                                    String cardName = null;
                                    EcommerceConfigData ecommerceConfigData = com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                                    if (ecommerceConfigData != null) {
                                        if (ecommerceConfigData.getConfigDict() != null) {
                                            if (ecommerceConfigData.getConfigDict().getCreditCards() != null) {
                                                if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().size() > 0) {
                                                    for (int i = 0; i < ecommerceConfigData.getConfigDict().getCreditCards().getItems().size(); i++) {
                                                        if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null
                                                                && mainCard.getOperator() != null
                                                                && ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(mainCard.getOperator())) {
                                                            cardName = ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (mainCard.getLast4() != null && cardName != null) {
                                        payButton.setText(getResources().getString(R.string.order_tip_pay_button) + mainCard.getLast4() + " " + cardName);
                                    } else if (mainCard.getLast4() != null && mainCard.getOperator() != null) {
                                        payButton.setText(getResources().getString(R.string.order_tip_pay_button) + mainCard.getLast4() + " " + mainCard.getOperator());
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
        // RecyclerTouchListener turns taps into positions in cardList, and the position selects
        // the card.
        cardRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), cardRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                VenueWalletCardsData mainCard = cardList.get(position);
                if (mainCard != null) {
                    // the selected card is used for the tip payment
                    if (mainCard.getId() != null) {
                        if(orderConfirmationData!=null){
                            // A tapped card takes effect only after a tip has been chosen. Before
                            // that the popup stays open and cardID is unchanged.
                            if(tipAmount!=-1) {
                                popupWindow.dismiss();
                                cardID = mainCard.getId();
                                payButton.setVisibility(View.VISIBLE);
                                String cardName = null;
                                EcommerceConfigData ecommerceConfigData = com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                                if (ecommerceConfigData != null) {
                                    if (ecommerceConfigData.getConfigDict() != null) {
                                        if (ecommerceConfigData.getConfigDict().getCreditCards() != null) {
                                            if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().size() > 0) {
                                                for (int i = 0; i < ecommerceConfigData.getConfigDict().getCreditCards().getItems().size(); i++) {
                                                    if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null
                                                            && mainCard.getOperator() != null
                                                            && ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(mainCard.getOperator())) {
                                                        cardName = ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Here the label is built from the config card name alone, with no
                                // operator fallback.
                                payButton.setText(getResources().getString(R.string.order_tip_pay_button) + mainCard.getLast4() + " " + cardName);
                            }
                        }
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // The popup is anchored under the option button and shifted 30 px right and 30 px up.
        popupWindow.showAsDropDown(payOptionButton, 30, -30);
    }

    /**
     * Shows the progress bar and fills an EcommerceTipData with the card ID, the tip rounded to
     * cents and the order identifier.
     */
    private void performTipPay(String cardID){
        progressBar.setVisibility(View.VISIBLE);
        com.alnovex.venuewallet.model.EcommerceTipData ecommerceTipData = new com.alnovex.venuewallet.model.EcommerceTipData();
        if(cardID != null)
            ecommerceTipData.setCreditCard(cardID);
        // Formatting with Locale.US keeps a dot as the decimal separator so Double.parseDouble
        // accepts the text. For example, a tip of 3.456 becomes "3.46" and then 3.46.
        ecommerceTipData.setTotalAmount(Double.parseDouble(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(tipAmount)))+""));
        // The order identifier links the tip to the confirmed order.
        ecommerceTipData.setOrderIdentifier(orderConfirmationData.geteCommerceOrderIdentifier());
    }

    /**
     * to create tip button
     */
    void percentageLayout() {
        // Creates count tip buttons of equal width in tipButtonLayout. Each button's view ID is
        // its index, which lets the shared click handler find its arrays and set the tip to
        // index+1 dollars.
        int countNo=(int)count;
        linearHorizontal = new LinearLayout[countNo];
        txtLabelArr = new TextView[countNo];
        txtValueArr = new TextView[countNo];
        for (int i = 0; i < countNo; i++) {
            linearHorizontal[i] = new LinearLayout(getContext());
            linearHorizontal[i].setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1, together with the weight sum set at the end, gives each
            // button an equal share of the row. The height is fixed at 100 px.
            linearHorizontal[i].setLayoutParams(new LinearLayout.LayoutParams(0, 100, 1));
            ((LinearLayout.LayoutParams) linearHorizontal[i].getLayoutParams()).setMargins(8, 0, 8, 0);
            linearHorizontal[i].setPadding(0, 5, 0, 5);
            linearHorizontal[i].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_add_tip_border));
            linearHorizontal[i].setGravity(Gravity.CENTER);
            // The ID is the array index, so a click can index linearHorizontal, txtLabelArr and
            // txtValueArr directly.
            linearHorizontal[i].setId(i);
            linearHorizontal[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int selectedId=v.getId();
                    // A negative ID is clamped to 0 so the array access stays in range.
                    if(selectedId<0)
                        selectedId=0;

                    // The tapped button is highlighted first, with a tinted selected background
                    // and white text, before the previous selection is reset.
                    linearHorizontal[selectedId].setBackground(getContext().getResources().getDrawable(R.drawable.order_itemvolume_listitem_selected_bg));
                    if (com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor() != null && com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor().length() > 0) {
                        linearHorizontal[selectedId].getBackground().setColorFilter(Color.parseColor(com.alnovex.venuewallet.VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                    }
                    txtLabelArr[selectedId].setTextColor(getContext().getResources().getColor(R.color.wallet_white));
                    txtValueArr[selectedId].setTextColor(getContext().getResources().getColor(R.color.wallet_white));
                        if(cardID!=null) payButton.setVisibility(View.VISIBLE);
                        payOptionButton.setVisibility(View.VISIBLE);
                        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        if (previousPercentageWindowClicked == countNo-1) {
                            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        // The previous selection goes back to the plain background and black text.
                        // If the same button is tapped twice, this step un-highlights it again.
                        if (previousPercentageWindowClicked != -1) {
                            linearHorizontal[previousPercentageWindowClicked].setBackground(getContext().getResources().getDrawable(R.drawable.order_itemvolume_listitem_bg));
                            txtLabelArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.order_black));
                            txtValueArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.order_black));
                        }
                        // Tapping the selected button again clears the selection. For example,
                        // tapping button 1 sets tipAmount to 2 and the index to 1, and a second
                        // tap sets the index to -1 and hides both pay buttons, while tipAmount
                        // stays 2.
                        if (previousPercentageWindowClicked == selectedId) {
                            previousPercentageWindowClicked = -1;
                        } else {
                            // added by 1 because, on tip button index starts from 0.
                            tipAmount = selectedId+1;
                            previousPercentageWindowClicked = selectedId;
                        }
                        if(previousPercentageWindowClicked==-1){
                            payButton.setVisibility(View.GONE);
                            payOptionButton.setVisibility(View.GONE);
                        }
                }
            });

            LinearLayout.LayoutParams tipWindowLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            txtLabelArr[i] = new TextView(getContext());
            txtLabelArr[i].setTextColor(getContext().getResources().getColor(R.color.order_black));
            txtLabelArr[i].setLayoutParams(tipWindowLP);
            txtLabelArr[i].setAllCaps(false);

            tipWindowLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            txtValueArr[i] = new TextView(getContext());
            txtValueArr[i].setTextColor(getContext().getResources().getColor(R.color.order_black));
            txtValueArr[i].setLayoutParams(tipWindowLP);
            txtValueArr[i].setAllCaps(false);

            // The value text is the position plus one, formatted by roundTwoDecimals with the
            // dollar symbol in front. An empty formatted result leaves the value blank.
            String percentageValue = EcommerceWalletUtility.roundTwoDecimals(Float.parseFloat(String.valueOf(i + 1)));
            String managedValue = "";
            if (!percentageValue.equalsIgnoreCase("")) {
                managedValue = getString(R.string.order_dollar_symbol) + percentageValue;
            }
            txtLabelArr[i].setText("");
            txtValueArr[i].setText(managedValue);
            // Only the value view is added to each button. The label view is created and cleared
            // but not attached.
            linearHorizontal[i].addView(txtValueArr[i]);
            tipButtonLayout.addView(linearHorizontal[i]);
        }
        // The weight sum equals the button count, so with three buttons of weight 1 each takes a
        // third of the row.
        this.tipButtonLayout.setWeightSum(count);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the fragment was opened with the back-stack argument. Otherwise it
        // restores the main header first and returns false.
        if (backStack) {
            return true;
        }else {
            backStackHeaderHandling();
            return false;
        }
    }

    private void headerHandling() {
        // Works on the activity's views. The title is changed only when the main header exists,
        // and it is set to the mobile-ordering header string while the header is hidden.
        RelativeLayout mainHeaderLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
        if(mainHeaderLayout!=null) {
            mainHeaderLayout.setVisibility(View.GONE);
            TextView headerTitle = getActivity().findViewById(R.id.title_textview);
            headerTitle.setText(getResources().getString(R.string.mobile_ordering_header));
        }
    }

    private void backStackHeaderHandling() {
        // Undoes headerHandling: it shows the main header again and sets the "my order" title.
        RelativeLayout mainHeaderLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
        if(mainHeaderLayout!=null) {
            mainHeaderLayout.setVisibility(View.VISIBLE);
            TextView headerTitle = getActivity().findViewById(R.id.title_textview);
            headerTitle.setText(getResources().getString(R.string.mobile_ordering_my_order));
        }
    }

    /**
     * Parses lastTimeStamp with a seconds pattern, adds hour hours, formats both that time and the
     * current UTC time, and passes the two strings to isValidDate. If anything throws, it retries
     * with a milliseconds pattern. If both attempts fail, it returns false.
     */
    private boolean isValidTimeStamp(String lastTimeStamp, int hour){
        boolean isValid=false;
        try {
            VzCalendar vzCalendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", lastTimeStamp, TimeZone.getDefault());
            Date lastDate = vzCalendar.getTime();
            VzCalendar caldate = new VzCalendar();
            caldate.setTime(lastDate);
            caldate.add(Calendar.HOUR, Integer.parseInt(hour+""));
            VzCalendar currentCal = new VzCalendar();
            String lastTimeStampUTC = caldate.toString("yyyy-MM-dd'T'HH:mm:ss'Z'");
            String currentTimeStampUTC = currentCal.toString("yyyy-MM-dd'T'HH:mm:ss'Z'", TimeZone.getTimeZone("UTC")); // To print in UTC
            isValid= EcommerceWalletUtility.isValidDate( currentTimeStampUTC,lastTimeStampUTC);
        }catch (Exception e){
            // The fallback pattern adds ".SSS" for timestamps that include milliseconds, and both
            // compared strings use that same pattern.
            try{
                VzCalendar vzCalendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", lastTimeStamp, TimeZone.getDefault());
                Date lastDate = vzCalendar.getTime();
                VzCalendar caldate = new VzCalendar();
                caldate.setTime(lastDate);
                caldate.add(Calendar.HOUR, Integer.parseInt(hour+""));
                VzCalendar currentCal = new VzCalendar();
                String lastTimeStampUTC = caldate.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                String currentTimeStampUTC = currentCal.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC")); // To print in UTC
                isValid= EcommerceWalletUtility.isValidDate( currentTimeStampUTC,lastTimeStampUTC);
            }catch (Exception pE){
                isValid=false;
            }
        }
        return isValid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying this fragment's view also finishes the host activity, so leaving the
        // confirmation screen ends the whole flow.
        getActivity().finish();

    }
}
