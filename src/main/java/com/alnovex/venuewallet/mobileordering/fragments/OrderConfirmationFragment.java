/*
 * Shows the confirmation page for a placed mobile order and lets the user add a tip afterwards.
 * onCreateView inflates the layout and calls initializeUI, which decodes the order JSON from the
 * fragment arguments, derives the payment-method lists and picks a card for tipping. It then fills
 * in the vendor, the order numbers and the paid amount, and decides which tip section to show. A
 * tip comes either from the option boxes built by percentageLayout or from the formatted
 * custom-amount field; both write the shared tipAmount field, and performSelectPayOption can
 * replace the shared cardID. The pay button passes both to performTipPay, which refreshes the
 * totals from the server reply.
 */
package com.alnovex.venuewallet.mobileordering.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.adapter.OrderCardListAdapter;
import com.alnovex.venuewallet.mobileordering.adapter.OrderConfirmationAdapter;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingEvent;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingUpdate;
import com.alnovex.venuewallet.mobileordering.model.OrderCardPaymentType;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.mobileordering.model.OrderingVendor;
import com.alnovex.venuewallet.mobileordering.model.PaymentMethod;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCompleteBackPressed;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceTipData;
import com.alnovex.venuewallet.model.EditTextImeBackListener;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceTipOrderNotifier;
import com.alnovex.venuewallet.utils.EcommerceCustomEntry;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.RecyclerTouchListener;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.utils.VzCalendar;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * This fragment corresponds to Order confirmation page.
 */

