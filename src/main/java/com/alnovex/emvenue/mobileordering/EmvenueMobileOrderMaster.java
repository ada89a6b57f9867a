/*
 * Keeps mobile ordering session state in one process-wide instance and forwards ordering requests
 * to MobileOrderingApiServices, passing each caller's notifier along. Callers get the instance
 * through getInstance(context), which also sets the static context that every request, resource
 * lookup and activity launch uses. Screens store menus, ids, the cart id and an OrderSaveInfo
 * through setters and read them back later. OrderSaveInfo drives the main decisions: its selected
 * seat picks section-filtered or unfiltered vendor lookup, its tenant account id is required
 * before the ordering config is fetched, and its branding color tints views. Both My Orders entry
 * points replace OrderSaveInfo and clear cached history, then load the config before showing order
 * history.
 */
package com.alnovex.emvenue.mobileordering;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.mobileordering.activity.OrderHistoryActivity;
import com.alnovex.emvenue.mobileordering.fragments.MyOrdersHistoryFragment;
import com.alnovex.emvenue.mobileordering.model.InSeatSectionResponse;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;
import com.alnovex.emvenue.mobileordering.notifier.InSeatOrderSectionNotifier;
import com.alnovex.emvenue.mobileordering.notifier.LoyaltyCardNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderCreateCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderGetCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMenuItemsNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMobileOrderConfigNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMobileOrderingNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMyOrdersNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderRemoveCartItemNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderRemoveCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderUpdateCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderVendorLocationsNotifier;
import com.alnovex.emvenue.mobileordering.notifier.QuestionnaireNotifier;
import com.alnovex.emvenue.mobileordering.retrofit.MobileOrderingApiService;
import com.alnovex.emvenue.mobileordering.retrofit.MobileOrderingConfigApiUtils;
import com.alnovex.emvenue.mobileordering.utils.MobileOrderingApiServices;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.emvenue.model.AppUserObject;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.MenuJsonData;
import com.alnovex.initv2.model.UserCurrentPlaces;
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmvenueMobileOrderMaster {
    /**
     * Assigned only inside the success callback of openAppMyOrders; sendErrorCallbackNotifier
     * reports through it and does nothing while it is still null.
     */
    public EmkitDeeplinkNotifier deeplinkNotifier;
    private OrderVendorLocation orderSectionList = null;
    private InSeatSectionResponse inSeatSectionResponse = null;
    private String cartId = null;
    private boolean orderScanFlow = false;
    /**
     * This context and the in-seat one below are only stored and returned; no method in this class
     * reads them.
     */
    private Context orderScanContext = null;
    private Context orderInSeatContext = null;
    private MobileOrderingApiService mAPIService;
    private String userPhoneNumber;
    private EmVenueMenuResponse menuResponse = null;
    private EmVenueMenuResponse secondaryMenuResponse = null;
    private EmVenueMenuResponse sponsorshipMenuResponse = null;
    private String externalVendorId = null;
    private String scanLocationId = null;
    private String sponsorshipMenuId = null;
    private String vendorId = null;
    /**
     * Created on the first getInstance call and then reused by every later one.
     */
    public static EmvenueMobileOrderMaster emvenueMobileOrderMaster;
    /**
     * Overwritten by every getInstance call, so API helpers, resources and startActivity all use
     * whichever context was passed last.
     */
    public static Context context;

    /**
     * Replaced with a new helper built from the current static context at the start of each
     * request method, so a request never reuses one made with an older context.
     */
    MobileOrderingApiServices mobileOrderingApiServices;
    private AppUserObject appUserObject;
    /**
     * Replaced wholesale by openAppMyOrders and openSDKMyOrders; read by getVendorList,
     * getMobileOrderingConfig and both setBrandingColor methods.
     */
    private OrderSaveInfo orderSaveInfo;
    String orderLevelName;

    /**
     * The context argument is stored even when the instance already exists. Internal calls pass
     * the static context back in, so they leave it unchanged.
     */
    public static EmvenueMobileOrderMaster getInstance(Context context1) {
        context = context1;
        if (emvenueMobileOrderMaster == null)
            emvenueMobileOrderMaster = new EmvenueMobileOrderMaster();

        return emvenueMobileOrderMaster;
    }

    public String getSponsorshipMenuId() {
        return sponsorshipMenuId;
    }

    public void setSponsorshipMenuId(String sponsorshipMenuId) {
        this.sponsorshipMenuId = sponsorshipMenuId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public EmVenueMenuResponse getMenuResponse() {
        return menuResponse;
    }

    public void setMenuResponse(EmVenueMenuResponse menu) {
        this.menuResponse = menu;
    }
    public EmVenueMenuResponse getSecondaryMenuResponse() {
        return secondaryMenuResponse;
    }
    public void setSecondaryMenuResponse(EmVenueMenuResponse secondaryMenuResponse) {
        this.secondaryMenuResponse = secondaryMenuResponse;
    }
    public EmVenueMenuResponse getSponsorshipMenuResponse() {
        return sponsorshipMenuResponse;
    }
    public void setSponsorshipMenuResponse(EmVenueMenuResponse sponsorshipMenuResponse) {
        this.sponsorshipMenuResponse = sponsorshipMenuResponse;
    }
    public String getExternalVendorId() {
        return externalVendorId;
    }
    public void setExternalVendorId(String externalVendorId) {
        this.externalVendorId = externalVendorId;
    }
    public String getScanLocationId() {
        return scanLocationId;
    }
    public void setScanLocationId(String scanLocationId) {
        this.scanLocationId = scanLocationId;
    }

    public Context getOrderScanContext() {
        return orderScanContext;
    }
    public void setOrderScanContext(Context orderScanContext) {
        this.orderScanContext = orderScanContext;
    }

    public Context getOrderInSeatContext() {
        return orderInSeatContext;
    }
    public void setOrderInSeatContext(Context orderInSeatContext) {
        this.orderInSeatContext = orderInSeatContext;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }
    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public boolean isOrderScanFlow() {
        return orderScanFlow;
    }
    public void setOrderScanFlow(boolean orderScanFlow) {
        this.orderScanFlow = orderScanFlow;
    }

    public String getCartId() {
        return cartId;
    }
    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public OrderVendorLocation getOrderSectionList() {
        return orderSectionList;
    }
    public void setOrderSectionList(OrderVendorLocation orderSectionList) {
        this.orderSectionList = orderSectionList;
    }

    public InSeatSectionResponse getInSeatSectionResponse() {
        return inSeatSectionResponse;
    }
    public void setInSeatSectionResponse(InSeatSectionResponse inSeatSectionResponse) {
        this.inSeatSectionResponse = inSeatSectionResponse;
    }

    public AppUserObject getAppUserObject() {
        return appUserObject;
    }

    public void setAppUserObject(AppUserObject appUserObject) {
        this.appUserObject = appUserObject;
    }

    /**
     * Chooses the lookup by seat: a non-empty selected seat detail limits vendors to that seat's
     * section, anything else fetches all vendor locations.
     */
    public void getVendorList(OrderVendorLocationsNotifier orderVendorLocationsNotifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null &&
                EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getSelectedSeatDetail() != null &&
                EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getSelectedSeatDetail().length() > 0) {

            // The section is the text before the first dash, so a seat detail of "A12-5-3" queries
            // section "A12"; with no dash the whole string is used.
            String vals[] = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getSelectedSeatDetail().split("-");
            mobileOrderingApiServices.getVendorLocationsBySection(vals[0], orderVendorLocationsNotifier);

        } else {
            // Reached when OrderSaveInfo is null, its seat detail is null, or the seat detail is
            // an empty string.
            mobileOrderingApiServices.getVendorLocations(orderVendorLocationsNotifier);

        }
    }

    public void getVendorMenusList(String locationId, OrderMenuItemsNotifier orderMenuItemsNotifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.getMenuItems(locationId, orderMenuItemsNotifier);

    }

    /**
     * This and the cart, order and line-item methods below share one pattern: a fresh helper,
     * arguments passed through unchanged, and the outcome delivered to the caller's notifier.
     */
    public void orderCreateCart(String orderData, OrderCreateCartNotifier orderCreateCartNotifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.createCart(orderData, orderCreateCartNotifier);
    }

    public void orderGetCreateCart(String cartID, OrderGetCartNotifier orderGetCartNotifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.getCreatedCartItem(cartID, orderGetCartNotifier);
    }

    public void orderGetMyOrders(OrderMyOrdersNotifier orderMyOrdersNotifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.getMyOrders(orderMyOrdersNotifier);
    }

    public void orderUpdateCart(String cartID, String locationId, String orderId, OrderUpdateCartNotifier orderUpdateCartNotifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.updateCart(cartID, locationId, orderId, orderUpdateCartNotifier);
    }

    public void orderUpdateCartProduct(String productId, String cartId, OrderUpdateCartNotifier orderUpdateCartNotifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.updateCartProduct(productId, cartId, orderUpdateCartNotifier);
    }

    /**
     * The increment flag goes to the helper as given; this class does no quantity arithmetic of
     * its own.
     */
    public void orderUpdateCartLineItem(String cartId, String lineItemNumber, String lineItemId, boolean isIncremented, OrderUpdateCartNotifier orderUpdateCartNotifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.updateCartLineItem(cartId, lineItemNumber, lineItemId, isIncremented, orderUpdateCartNotifier);
    }

    public void orderRemoveCartItem(String cartId, String lineItemNumber, OrderRemoveCartItemNotifier orderRemoveCartItemNotifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.removeCartItem(cartId, lineItemNumber, orderRemoveCartItemNotifier);
    }

    public void orderRemoveCompleteCart(String cartId, OrderRemoveCartNotifier orderRemoveCartNotifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.removeCompleteCart(cartId, orderRemoveCartNotifier);
    }
    public String getOrderLevelName() {
        return orderLevelName;
    }

    public void setOrderLevelName(String orderLevelName) {
        this.orderLevelName = orderLevelName;
    }

    /**
     * Section lookup and the in-seat variant below report results to different notifier types.
     */
    public void getSections(OrderVendorLocationsNotifier notifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.getSections(notifier);
    }

    public void getInSeatSections(InSeatOrderSectionNotifier notifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.getInSeatSections(notifier);
    }

    public void getQuickPayCheckout(String cartId, String countryCode, OrderPayCheckoutNotifier notifier){
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
    }

    public OrderSaveInfo getOrderSaveInfo() {
        return orderSaveInfo;
    }

    public void setOrderSaveInfo(OrderSaveInfo orderSaveInfo) {
        this.orderSaveInfo = orderSaveInfo;
    }


    /**
     * Fetches the raw config string for the tenant in OrderSaveInfo and reports success only for a
     * 200 reply with a body.
     */
    public void getMobileOrderingConfig(OrderMobileOrderConfigNotifier orderMobileOrderConfigNotifier){
        mAPIService = new MobileOrderingConfigApiUtils().getAPIService();
        // The API key comes from a string resource of the static context, so it matches whichever
        // context was set last.
        String apiKey = context.getResources().getString(R.string.emkitAPIKey);
        // && binds tighter than ||, so this reads as (instance non-null and info null) or tenant
        // id null; getInstance never returns null, so it fails when info or tenant id is missing,
        // and the short-circuit keeps the null info from being dereferenced.
        if(EmvenueMobileOrderMaster.getInstance(context) != null && EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() == null ||
                EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId() == null){

            // Failure is reported synchronously, before any network call is queued.
            orderMobileOrderConfigNotifier.onMobileOrderConfigNotifierFailure();
            return;
        }

        String tenantId = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId();

        // The callback runs after the request finishes; every path ends in exactly one success or
        // failure call on the notifier.
        mAPIService.getMobileOrderConfigResponse(apiKey, tenantId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any code other than 200, including other 2xx codes such as 204, counts as
                // failure.
                if (response.code() == 200){
                    if(response.body() != null){
                        orderMobileOrderConfigNotifier.onMobileOrderConfigNotifierSuccess(response.body());
                        return;
                    }else {
                        orderMobileOrderConfigNotifier.onMobileOrderConfigNotifierFailure();
                        return;
                    }

                }else{
                    orderMobileOrderConfigNotifier.onMobileOrderConfigNotifierFailure();
                    return;
                }

            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
               // Called for network errors and other exceptions raised while making the request or
               // reading the reply.
               orderMobileOrderConfigNotifier.onMobileOrderConfigNotifierFailure();
                return;
            }
        });
    }

    /**
     * Wraps the menu lookup in EmvenueMaster so the caller's success callback only ever receives a
     * response with a non-null menu list.
     */
    public void contextualTileMenuAPI(String externalVendorId,String tenantAccountId,String vendorId,MenuListNotifier menuListNotifier) {
        MenuJsonData Params = geteMVenueMenuParams();
        EmvenueMaster.getInstance(context).getMenuListByID(Params,externalVendorId,tenantAccountId,vendorId,new MenuListNotifier() {
            @Override
            public void onMenuListSuccess(EmVenueMenuResponse _menuResponse) {
                // A null response or a response without a menu list becomes a failure rather than
                // a success with empty data.
                if(_menuResponse == null || _menuResponse.getMenuList() == null){
                    menuListNotifier.onMenuListFailure();
                    return;
                }

                menuListNotifier.onMenuListSuccess(_menuResponse);
                return;

            }

            @Override
            public void onMenuListFailure() {
                menuListNotifier.onMenuListFailure();
                return;
            }
        });

    }
    /**
     * Builds the request body for the menu lookup from the current app user id and a list of
     * places.
     */
    private MenuJsonData geteMVenueMenuParams() {
        MenuJsonData InputParams = new MenuJsonData();
        ArrayList<UserCurrentPlaces> placesArr = new ArrayList<UserCurrentPlaces>();
        ArrayList<EmvenueSightedPlaces> sightedPlacesArr = new ArrayList<EmvenueSightedPlaces>();
        for (int i = 0; i < sightedPlacesArr.size(); i++) {
            UserCurrentPlaces userPlaces = new UserCurrentPlaces();
            userPlaces.setPlaceName(sightedPlacesArr.get(i).getPlace_name());
            placesArr.add(userPlaces);
        }
        String appUserId = EmvenueMaster.getInstance(context).getAppUserId();
        // A null or empty user id is sent as "anonymous", so the request always carries some id.
        appUserId = (appUserId == null) || (appUserId.length() == 0) ? "anonymous" : appUserId;

        InputParams.setAppUserId(appUserId);
        InputParams.setUserCurrentPlaces(placesArr);
        return InputParams;
    }

    /**
     * Questionnaire fetch for one location, delivered to the notifier by the helper.
     */
    public void getQuestionnaire(String locationId, QuestionnaireNotifier notifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.getQuestionnaire(locationId, notifier);
    }

    /**
     * Clearing is done by OrderUtils for the current static context; no state held in this class
     * is reset.
     */
    public void clearMobileOrderingPreferences(){
        OrderUtils.getInstance(context).clearMobileOrderingPreferences();
    }

    /**
     * Sets the location, starts a fresh OrderSaveInfo, clears cached history, then loads the
     * ordering config; on success a new MyOrdersHistoryFragment is passed to the deeplink notifier
     * together with the original URL.
     */
    public void openAppMyOrders(String locationId, String tenantAccountId, String deeplinkUrl, final EmkitDeeplinkNotifier deeplinkNotifier){
        EmvenueMaster.getInstance(context).setLocationId(locationId);
        OrderSaveInfo orderSaveInfo = new OrderSaveInfo();
        orderSaveInfo.setLocationID(locationId);
        orderSaveInfo.setTenantAccountId(tenantAccountId);
        // Replacing the object discards any earlier seat detail, branding color or other saved
        // values, leaving only location and tenant.
        setOrderSaveInfo(orderSaveInfo);
        // Clearing the cached history makes the history screen load orders again instead of
        // showing an earlier session's list.
        OrderUtils.getInstance(context).setMyOrdersHistory(null);

        EmvenueMaster.getInstance(context).callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
            @Override
            public void orderMobileOrderingSuccess() {
                    MyOrdersHistoryFragment myOrdersHistoryFragment = new MyOrdersHistoryFragment();
                    // Saved before onSuccess runs so that sendErrorCallbackNotifier can reach the
                    // same notifier later.
                    EmvenueMobileOrderMaster.this.deeplinkNotifier = deeplinkNotifier;
                    deeplinkNotifier.onSuccess(deeplinkUrl, myOrdersHistoryFragment);

            }

            @Override
            public void orderMobileOrderingFailure() {
            }
        });
    }

    /**
     * Reports DATA_NOT_AVAILABLE to the deeplink notifier saved by a successful openAppMyOrders.
     */
    public void sendErrorCallbackNotifier(){
        if (deeplinkNotifier != null)
            deeplinkNotifier.onFailure(EmkitErrorCode.DATA_NOT_AVAILABLE);
    }

    /**
     * Same setup as openAppMyOrders, but on config success it starts OrderHistoryActivity directly
     * rather than handing a fragment to a notifier.
     */
    public void openSDKMyOrders(String locationId, String tenantAccountId){
        EmvenueMaster.getInstance(context).setLocationId(locationId);
        OrderSaveInfo orderSaveInfo = new OrderSaveInfo();
        orderSaveInfo.setLocationID(locationId);
        orderSaveInfo.setTenantAccountId(tenantAccountId);
        setOrderSaveInfo(orderSaveInfo);
        OrderUtils.getInstance(context).setMyOrdersHistory(null);

        EmvenueMaster.getInstance(context).callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
            @Override
            public void orderMobileOrderingSuccess() {
                Intent i = new Intent(EmvenueMobileOrderMaster.context, OrderHistoryActivity.class);
                // NEW_TASK is needed because the static context need not be an Activity, and
                // SINGLE_TOP reuses the history activity if it is already on top.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(i);
            }

            @Override
            public void orderMobileOrderingFailure() {

            }
        });
    }

    /**
     * Tints an existing navigation bar background. A null drawable is ignored. A null, empty or
     * lone "#" branding color falls back to the default resource color. Any other value goes to
     * Color.parseColor, which throws IllegalArgumentException for strings it cannot parse.
     */
    public void setBrandingColor(GradientDrawable navBarBG){
        if(navBarBG == null)
            return;

        String brandingColor = null;
        if(EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null)
            brandingColor = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getMobileOrderingBrandingColor();

        if (brandingColor != null && !brandingColor.equals("") && !brandingColor.equalsIgnoreCase("#"))
            navBarBG.setColor(Color.parseColor(brandingColor));
        else navBarBG.setColor(context.getColor(R.color.mobileordering_branding_color));

    }

    /**
     * Gives the view a new rounded background filled with the branding color, or with the default
     * resource color when none is usable.
     */
    public void setBrandingColor(View v){
        String brandingColor = null;
        if(EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null)
            brandingColor = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getMobileOrderingBrandingColor();

        // Same acceptance test as the drawable version: null, empty or a lone "#" falls back, and
        // any other string goes to Color.parseColor, which throws if it cannot parse it.
        if (brandingColor != null && !brandingColor.isEmpty() && !brandingColor.equalsIgnoreCase("#")) {
            GradientDrawable button = new GradientDrawable();
            button.setColor(Color.parseColor(brandingColor));
            button.setCornerRadius(5); // Set the corner radius
            button.setStroke(0, context.getResources().getColor(R.color.order_gray)); // Set the border width and color

            v.setBackground(button);

        } else {
            // Built the same way as the branded drawable, differing only in fill color, so both
            // cases share shape and border.
            GradientDrawable button = new GradientDrawable();
            button.setColor(context.getResources().getColor(R.color.mobileordering_branding_color));
            button.setCornerRadius(5); // Set the corner radius
            button.setStroke(0, context.getResources().getColor(R.color.order_gray)); // Set the border width and color

            v.setBackground(button);

        }
    }


    /**
     * Forwards the card number and application number unchanged to the helper, which reports the
     * result to the loyalty notifier.
     */
    public void createLoyaltyCard(String loyaltyCardNumber, int applicationNumber, LoyaltyCardNotifier loyaltyCardNotifier) {
        mobileOrderingApiServices = new MobileOrderingApiServices(context);
        mobileOrderingApiServices.createLoyaltyCard(loyaltyCardNumber, applicationNumber, loyaltyCardNotifier);
    }
}