public class OrderConfirmationFragment extends Fragment implements OrderCompleteBackPressed {
    private RecyclerView orderDetailsRecycler;
    Pattern regex, regexPaste;
    /**
     * Decoded from the "orderConfirmationData" argument. initializeUI also stores the derived
     * offering and payment lists on it, before the list adapter is built from it.
     */
    private OrderConfirmationData orderConfirmationData;
    /**
     * Used only as the weight sum of the tip option row. It is set to 3 in initializeUI, so each
     * weight-1 box takes a third of the row.
     */
    private float count;
    private LinearLayout layoutTip, tipButtonLayout;
    private RelativeLayout orderConfirmationLyt, orderClose, tipConfirmationLayout, tipDetailLayout, tipEditTextLayout;
    /**
     * These three arrays run in parallel and are indexed by tip box position. The position is also
     * each box's view id, which is how the click handler finds its own box and text.
     */
    private LinearLayout[] linearHorizontal;
    private ImageView orderedCardType, tipCloseIcon;
    private TextView orderedCardNumber;
    private TextView[] txtLabelArr, txtValueArr;
    private Button payButton, payOptionButton;
    private EcommerceCustomEntry tipAmountEditText;
    private TextView customTipText, tipDollar, paidBillAmount, orderTotalCost, orderTipCost, tipConfirmationText, postOrderText, orderConfirmationNumber, orderNumber, vendorName, orderConfirmationPaid;
    /**
     * Read from the "fragmentBackStack" argument. It decides whether closing the page finishes the
     * activity or posts an event, and what onBackPressed returns.
     */
    private Boolean backStack;
    ViewGroup container;
    private RecyclerView cardRecyclerView;
    private ProgressBar progressBar;
    /**
     * The finalize-vendor response, decoded from a JSON string held inside orderConfirmationData.
     * It supplies the items, cards, offerings and final amounts used throughout initializeUI and
     * performTipPay.
     */
    MobileOrderingProcessResponse orderingProcessResponse;
    /**
     * -1 means no tip has been chosen yet. The pay button and the card popup both check for -1
     * before acting; a tip box or a committed custom amount replaces it.
     */
    private float tipAmount = -1;
    private int previousHeight;
    /**
     * Index of the tip box currently shown as selected, or -1 when none is. Clicking the same box
     * twice returns it to -1.
     */
    private int previousPercentageWindowClicked = -1;
    /**
     * Card used to charge the tip; null until one is found. It is filled, in order, from the
     * credit card in the payment info, then from the wallet's default card, and later from the
     * added-card flow or a popup pick.
     */
    private String cardID = null;
    private int svCardID = -1;
    private View view;
    private OrderConfirmationAdapter orderConfirmationAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. The container is kept for
        // the add-card flow in performSelectPayOption.
        view = inflater.inflate(R.layout.order_confirmation_layout, container, false);
        this.container = container;
        // initializeUI resolves every view from the view field, so the view must be inflated and
        // stored before this call.
        initializeUI();
        return view;
    }

    /**
     * This method initialize all the XML reference and set the necessary text and properties.
     */

    public void initializeUI() {
        // Hides the host activity's own header while this page is shown; backStackHeaderHandling
        // restores it when the user leaves.
        headerHandling();
        layoutTip = view.findViewById(R.id.tip_layout_mainlayout);
        orderDetailsRecycler = view.findViewById(R.id.order_details_recycler);
        tipButtonLayout = view.findViewById(R.id.ordering_tip_lyt);
        customTipText = view.findViewById(R.id.custom_tip_text);
        tipEditTextLayout = view.findViewById(R.id.tip_edittext_layout);
        payButton = view.findViewById(R.id.pay_button);
        payOptionButton = view.findViewById(R.id.pay_option_button);
        payOptionButton.setTypeface(payOptionButton.getTypeface(), Typeface.NORMAL);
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
        orderConfirmationLyt = view.findViewById(R.id.order_confirmation_lyt);
        orderConfirmationPaid = view.findViewById(R.id.order_confirmation_paid);
        RelativeLayout orderCircle = view.findViewById(R.id.order_circle);
        tipCloseIcon = view.findViewById(R.id.tip_close_icon);
        // When the wallet config gives a primary color, it tints the order circle background.
        // Color.parseColor throws on a string it cannot parse, so the config value must be a valid
        // color string.
        if (VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor() != null && VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor().length() > 0) {
            orderCircle.getBackground().setColorFilter(Color.parseColor(VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        }
        // The decimal separator of the device locale is used for every tip string below. For
        // example, a comma locale shows "0,00" and builds the pattern ^(\d{1,4}[,]\d{2}){1}$.
        char separator = new DecimalFormatSymbols(getResources().getConfiguration().locale).getDecimalSeparator();
        // A well-formed amount: one to four whole digits, the locale separator, and exactly two
        // decimals, such as "12.50". Text matching it is left as typed.
        regex = Pattern.compile("^(\\d{1,4}[" + separator + "]\\d{2}){1}$");
        // Catches amounts with leading zeros, such as "01.23". Text like that matches the first
        // pattern too, so it is caught here and sent through the reformatting branch.
        regexPaste = Pattern.compile("^([0]+\\d{1,3}[" + separator + "]\\d{2})$");
        // Seeds the field with zero in locale format, so the formatter starts from a valid value
        // and the zero check in the listeners compares against it.
        if (tipAmountEditText.getText().toString().equals("")) {
            tipAmountEditText.setText("0" + separator + "00");
        }
        // Commits or discards the custom tip. For example, in a comma locale "2,50" becomes
        // "2.50", so tipAmount is 2.5 and the label reads " $" plus the rounded amount. The pay
        // buttons are then shown and the keyboard is hidden.
        tipAmountEditText.setOnEditTextImeBackListener(new EditTextImeBackListener() {
            @Override
            public void onImeBack() {
                // Only zero with two decimals, in the locale format, counts as no tip here; any
                // other text is parsed as the tip amount.
                if(tipAmountEditText.getText() != null && !tipAmountEditText.getText().toString().replace(separator, '.').equalsIgnoreCase("0.00")){
                    tipCloseIcon.setVisibility(View.VISIBLE);
                    tipAmountEditText.setVisibility(View.GONE);
                    tipDollar.setVisibility(View.GONE);
                    customTipText.setText(" $" + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(Double.parseDouble(String.valueOf(tipAmountEditText.getText().toString().replace(separator, '.'))))));
                    tipAmount = Float.parseFloat(tipAmountEditText.getText().toString().replace(separator, '.'));
                    customTipText.setVisibility(View.VISIBLE);
                    customTipText.setTextSize(17);
                    payButton.setVisibility(View.VISIBLE);
                    payOptionButton.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }else {
                    setCustomTip();
                }
            }
        });

        // The keyboard's Done action applies the same rule as the back listener above. Returning
        // true for Done marks the action as consumed, so the default Done handling does not run.
        tipAmountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(tipAmountEditText.getText() != null && !tipAmountEditText.getText().toString().replace(separator, '.').equalsIgnoreCase("0.00")){
                        tipCloseIcon.setVisibility(View.VISIBLE);
                        tipAmountEditText.setVisibility(View.GONE);
                        tipDollar.setVisibility(View.GONE);
                        customTipText.setText(" $" + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(Double.parseDouble(String.valueOf(tipAmountEditText.getText().toString().replace(separator, '.'))))));
                        tipAmount = Float.parseFloat(tipAmountEditText.getText().toString().replace(separator, '.'));
                        customTipText.setVisibility(View.VISIBLE);
                        customTipText.setTextSize(17);
                        payButton.setVisibility(View.VISIBLE);
                        payOptionButton.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }else {
                        setCustomTip();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        orderedCardType.setVisibility(View.GONE);
        tipConfirmationText = view.findViewById(R.id.tip_confirmation_text);
        postOrderText = view.findViewById(R.id.server_txt);
        // Weight sum of the tip option row, used by percentageLayout.
        count = 3;
        orderDetailsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Turns off nested scrolling for the order item list.
        orderDetailsRecycler.setNestedScrollingEnabled(false);
        orderClose = view.findViewById(R.id.order_close);
        // Keeps the custom tip in a cents-entry format. Digits are shifted in from the right and
        // the separator always sits before the last two digits.
        tipAmountEditText.addTextChangedListener(new TextWatcher() {

            // Worked examples with a '.' separator. Typing 1 after "0.00" gives "0.001", which
            // fails the pattern, so the digits "0001" are trimmed to "001" and shown as "0.01".
            // Typing 2 next gives "0.012", then "012", then "0.12". Typing 3 gives "0.123", then
            // "123", then "1.23". Deleting a digit from "0.00" leaves "0.0"; its digits "00" are
            // padded to "000" and shown as "0.00".
            public void afterTextChanged(Editable editable) {
                //Make sure it's not a paste that's been input.
                if (editable.toString().matches(regex.toString()) && !editable.toString().matches(regexPaste.toString())) {
                } else {
                    // Non-digits are stripped, including the separator and any pasted symbols. The
                    // number is then rebuilt from the digits alone.
                    String str = editable.toString().replaceAll("[^\\d]", "");
                    StringBuilder sb = new StringBuilder(str);
                    // Leading zeros are removed, but at least three digits are kept, so that one
                    // whole digit and two cents remain.
                    while (sb.length() > 3 && sb.charAt(0) == '0')
                        sb.deleteCharAt(0);
                    // At most four whole digits and two cents are kept, as the pattern allows.
                    if (sb.length() > 6)
                        sb.setLength(6);
                    // Short input is padded on the left. For example, "5" becomes "005" and then
                    // "0.05".
                    while (sb.length() < 3)
                        sb.insert(0, '0');
                    // The separator goes before the last two digits. For example, "123456" becomes
                    // "1234.56".
                    sb.insert(sb.length() - 2, separator);
                    // setText fires this watcher again. The rebuilt text matches the first pattern
                    // and not the paste pattern, so the second pass only moves the cursor and the
                    // loop stops.
                    tipAmountEditText.setText(sb.toString());
                }
                // Keeps the cursor at the end, so the next typed digit is appended on the right
                // and shifts the value left.
                tipAmountEditText.setSelection(tipAmountEditText.getText().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field collapses back to the prompt label and hides both the close
                // icon and the keyboard. Text made of a lone "$" is cleared and collapsed the same
                // way.
                String str = s.toString();
                if (str.length() > 0) {
                    if (!str.contains("$")) {
                        str = str.replace("$", "");
                    }
                    if (str.length() == 1 && str.contains("$")) {
                        tipAmountEditText.setText("");
                        tipAmountEditText.setVisibility(View.GONE);
                        tipDollar.setVisibility(View.GONE);
                        customTipText.setVisibility(View.VISIBLE);
                    }
                    tipAmountEditText.setSelection(tipAmountEditText.getText().length());
                } else {
                    tipAmountEditText.setVisibility(View.GONE);
                    tipDollar.setVisibility(View.GONE);
                    customTipText.setVisibility(View.VISIBLE);
                    tipCloseIcon.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // Closing depends on the back-stack flag. With the flag set and an activity present, the
        // activity is finished. With the flag set but no activity, a successful
        // MobileOrderingEvent is posted on the default EventBus. Without the flag, the header is
        // restored and a back press is sent to the activity.
        orderClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && backStack) {
                    getActivity().finish();
                } else if (backStack) {
                    MobileOrderingEvent mobileOrderingEvent = new MobileOrderingEvent();
                    mobileOrderingEvent.setSuccess(true);
                    org.greenrobot.eventbus.EventBus.getDefault().post(mobileOrderingEvent);
                } else {
                    backStackHeaderHandling();
                    getActivity().onBackPressed();
                }
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first so repeated taps cannot send a second tip request.
                // It is re-enabled when performTipPay's callback returns. If the card, the order
                // data or the tip is missing, no request is sent and the button stays disabled
                // until a tip box or a card choice enables it again.
                payButton.setEnabled(false);
                if (cardID != null && orderConfirmationData != null && tipAmount != -1) {
                    performTipPay(cardID);
                }
            }
        });
        customTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches from the label to the editable amount field, focuses it and asks for
                // the soft keyboard.
                tipCloseIcon.setVisibility(View.GONE);
                customTipText.setVisibility(View.GONE);
                tipAmountEditText.setVisibility(View.VISIBLE);
                tipDollar.setVisibility(View.VISIBLE);
                tipEditTextLayout.setVisibility(View.VISIBLE);
                tipAmountEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(tipAmountEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        tipCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the field to locale zero and returns to the prompt state. The pay and
                // pay-option buttons are hidden again.
                tipAmountEditText.setText("0" + separator + "00");
                setCustomTip();
                payButton.setVisibility(View.GONE);
                payOptionButton.setVisibility(View.GONE);
            }
        });
        Bundle bundle = getArguments();
        if (getArguments() != null) {
            // The order arrives as a JSON string and is decoded with Gson. The later code reads
            // orderConfirmationData directly, so the arguments must carry this key.
            orderConfirmationData = new Gson().fromJson(bundle.getString("orderConfirmationData"), OrderConfirmationData.class);
            backStack = getArguments().getBoolean("fragmentBackStack");
        }
        // The finalize response is itself JSON stored as a string inside the order data, so it is
        // decoded a second time here.
        orderingProcessResponse = new Gson().fromJson(orderConfirmationData.getFinalizeVendorProcessResponse(), MobileOrderingProcessResponse.class);
        // Offering rows are built only when the order data has none yet. A list already present in
        // the arguments is kept, and no list is stored when the response has no offering usages.
        if (orderConfirmationData.getCustomOfferingsInfo() == null) {
            if (orderingProcessResponse != null) {
                ArrayList<PaymentMethod> paymentMethodArrayList = new ArrayList<>();
                if (orderingProcessResponse.getOfferingUsages() != null && orderingProcessResponse.getOfferingUsages().size() > 0) {
                    for (int i = 0; i < orderingProcessResponse.getOfferingUsages().size(); i++) {
                        PaymentMethod paymentMethod = new PaymentMethod();
                        // Each offering usage becomes one row: the offering name, the usage id and
                        // the Offerings type. The discount amount is shown as the row's price.
                        paymentMethod.setOperatorName(orderingProcessResponse.getOfferingUsages().get(i).getOffering().getName());
                        paymentMethod.setCardId(orderingProcessResponse.getOfferingUsages().get(i).getId());
                        paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
                        paymentMethod.setPriceInfo(orderingProcessResponse.getOfferingUsages().get(i).getDiscountAmount());
                        if (orderingProcessResponse.getOfferingUsages().get(i).getOffering() != null && orderingProcessResponse.getOfferingUsages().get(i).getOffering().getOfferingCard() != null) {
                            if (orderingProcessResponse.getOfferingUsages().get(i).getOffering().getOfferingCard().getImage() != null && orderingProcessResponse.getOfferingUsages().get(i).getOffering().getOfferingCard().getImage().getNormal() != null) {
                                paymentMethod.setImageUrl(orderingProcessResponse.getOfferingUsages().get(i).getOffering().getOfferingCard().getImage().getNormal());
                            }
                            if (orderingProcessResponse.getOfferingUsages().get(i).getOffering().getOfferingCard().getCategory() != null && orderingProcessResponse.getOfferingUsages().get(i).getOffering().getOfferingCard().getCategory().getName() != null) {
                                // The item-level-benefit flag is set only when the offering card's
                                // category name equals the ecomm_item_level_benefit string,
                                // ignoring case.
                                if (orderingProcessResponse.getOfferingUsages().get(i).getOffering().getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit))) {
                                    paymentMethod.setItemLevelBenefit(true);
                                }
                            }
                        }
                        paymentMethodArrayList.add(paymentMethod);
                    }
                    orderConfirmationData.setCustomOfferingsInfo(paymentMethodArrayList);
                }
            }
        }
        // Payment rows are derived from the response when none were supplied. The list is stored
        // even when it ends up empty, as long as the response exists.
        if (orderConfirmationData.getCustomPaymentInfo() == null) {
            if (orderingProcessResponse != null) {
                ArrayList<PaymentMethod> paymentMethodArrayList = new ArrayList<>();
                if (orderingProcessResponse.getSvCards() != null && orderingProcessResponse.getSvCards().size() > 0) {
                    // Only the first stored value card is listed.
                    for (int i = 0; i < 1; i++) {
                        PaymentMethod paymentMethod = new PaymentMethod();
                        paymentMethod.setOperatorName(orderingProcessResponse.getSvCards().get(i).getName());
                        paymentMethod.setCardId(orderingProcessResponse.getSvCards().get(i).getId());
                        if (orderingProcessResponse.getSvCards().get(i).getImage() != null && orderingProcessResponse.getSvCards().get(i).getImage().getLargex3() != null) {
                            paymentMethod.setImageUrl(orderingProcessResponse.getSvCards().get(i).getImage().getLargex3());
                        }
                        paymentMethod.setCardType(OrderCardPaymentType.Sv_Card.value);
                        // The stored value row carries the response's total stored value amount,
                        // not a per-card amount.
                        paymentMethod.setPriceInfo(orderingProcessResponse.getSvCardsAmount());
                        // When a digital wallet paid for the order, the stored value and credit
                        // card rows are built but not added; only the wallet row below is listed.
                        if (orderConfirmationData.getDigitalWalletDetails() == null) {
                            paymentMethodArrayList.add(paymentMethod);
                        }
                    }
                }
                // A credit card row is added only when the charged amount parses to more than
                // zero. A card with "0.00" charged is skipped, and a non-numeric amount throws.
                if (orderingProcessResponse.getCreditCard() != null && orderingProcessResponse.getCreditCardAmount() != null && Double.valueOf(Double.parseDouble(orderingProcessResponse.getCreditCardAmount())) > 0) {
                    PaymentMethod paymentMethod = new PaymentMethod();
                    paymentMethod.setCardId(orderingProcessResponse.getCreditCard().getId());
                    paymentMethod.setLast4Digit(orderingProcessResponse.getCreditCard().getLast4());
                    paymentMethod.setOperatorId(orderingProcessResponse.getCreditCard().getOperator());
                    paymentMethod.setOperatorName(orderingProcessResponse.getCreditCard().getOperatorName());
                    paymentMethod.setCardType(OrderCardPaymentType.Credit_Card.value);
                    paymentMethod.setPriceInfo(orderingProcessResponse.getCreditCardAmount());
                    if (orderConfirmationData.getDigitalWalletDetails() == null) {
                        paymentMethodArrayList.add(paymentMethod);
                    }
                }
                // The wallet row has no card id or price. A wallet type of "1" uses a fixed
                // resource label and its own card type. Any other type builds a label such as
                // "<operator>....1234 (<resource text>)" from the card operator name and the last
                // four digits.
                if (orderConfirmationData.getDigitalWalletDetails() != null) {
                    PaymentMethod paymentMethod = new PaymentMethod();
                    if (orderConfirmationData.getDigitalWalletDetails().getType() != null && "1".equals(orderConfirmationData.getDigitalWalletDetails().getType())) {
                        paymentMethod.setOperatorName(getResources().getString(R.string.order_applepay_text));
                        paymentMethod.setCardType(OrderCardPaymentType.APPLEPAY.value);
                    } else {
                        paymentMethod.setOperatorName(EcommerceWalletUtility.getOperatorName(orderConfirmationData.getDigitalWalletDetails().getCreditCardOperator()) + "...." + orderConfirmationData.getDigitalWalletDetails().getLast4() + " (" + getString(R.string.order_gpay_text) + ")");
                        paymentMethod.setCardType(OrderCardPaymentType.GPAY.value);
                    }
                    paymentMethodArrayList.add(paymentMethod);
                }
                orderConfirmationData.setCustomPaymentInfo(paymentMethodArrayList);
            }
        }

        // The first credit card row supplies both the pay button label and the card to charge. The
        // card id is turned into a string by concatenating it with "".
        if (orderConfirmationData != null && orderConfirmationData.getCustomPaymentInfo() != null && orderConfirmationData.getCustomPaymentInfo().size() > 0) {
            for (int i = 0; i < orderConfirmationData.getCustomPaymentInfo().size(); i++) {
                if (orderConfirmationData.getCustomPaymentInfo().get(i).getCardType() == OrderCardPaymentType.Credit_Card.value) {
                    payButton.setText(getResources().getString(R.string.order_tip_pay_button) + orderConfirmationData.getCustomPaymentInfo().get(i).getLast4Digit() + " " + orderConfirmationData.getCustomPaymentInfo().get(i).getOperatorName());
                    cardID = orderConfirmationData.getCustomPaymentInfo().get(i).getCardId() + "";
                    break;
                }
            }
        }

        // Without a credit card row, the wallet's default card is used instead.
        if (cardID == null) {
            VenueWalletCardsData defaultCard = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
            if (defaultCard != null) {
                if (defaultCard.getId() != null) {
                    cardID = defaultCard.getId();
                }
                String defaultValue = null;
                EcommerceConfigData ecommerceConfigData = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                // The card name is looked up in the config's credit card items by matching
                // operator. If no item matches, the label falls back to the raw operator value; if
                // last4 is missing, the button keeps its layout text.
                if (ecommerceConfigData != null && ecommerceConfigData.getConfigDict() != null && ecommerceConfigData.getConfigDict().getCreditCards() != null && ecommerceConfigData.getConfigDict().getCreditCards().getItems().size() > 0) {
                    for (int i = 0; i < ecommerceConfigData.getConfigDict().getCreditCards().getItems().size(); i++) {
                        if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null && defaultCard.getOperator() != null) {
                            if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(defaultCard.getOperator())) {
                                defaultValue = ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                break;
                            }
                        }
                    }
                }
                if (defaultCard.getLast4() != null && defaultValue != null) {
                    payButton.setText(getResources().getString(R.string.order_tip_pay_button) + defaultCard.getLast4() + " " + defaultValue);
                } else if (defaultCard.getLast4() != null && defaultCard.getOperator() != null) {
                    payButton.setText(getResources().getString(R.string.order_tip_pay_button) + defaultCard.getLast4() + " " + defaultCard.getOperator());
                }
            }
        }

        payOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSelectPayOption();
            }
        });

        // The adapter receives the order data after the offering and payment lists were attached
        // above, so it can show them.
        orderConfirmationAdapter = new OrderConfirmationAdapter(getActivity(), orderConfirmationData);
        orderDetailsRecycler.setAdapter(orderConfirmationAdapter);

        OrderingVendor orderingVendor = null;
        // The vendor comes first from the global payment request, then from the order's ordering
        // vendor. Only if neither exists is the order's plain vendor used for the post-order text.
        if ((VenueWalletManager.paymentRequest != null && VenueWalletManager.paymentRequest.getAppCustomData() != null && VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor() != null) || orderConfirmationData.getOrderingVendor() != null) {
            if (VenueWalletManager.paymentRequest != null && VenueWalletManager.paymentRequest.getAppCustomData() != null && VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor() != null) {
                orderingVendor = VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor();
            } else {
                orderingVendor = orderConfirmationData.getOrderingVendor();
            }
            if (orderingVendor != null) {
                // Vendor text is HTML whose angle brackets may arrive escaped as &lt; and &gt;.
                // They are unescaped before Html.fromHtml. Blank text or the single empty
                // paragraph "<p><br></p>" falls back to the default server message.
                if (orderingVendor.getVendorPostOrderText() != null && orderingVendor.getVendorPostOrderText().trim().length() > 0 && !orderingVendor.getVendorPostOrderText().equalsIgnoreCase("<p><br></p>")) {
                    postOrderText.setText(Html.fromHtml((orderingVendor.getVendorPostOrderText().replace("&lt;", "<").replace("&gt;", ">"))));
                } else {
                    postOrderText.setText(getResources().getString(R.string.order_confirmation_server_txt));
                }
            }else {
                postOrderText.setText(getResources().getString(R.string.order_confirmation_server_txt));
            }
        } else if (orderConfirmationData != null && orderConfirmationData.getVendor() != null) {
            if (orderConfirmationData.getVendor().getVendorPostOrderText() != null && orderConfirmationData.getVendor().getVendorPostOrderText().trim().length() > 0 && !orderConfirmationData.getVendor().getVendorPostOrderText().equalsIgnoreCase("<p><br></p>")) {
                postOrderText.setText(Html.fromHtml(orderConfirmationData.getVendor().getVendorPostOrderText().replace("&lt;", "<").replace("&gt;", ">")));
            } else {
                postOrderText.setText(getResources().getString(R.string.order_confirmation_server_txt));
            }
        } else {
            postOrderText.setText(getResources().getString(R.string.order_confirmation_server_txt));
        }

        // The tip section has three cases. With no recorded tip order, the user may be offered a
        // tip. With a list of tip orders, the first one's amount and card are shown. With a single
        // tipped order, its amount and card are shown.
        if ((orderConfirmationData == null || orderConfirmationData.getTipOrders() == null) && (orderConfirmationData == null || orderConfirmationData.getTippedOrder() == null)) {
            if ((VenueWalletManager.paymentRequest != null && VenueWalletManager.paymentRequest.getAppCustomData() != null && VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor() != null) || orderConfirmationData.getOrderingVendor() != null) {
                if (VenueWalletManager.paymentRequest != null && VenueWalletManager.paymentRequest.getAppCustomData() != null && VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor() != null) {
                    orderingVendor = VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor();
                } else {
                    orderingVendor = orderConfirmationData.getOrderingVendor();
                }
                // The submit time is taken from the response when present, otherwise from the
                // order data. It may stay null, and isValidTimeStamp then returns false.
                String orderSubmitTimeStamp = null;
                if (orderingProcessResponse != null && orderingProcessResponse.getSubmitTimeStamp() != null) {
                    orderSubmitTimeStamp = orderingProcessResponse.getSubmitTimeStamp();
                } else if (orderConfirmationData.getSubmitTimeStamp() != null) {
                    orderSubmitTimeStamp = orderConfirmationData.getSubmitTimeStamp();
                }
                // Tips are offered only when the vendor's accept-tips value differs from the
                // order_no_tip string. Post-order tipping additionally requires the
                // order_post_order_tip value and a still-open tipping window.
                if (orderingVendor != null && orderingVendor.getVendorAcceptTips() != null && !orderingVendor.getVendorAcceptTips().equalsIgnoreCase(getResources().getString(R.string.order_no_tip))) {
                    if (orderingVendor.getVendorAcceptTips().equalsIgnoreCase(getResources().getString(R.string.order_post_order_tip))) {
                        if (isValidTimeStamp(orderSubmitTimeStamp, orderingVendor.getVendorAcceptTipsRelativeHours())) {
                            layoutTip.setVisibility(View.VISIBLE);
                            // The order total is the sum of quantity times unit price. For
                            // example, 2 × 4.50 + 1 × 3.00 = 12.00. It stays null when the
                            // response has no items, and then no percentage boxes are built.
                            Double totalOrderAmount = null;
                            if (orderingProcessResponse != null && orderingProcessResponse.getItems() != null) {
                                for (int i = 0; i < orderingProcessResponse.getItems().size(); i++) {
                                    int itemQuantity = orderingProcessResponse.getItems().get(i).getQuantity();
                                    Double itemPrice = Double.valueOf(orderingProcessResponse.getItems().get(i).getUnitPrice());
                                    if (totalOrderAmount != null) {
                                        totalOrderAmount += (itemQuantity * itemPrice);
                                    } else {
                                        totalOrderAmount = (itemQuantity * itemPrice);
                                    }
                                }
                            }
                            // Percentage options take precedence over flat options. They are used
                            // only when the option string contains a '|' separator.
                            if (orderingVendor.getVendorTipPercentageOptions() != null && orderingVendor.getVendorTipPercentageOptions().length() > 0) {
                                if (orderingVendor.getVendorTipPercentageOptions().contains("|")) {
                                    String[] tipPercentageItems = orderingVendor.getVendorTipPercentageOptions().split("\\|");
                                    String arrays[] = new String[tipPercentageItems.length];
                                    if (tipPercentageItems.length > 0) {
                                        for (int i = 0; i < tipPercentageItems.length; i++) {
                                            // Each option such as "15%" is split on '%' and its
                                            // number is used. With a total of 40.0, "15%" becomes
                                            // 40.0 × 0.15 = "6.0", which is the dollar value of
                                            // that box.
                                            String percentageArray[] = tipPercentageItems[i].split("%");
                                            if (totalOrderAmount != null) {
                                                arrays[i] = "" + totalOrderAmount.floatValue() * ((Float.parseFloat(percentageArray[0])) / 100);
                                            }
                                        }
                                    }
                                    if (arrays.length != 0 && totalOrderAmount != null) {
                                        percentageLayout(arrays, tipPercentageItems, true);
                                    } else {
                                        layoutTip.setVisibility(View.GONE);
                                    }
                                }
                            } else if (orderingVendor.getVendorTipFlatOptions() != null && orderingVendor.getVendorTipFlatOptions().length() > 0) {
                                // Flat options are split on '|' and used as dollar values
                                // directly. For example, "1|2|5" gives three boxes for $1, $2 and
                                // $5.
                                String[] tipFlatItems = orderingVendor.getVendorTipFlatOptions().split("\\|");
                                String arrays[] = new String[tipFlatItems.length];
                                if (tipFlatItems.length > 0) {
                                    for (int i = 0; i < tipFlatItems.length; i++) {
                                        arrays[i] = tipFlatItems[i] + "";
                                    }
                                }
                                if (arrays.length != 0) {
                                    percentageLayout(arrays, tipFlatItems, false);
                                } else {
                                    layoutTip.setVisibility(View.GONE);
                                }
                            } else {
                                layoutTip.setVisibility(View.GONE);
                            }
                            // The paid-tip details stay hidden while a tip can still be chosen.
                            tipDetailLayout.setVisibility(View.GONE);
                        } else {
                            layoutTip.setVisibility(View.GONE);
                        }
                    } else {
                        layoutTip.setVisibility(View.GONE);
                        tipDetailLayout.setVisibility(View.GONE);
                    }
                } else {
                    // When the vendor takes no tips but the order already carries a total tip
                    // amount, that tip and the order-plus-tip total are shown instead of the
                    // options.
                    if (orderConfirmationData != null && orderConfirmationData.getTotalTipAmount() != null) {
                        layoutTip.setVisibility(View.GONE);
                        tipDetailLayout.setVisibility(View.VISIBLE);
                        if (orderConfirmationData.getTotalTipAmount() != null) {
                            orderTipCost.setText("$" + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getTotalTipAmount())));
                            orderTotalCost.setText("$" + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getTotalTipAmount())));
                            if (orderingProcessResponse != null) {
                                if (orderingProcessResponse.getChargeableFinalAmount() != null) {
                                    // The paid amount is the chargeable final amount plus the tip.
                                    // If the response also has a grand total, the next block
                                    // replaces this with grand total plus tip.
                                    double grandTotal = Double.parseDouble(orderingProcessResponse.getChargeableFinalAmount()) + Double.parseDouble(orderConfirmationData.getTotalTipAmount());
                                    orderConfirmationPaid.setText(getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(grandTotal)));
                                }
                                if (orderingProcessResponse.getGrandTotal() != null) {
                                    double grandTotal = Double.parseDouble(orderingProcessResponse.getGrandTotal()) + Double.parseDouble(orderConfirmationData.getTotalTipAmount());
                                    orderConfirmationPaid.setText(getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(grandTotal)));
                                }
                            }
                        }
                        if (orderConfirmationData.getCreditCard() != null && orderConfirmationData.getCreditCard().getLast4() != null && !orderConfirmationData.getCreditCard().getLast4().equalsIgnoreCase("")) {
                            orderedCardNumber.setText(orderConfirmationData.getCreditCard().getOperatorName() + " " + "*" + orderConfirmationData.getCreditCard().getLast4());
                        }
                    } else if (orderConfirmationData != null && orderConfirmationData.getTotalTipAmount() != null) {
                        layoutTip.setVisibility(View.GONE);
                        tipDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        layoutTip.setVisibility(View.GONE);
                        tipDetailLayout.setVisibility(View.GONE);
                    }
                }
            } else if (orderConfirmationData != null && orderConfirmationData.getTotalTipAmount() != null) {
                layoutTip.setVisibility(View.GONE);
                tipDetailLayout.setVisibility(View.VISIBLE);
                if (orderConfirmationData.getTotalTipAmount() != null) {
                    orderTipCost.setText("$" + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getTotalTipAmount())));
                    orderTotalCost.setText("$" + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getTotalTipAmount())));
                    if (orderingProcessResponse != null) {
                        if (orderingProcessResponse.getChargeableFinalAmount() != null) {
                            double grandTotal = Double.parseDouble(orderingProcessResponse.getChargeableFinalAmount()) + Double.parseDouble(orderConfirmationData.getTotalTipAmount());
                            orderConfirmationPaid.setText(getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(grandTotal)));
                        }
                        if (orderingProcessResponse.getGrandTotal() != null) {
                            double grandTotal = Double.parseDouble(orderingProcessResponse.getGrandTotal()) + Double.parseDouble(orderConfirmationData.getTotalTipAmount());
                            orderConfirmationPaid.setText(getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(grandTotal)));
                        }
                    }
                }
                if (orderConfirmationData.getCreditCard() != null && orderConfirmationData.getCreditCard().getLast4() != null && !orderConfirmationData.getCreditCard().getLast4().equalsIgnoreCase("")) {
                    orderedCardNumber.setText(orderConfirmationData.getCreditCard().getOperatorName() + " " + "*" + orderConfirmationData.getCreditCard().getLast4());
                }
            } else {
                layoutTip.setVisibility(View.GONE);
                tipDetailLayout.setVisibility(View.GONE);
            }
        } else if (orderConfirmationData != null && orderConfirmationData.getTipOrders() != null && orderConfirmationData.getTipOrders().size() > 0) {
            layoutTip.setVisibility(View.GONE);
            tipConfirmationLayout.setVisibility(View.GONE);
            tipDetailLayout.setVisibility(View.VISIBLE);
            if (orderConfirmationData.getTipOrders().get(0).getFinalAmount() != null) {
                orderTipCost.setText(getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getTipOrders().get(0).getFinalAmount())));
                orderTotalCost.setText(getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getTipOrders().get(0).getFinalAmount())));
            }
            if (orderConfirmationData.getTipOrders().get(0).getCreditCard() != null && orderConfirmationData.getTipOrders().get(0).getCreditCard().getLast4() != null && !orderConfirmationData.getTipOrders().get(0).getCreditCard().getLast4().equalsIgnoreCase("")) {
                orderedCardNumber.setText(orderConfirmationData.getTipOrders().get(0).getCreditCard().getOperatorName() + " " + "*" + orderConfirmationData.getTipOrders().get(0).getCreditCard().getLast4());
            }
            if (orderConfirmationData.getTipOrders().get(0).getCreditCard() != null && orderConfirmationData.getTipOrders().get(0).getCreditCard().getCardImage() != null && !orderConfirmationData.getTipOrders().get(0).getCreditCard().getCardImage().equalsIgnoreCase("")) {
                ImageLoader.load(orderConfirmationData.getTipOrders().get(0).getCreditCard().getCardImage()).error(android.R.drawable.ic_menu_report_image).into(orderedCardType);
                orderedCardType.setVisibility(View.VISIBLE);
            }
        } else if (orderConfirmationData != null && orderConfirmationData.getTippedOrder() != null) {
            layoutTip.setVisibility(View.GONE);
            tipConfirmationLayout.setVisibility(View.GONE);
            tipDetailLayout.setVisibility(View.VISIBLE);
            if (orderConfirmationData.getTippedOrder().getFinalAmount() != null) {
                orderTipCost.setText(getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getTippedOrder().getFinalAmount())));
                orderTotalCost.setText(getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationData.getTippedOrder().getFinalAmount())));
            }
            if (orderConfirmationData.getTippedOrder().getCreditCard() != null && orderConfirmationData.getTippedOrder().getCreditCard().getLast4() != null && !orderConfirmationData.getTippedOrder().getCreditCard().getLast4().equalsIgnoreCase("")) {
                orderedCardNumber.setText(orderConfirmationData.getTippedOrder().getCreditCard().getOperatorName() + " " + "*" + orderConfirmationData.getTippedOrder().getCreditCard().getLast4());
            }
            if (orderConfirmationData.getTippedOrder().getCreditCard() != null && orderConfirmationData.getTippedOrder().getCreditCard().getCardImage() != null && !orderConfirmationData.getTippedOrder().getCreditCard().getCardImage().equalsIgnoreCase("")) {
                ImageLoader.load(orderConfirmationData.getTippedOrder().getCreditCard().getCardImage()).error(android.R.drawable.ic_menu_report_image).into(orderedCardType);
                orderedCardType.setVisibility(View.VISIBLE);
            }
        }
        if (orderConfirmationData.getVendor() != null) {
            vendorName.setText(orderConfirmationData.getVendor().getPoiTitle());
        }
        if (orderConfirmationData.getExternalVendorOrderId() != null) {
            orderNumber.setText(orderConfirmationData.getExternalVendorOrderId());
        }
        // The confirmation number is shown only when it is non-empty. It is hidden again below if
        // it equals the order id ignoring case, so the same number does not appear twice.
        if (orderConfirmationData.getExternalVendorConfirmation() != null && !orderConfirmationData.getExternalVendorConfirmation().equalsIgnoreCase("")) {
            orderConfirmationNumber.setText(orderConfirmationData.getExternalVendorConfirmation());
            orderConfirmationLyt.setVisibility(View.VISIBLE);
        } else {
            orderConfirmationLyt.setVisibility(View.GONE);
        }
        if (orderConfirmationData.getExternalVendorOrderId() != null && orderConfirmationData.getExternalVendorConfirmation() != null) {
            if (orderConfirmationData.getExternalVendorOrderId().equalsIgnoreCase(orderConfirmationData.getExternalVendorConfirmation())) {
                orderConfirmationLyt.setVisibility(View.GONE);
            }
        }

        // These run after the tip section, so they set the paid amount to the order's final amount
        // alone. A grand total, when present, wins over the chargeable amount because it is set
        // last.
        if (orderingProcessResponse != null && orderingProcessResponse.getChargeableFinalAmount() != null) {
            orderConfirmationPaid.setText(getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderingProcessResponse.getChargeableFinalAmount())));
        }
        if (orderingProcessResponse != null && orderingProcessResponse.getGrandTotal() != null) {
            orderConfirmationPaid.setText(getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderingProcessResponse.getGrandTotal())));
        }
    }

    /**
     * This method are used to show cardList.
     */

    private void performSelectPayOption() {
        // Shows a popup list of the wallet's cards for paying the tip. Picking a card updates
        // cardID and the pay button label. The add-card row starts the wallet's add-card flow and
        // then watches the back stack to pick up the new card.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.order_tip_cardlist_layout, null);
        cardRecyclerView = popupView.findViewById(R.id.card_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        cardRecyclerView.setLayoutManager(layoutManager);
        ArrayList<VenueWalletCardsData> cardsList = VenueWalletManager.getInstance(getActivity()).getMainCardsList();
        OrderCardListAdapter cardsListAdapter = new OrderCardListAdapter(getActivity(), cardsList);
        cardRecyclerView.setAdapter(cardsListAdapter);
        // The popup is focusable and sized to its content. It is dismissed when a card is picked
        // or the add-card row is tapped.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout addCardLayout = popupView.findViewById(R.id.addcard_layout);
        addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                final FragmentManager fm = getActivity().getSupportFragmentManager();
                VenueWalletManager.getInstance(getActivity()).performAddCard(fm, container);
                // The listener stays registered across back-stack changes. It removes itself only
                // once this fragment is on top and the pay-manage-add flag is set, and clears that
                // flag and the tip confirmation flag at the same moment.
                fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        // Pick up the newly added card once this fragment is on top again.
                        List<Fragment> fragmentList = fm.getFragments();
                        if (fragmentList.size() > 0) {
                            Fragment fragment = fragmentList.get(fragmentList.size() - 1);
                            if (fragment instanceof OrderConfirmationFragment) {
                                if (VenueWalletManager.getInstance(getActivity()).isPayManageAddFlag()) {
                                    fm.removeOnBackStackChangedListener(this);
                                    VenueWalletManager.getInstance(getActivity()).setPayManageAddFlag(false);
                                    VenueWalletManager.getInstance(getActivity()).setTipConfirmationFlag(false);
                                }
                                // The card recorded by the add-card flow becomes the tip card. Its
                                // label is resolved through the config operator lookup, with the
                                // same fallbacks used for the default card.
                                VenueWalletCardsData tipsAddedCard = VenueWalletManager.getInstance(getActivity()).getTipAddedCard();
                                if (tipsAddedCard != null) {
                                    if (tipsAddedCard.getId() != null) {
                                        cardID = tipsAddedCard.getId();
                                    }
                                    String defaultValue = null;
                                    EcommerceConfigData ecommerceConfigData = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                                    if (ecommerceConfigData != null && ecommerceConfigData.getConfigDict() != null && ecommerceConfigData.getConfigDict().getCreditCards() != null && ecommerceConfigData.getConfigDict().getCreditCards().getItems().size() > 0) {
                                        for (int i = 0; i < ecommerceConfigData.getConfigDict().getCreditCards().getItems().size(); i++) {
                                            if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null && tipsAddedCard.getOperator() != null) {
                                                if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(tipsAddedCard.getOperator())) {
                                                    defaultValue = ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                    if (tipsAddedCard.getLast4() != null && defaultValue != null) {
                                        payButton.setText(getResources().getString(R.string.order_tip_pay_button) + tipsAddedCard.getLast4() + " " + defaultValue);
                                    } else if (tipsAddedCard.getLast4() != null && tipsAddedCard.getOperator() != null) {
                                        payButton.setText(getResources().getString(R.string.order_tip_pay_button) + tipsAddedCard.getLast4() + " " + tipsAddedCard.getOperator());
                                    }
                                }
                            }
                        }
                    }
                });

            }
        });
        // A tapped card is taken only when the order data exists and a tip has been chosen.
        // Otherwise the popup stays open and cardID is unchanged.
        cardRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), cardRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                VenueWalletCardsData cardData = cardsList.get(position);
                if (cardData != null && cardData.getId() != null) {
                    if (orderConfirmationData != null && tipAmount != -1) {
                        popupWindow.dismiss();
                        cardID = cardData.getId();
                        payButton.setVisibility(View.VISIBLE);
                        payButton.setEnabled(true);
                        String defaultValue = null;
                        EcommerceConfigData ecommerceConfigData = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                        if (ecommerceConfigData != null && ecommerceConfigData.getConfigDict() != null && ecommerceConfigData.getConfigDict().getCreditCards() != null && ecommerceConfigData.getConfigDict().getCreditCards().getItems().size() > 0) {
                            for (int i = 0; i < ecommerceConfigData.getConfigDict().getCreditCards().getItems().size(); i++) {
                                if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null && cardData.getOperator() != null) {
                                    if (ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(cardData.getOperator())) {
                                        defaultValue = ecommerceConfigData.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                        break;
                                    }
                                }
                            }
                        }
                        // The label uses the config card name for the card's operator; no fallback
                        // to the operator value is applied here.
                        payButton.setText(getResources().getString(R.string.order_tip_pay_button) + cardData.getLast4() + " " + defaultValue);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // The popup opens below the pay-option button, offset 30 pixels right and 30 pixels up.
        popupWindow.showAsDropDown(payOptionButton, 30, -30);
    }

    /**
     * This method are used to perform a tip pay action if user wants to add a tip for his purchase using tip response of EcommerceTipData the,
     * it is noticed in the mobileOrdering server.It get tip response from the EcommerceTipOrderNotifier.
     */

    private void performTipPay(String cardID) {
        // The spinner shows until the request's callback hides it in either outcome.
        progressBar.setVisibility(View.VISIBLE);
        EcommerceTipData ecommerceTipData = new EcommerceTipData();
        if (cardID != null) {
            ecommerceTipData.setCreditCard(cardID);
        }
        // The float tip is rounded to two decimals in US format, independent of the device locale,
        // before being sent. For example, 6.0f is formatted as "6.00" and sent as 6.0.
        ecommerceTipData.setTotalAmount(Double.parseDouble(String.format(Locale.US, "%.2f", Float.valueOf(Float.parseFloat(String.valueOf(tipAmount))))));
        // The request ties the tip to this order through its e-commerce order identifier.
        ecommerceTipData.setOrderIdentifier(orderConfirmationData.geteCommerceOrderIdentifier());
        VenueWalletManager.getInstance(getActivity()).tipOrder(ecommerceTipData, new EcommerceTipOrderNotifier() {
            @Override
            public void onEcommerceTipOrderSuccess(String tipResponse) {
                progressBar.setVisibility(View.GONE);
                if (tipResponse != null) {
                    // A MobileOrderingUpdate is posted on the default EventBus only when there is
                    // no global payment request.
                    if (VenueWalletManager.paymentRequest == null) {
                        MobileOrderingUpdate mobileOrderingUpdate = new MobileOrderingUpdate();
                        mobileOrderingUpdate.setSuccess(true);
                        org.greenrobot.eventbus.EventBus.getDefault().post(mobileOrderingUpdate);
                    }
                    layoutTip.setVisibility(View.GONE);
                    tipConfirmationLayout.setVisibility(View.VISIBLE);
                    // The tip reply is decoded as order data. Only its tip value and card used are
                    // read to refresh the details section.
                    OrderConfirmationData orderConfirmationResponse = new Gson().fromJson(tipResponse, OrderConfirmationData.class);
                    if (orderConfirmationResponse != null) {
                        if (orderConfirmationResponse != null && orderConfirmationResponse.getTip() != null) {
                            layoutTip.setVisibility(View.GONE);
                            tipDetailLayout.setVisibility(View.VISIBLE);
                            if (orderConfirmationResponse.getTip() != null) {
                                orderTipCost.setText("$" + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationResponse.getTip())));
                                orderTotalCost.setText("$" + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationResponse.getTip())));
                                // As on first display, the paid amount becomes the order's final
                                // or grand total plus the new tip, with the grand total taking
                                // precedence when both exist.
                                if (orderingProcessResponse != null) {
                                    if (orderingProcessResponse.getChargeableFinalAmount() != null) {
                                        double grandTotal = Double.parseDouble(orderingProcessResponse.getChargeableFinalAmount()) + Double.parseDouble(orderConfirmationResponse.getTip());
                                        orderConfirmationPaid.setText(getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(grandTotal)));
                                    }
                                    if (orderingProcessResponse.getGrandTotal() != null) {
                                        double grandTotal = Double.parseDouble(orderingProcessResponse.getGrandTotal()) + Double.parseDouble(orderConfirmationResponse.getTip());
                                        orderConfirmationPaid.setText(getResources().getString(R.string.order_dollar_symbol) + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(grandTotal)));
                                    }
                                }
                            }
                            if (orderConfirmationResponse.getCreditCardUsed() != null && orderConfirmationResponse.getCreditCardUsed().getLast4() != null && !orderConfirmationResponse.getCreditCardUsed().getLast4().equalsIgnoreCase("")) {
                                orderedCardNumber.setText(orderConfirmationResponse.getCreditCardUsed().getOperatorName() + " " + "*" + orderConfirmationResponse.getCreditCardUsed().getLast4());
                            }
                            if (orderConfirmationResponse.getCreditCardUsed() != null && orderConfirmationResponse.getCreditCardUsed().getCardImage() != null && orderConfirmationResponse.getCreditCardUsed().getCardImage().length() > 0) {
                                ImageLoader.load(orderConfirmationResponse.getCreditCardUsed().getCardImage()).error(android.R.drawable.ic_menu_report_image).into(orderedCardType);
                                orderedCardType.setVisibility(View.VISIBLE);
                            }
                            // The bill amount view receives the tip amount but is set to
                            // INVISIBLE, so it keeps its space in the layout.
                            if (paidBillAmount != null) {
                                paidBillAmount.setVisibility(View.INVISIBLE);
                                paidBillAmount.setText("$" + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(orderConfirmationResponse.getTip())));
                            }

                        }
                    }
                }
                // The button is re-enabled after a success, whether or not the reply held a tip.
                // The failure path does the same.
                payButton.setEnabled(true);
            }

            @Override
            public void onEcommerceTipOrderFailure(String tipResponse) {
                progressBar.setVisibility(View.GONE);
                payButton.setEnabled(true);
            }
        });
    }

    /**
     * Builds one selectable tip box per tip value; selecting a box sets the tip amount and
     * shows the pay buttons, selecting it again clears the choice.
     */
    void percentageLayout(final String[] valueArr, final String[] tipOptions, final boolean percentage) {
        // One weight-1 box is built per value. valueArr holds the dollar amounts and tipOptions
        // the raw option strings, and percentage decides whether each box shows the percent label
        // above its amount.
        int countVal = valueArr.length;
        linearHorizontal = new LinearLayout[countVal];
        txtLabelArr = new TextView[countVal];
        txtValueArr = new TextView[countVal];
        for (int i = 0; i < countVal; i++) {
            linearHorizontal[i] = new LinearLayout(getContext());
            linearHorizontal[i].setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 gives every box an equal share of the row's weight sum.
            // With the sum at 3, two options fill two thirds of the row.
            linearHorizontal[i].setLayoutParams(new LinearLayout.LayoutParams(
                    // Width of the LinearLayout
                    0,
                    // Height of the LinearLayout
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            ((LinearLayout.LayoutParams) linearHorizontal[i].getLayoutParams()).setMargins(36, 10, 36, 9);
            linearHorizontal[i].setPadding(30, 10, 30, 10);
            linearHorizontal[i].setBackground(getContext().getResources().getDrawable((R.drawable.ecom_order_tip_capsule_bg)));
            linearHorizontal[i].setGravity(Gravity.CENTER);
            linearHorizontal[i].setId(i);
            linearHorizontal[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box's view id is its index, set at creation. A negative id is treated as
                    // 0.
                    int selected = v.getId() < 0 ? 0 : v.getId();
                    linearHorizontal[selected].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_order_tip_selected_capusle_bg));
                    if(VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor() != null && VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor().length() > 0){
                        linearHorizontal[selected].getBackground().setColorFilter(Color.parseColor(VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                        if(EcommerceWalletUtility.isColorDark(Color.parseColor(VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()))){
                            txtLabelArr[selected].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
                            txtValueArr[selected].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
                        }else {
                            txtLabelArr[selected].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
                            txtValueArr[selected].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
                        }
                    }else if(EcommerceWalletUtility.isColorDark(getResources().getColor(R.color.mobileordering_branding_color))){
                        txtLabelArr[selected].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
                        txtValueArr[selected].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
                    }else {
                        txtLabelArr[selected].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
                        txtValueArr[selected].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
                    }

                    // The pay button becomes available only when a card is already known. The
                    // pay-option button always appears, so a card can be picked.
                    if (cardID != null) {
                        payButton.setVisibility(View.VISIBLE);
                        payButton.setEnabled(true);
                    }
                    payOptionButton.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (previousPercentageWindowClicked == countVal - 1) {
                        InputMethodManager imm1 = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm1.hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // The previous box is restored to the unselected style. When the user clicks
                    // the same box again, this undoes the highlight just applied above, so the box
                    // ends up unselected.
                    if (previousPercentageWindowClicked != -1) {
                        linearHorizontal[previousPercentageWindowClicked].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_order_tip_capsule_bg));
                        txtLabelArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.ecom_addtip_bg));
                        txtValueArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.ecom_addtip_bg));
                    }

                    // A second click on the same box clears the selection. Any other click stores
                    // that box's dollar value as tipAmount and marks it selected.
                    if (previousPercentageWindowClicked == selected) {
                        previousPercentageWindowClicked = -1;
                    } else {
                        tipAmount = Float.parseFloat(valueArr[selected]);
                        previousPercentageWindowClicked = selected;
                    }

                    // With no box selected, both pay buttons are hidden again.
                    if (previousPercentageWindowClicked == -1) {
                        payButton.setVisibility(View.GONE);
                        payOptionButton.setVisibility(View.GONE);
                    }
                }
            });
            LinearLayout.LayoutParams vg = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, // Layout width of TextView
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0); // Layout Height of TextView
            int finalI = i;
            txtLabelArr[finalI] = new TextView(getContext()); // Creating a TextView
            txtLabelArr[finalI].setTextColor(getContext().getResources().getColor(R.color.ecom_order_item_text_color));
            txtLabelArr[i].setLayoutParams(vg);
            txtLabelArr[i].setAllCaps(false);

            LinearLayout.LayoutParams vgParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, // Layout width of TextView
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0); // Layout Height of TextView
            txtValueArr[i] = new TextView(getContext()); // Creating a TextView
            txtValueArr[i].setTextColor(getContext().getResources().getColor(R.color.ecom_order_item_text_color));
            txtValueArr[i].setLayoutParams(vgParams);
            txtValueArr[i].setAllCaps(false);

            // The value is parsed as a float and rounded with EcommerceWalletUtility. If rounding
            // gives an empty string, both texts stay empty.
            String percentageValue = EcommerceWalletUtility.roundTwoDecimals(Float.valueOf(Float.parseFloat(String.valueOf(valueArr[finalI]))));
            String tipOptionLabel = "";
            if (!percentageValue.equalsIgnoreCase("")) {
                percentageValue = getString(R.string.order_dollar_symbol) + percentageValue;
                // Percentage labels keep the option text when it already holds the percentage
                // symbol and append the symbol otherwise. For example, "15" shows as "15" plus the
                // symbol.
                if (percentage) {
                    if (tipOptions[finalI].contains(getString(R.string.order_percentage_symbol))) {
                        tipOptionLabel = tipOptions[finalI];
                    } else {
                        tipOptionLabel = tipOptions[finalI] + getString(R.string.order_percentage_symbol);
                    }
                } else {
                    tipOptionLabel = (getString(R.string.order_dollar_symbol) + tipOptions[finalI]);
                }
            }

            txtLabelArr[i].setText(percentageValue);
            txtValueArr[i].setText(tipOptionLabel);
            if (percentage) {
                // The literals 05 are octal in Java and equal 5. Percentage boxes show the option
                // label above the dollar amount; flat boxes show only the amount, with more
                // vertical padding.
                linearHorizontal[i].setPadding(0, 05, 0, 05);
                linearHorizontal[i].addView(txtValueArr[i]);
                linearHorizontal[i].addView(txtLabelArr[i]);
            } else {
                linearHorizontal[i].setPadding(0, 15, 0, 15);
                linearHorizontal[i].addView(txtLabelArr[i]);
            }
            tipButtonLayout.addView(linearHorizontal[i]);

        }
        // Fixing the weight sum at count keeps box widths the same however many options are added.
        tipButtonLayout.setWeightSum(count);
    }

    @Override
    public boolean onBackPressed() {
        // With the back-stack flag set, this returns true. Otherwise it restores the activity
        // header and returns false.
        if (backStack) {
            return true;
        } else {
            backStackHeaderHandling();
            return false;
        }
    }

    /**
     * Checks whether the order submit time plus the vendor's allowed tipping hours has not yet passed.
     */
    private boolean isValidTimeStamp(String orderSubmitTimeStamp, int vendorAcceptTipsRelativeHours) {
        // The window ends at the submit time plus the vendor's hours. For example, submitted at
        // 10:00 with 2 hours allowed, the deadline is 12:00, so a check at 11:30 is valid. The
        // stamp is parsed without milliseconds first, then with them; if both fail, tipping is not
        // offered.
        try {
            VzCalendar orderSubmitedTimeStamp = null;
            orderSubmitedTimeStamp = new VzCalendar(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'", orderSubmitTimeStamp,
                    TimeZone.getDefault());
            orderSubmitedTimeStamp.add(Calendar.HOUR, vendorAcceptTipsRelativeHours);
            String currentTimeStamp = new VzCalendar().toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC"));
            return isValidDate(currentTimeStamp, orderSubmitedTimeStamp.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        } catch (Exception e) {
            try {
                VzCalendar orderSubmitedTimeStamp = null;
                orderSubmitedTimeStamp = new VzCalendar(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", orderSubmitTimeStamp,
                        TimeZone.getDefault());
                orderSubmitedTimeStamp.add(Calendar.HOUR, vendorAcceptTipsRelativeHours);
                String currentTimeStamp = new VzCalendar().toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC"));
                return isValidDate(currentTimeStamp, orderSubmitedTimeStamp.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Both strings are parsed with the same six-digit fraction pattern. The result is true when
     * the deadline is after or equal to now. Any parse failure is printed and gives false.
     */
    public boolean isValidDate(String current, String dateObjetString) {
        boolean isValidDate = false;
        try {
            VzCalendar cDate = new VzCalendar(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", dateObjetString,
                    TimeZone.getDefault());
            VzCalendar currentDate = new VzCalendar(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", current,
                    TimeZone.getDefault());
            if (cDate.after(currentDate) ||
                    currentDate.equals(cDate)) {
                isValidDate = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValidDate;
    }


    private void headerHandling() {
        // Hides the activity's header while this page is shown. Nothing happens if the activity
        // has no such header layout.
        RelativeLayout headerLayout = getActivity().findViewById(R.id.order_main_header_layout);
        TextView headerTitleTextView = (TextView) getActivity().findViewById(R.id.order_title_textview);
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
            headerTitleTextView.setText(getResources().getString(R.string.mobile_ordering_header));
        }
    }

    private void backStackHeaderHandling() {
        // Shows the header again with the my-order title, before leaving this page.
        RelativeLayout headerLayout = getActivity().findViewById(R.id.order_main_header_layout);
        TextView headerTitleTextView = (TextView) getActivity().findViewById(R.id.order_title_textview);
        if (headerLayout != null) {
            headerLayout.setVisibility(View.VISIBLE);
            headerTitleTextView.setText(getResources().getString(R.string.mobile_ordering_my_order));
        }
    }

    /**
     * Returns the custom tip area to its prompt state: prompt text at size 14 (an entered amount
     * is shown at 17), field and close icon hidden, keyboard dismissed. tipAmount is not changed
     * here.
     */
    void setCustomTip() {
        customTipText.setText(getResources().getString(R.string.order_enter_tip));
        customTipText.setTextSize(14);
        tipAmountEditText.setVisibility(View.GONE);
        tipDollar.setVisibility(View.GONE);
        customTipText.setVisibility(View.VISIBLE);
        tipCloseIcon.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
