/*
 * Builds a sign-in choice screen from access page details held by EmvenueMobileOrderMaster: two
 * copy texts, a branding image and two lists of options taken from menus. On start it loads the
 * primary menu, either from a cached response or through contextualTileMenuAPI, finds the
 * configured menu id and fills the primary list; the secondary menu is requested only from that
 * success callback. Tapping a primary option opens TMWebViewActivity with a URL decoded from the
 * deep link when its "link" and "sso" parameters are both non-empty, and otherwise posts an
 * OrderingDeepLink on the default EventBus, as every secondary option does. Each tap path then
 * closes the activity.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.TMWebViewActivity;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.OrderMobileOrderingConfig;
import com.alnovex.emvenue.mobileordering.model.OrderingDeepLink;
import com.alnovex.emvenue.mobileordering.notifier.OrderMobileOrderingMenuNotifier;
import com.alnovex.emvenue.model.EmVenueMenuList;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmVenueSubMenuList;
import com.alnovex.emvenue.pwa.tickets.adapter.ExternalSigninPrimaryAdapter;
import com.alnovex.emvenue.pwa.tickets.adapter.ExternalSigninSecondaryAdapter;
import com.alnovex.emvenue.pwa.tickets.model.AccessPageDetailsResponse;
import com.lanmefen.utils.network.images.ImageLoader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ExternalSigninActivity extends FragmentActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private OrderMobileOrderingConfig orderMobileOrderingConfig;
    private ImageView brandingImage;
    private TextView primaryText, secondaryText;
    private RecyclerView primaryRecycler, secondaryRecycler;
    ExternalSigninPrimaryAdapter externalSigninPrimaryAdapter;
    ExternalSigninSecondaryAdapter externalSigninSecondaryAdapter;
    private ProgressBar externalSigninProgressbar;
    private View dividerView;
    /**
     * Set in onMenuSuccess to the same sub-menu list handed to the primary adapter, so a clicked
     * adapter position indexes the item that was shown.
     */
    private ArrayList<EmVenueSubMenuList> primaryMenuList;
    /**
     * Secondary counterpart of primaryMenuList, read by position in
     * onSigninSecondaryButtonListener.
     */
    private ArrayList<EmVenueSubMenuList> secondaryMenuList;
    private ImageView orderClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeUI, because it looks up every view by id.
        setContentView(R.layout.external_signin_fragment);
        initializeUI();
    }

    /**
     * Binds the views, shows the progress bar and hides the divider, then starts loading; the
     * divider is shown again only when a secondary menu is found.
     */
    private void initializeUI() {
        brandingImage = (ImageView) findViewById(R.id.branding_image);
        primaryText = (TextView) findViewById(R.id.primary_text);
        secondaryText = (TextView) findViewById(R.id.secondary_text);
        primaryRecycler = (RecyclerView) findViewById(R.id.primary_recycler);
        secondaryRecycler = (RecyclerView) findViewById(R.id.secondary_recycler);
        externalSigninProgressbar = (ProgressBar) findViewById(R.id.external_signin_progressbar);
        dividerView = (View) findViewById(R.id.divider_view);
        externalSigninProgressbar.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.GONE);
        orderClose = findViewById(R.id.order_close);
        // Runs after all view lookups because a cached menu response is bound synchronously into
        // the text views and recyclers.
        callConfigAPI();
        orderClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Closing here posts no deep link and opens no web page.
                finish();
            }
        });

    }

    /**
     * Handles primary taps. For example, a deep link whose query has non-empty "link" and "sso"
     * values goes to the web view path; one where either is missing or empty is posted unchanged
     * as an OrderingDeepLink.
     */
    ExternalSigninPrimaryAdapter.onSigninPrimaryButtonListener onSigninPrimaryButtonListener = new ExternalSigninPrimaryAdapter.onSigninPrimaryButtonListener() {
        @Override
        public void onPrimaryButtonImageClick(int position) {
            Uri uri = Uri.parse(primaryMenuList.get(position).getDeepLink());
            String linkData = uri.getQueryParameter("link");
            String ssoData = uri.getQueryParameter("sso");
            if(linkData != null && !linkData.isEmpty() && ssoData != null && !ssoData.isEmpty()) {
                Intent intent = new Intent(ExternalSigninActivity.this, TMWebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // SSO deep links carry the sign-in page URL Base64-encoded in the "link" parameter
                byte[] data = Base64.decode(linkData, Base64.DEFAULT);

                String webUrl = new String(data, StandardCharsets.UTF_8);

                // A "link" value that decodes to no bytes falls back to posting the original deep
                // link, as the outer else does.
                if (!webUrl.isEmpty()) {
                    Uri webUri = Uri.parse(webUrl);
                    // redirect_uri is read from the decoded URL, not the deep link, so
                    // TMWebViewActivity always gets "webUrl" and gets "redirectURI" only when that
                    // parameter exists.
                    String redirectURI = webUri.getQueryParameter("redirect_uri");
                    intent.putExtra("webUrl", webUrl);
                    if(redirectURI != null) {
                        intent.putExtra("redirectURI", redirectURI);
                    }
                    startActivity(intent);

                // Finishing after startActivity removes this screen, so going back from the web
                // view does not return here.
                finish();
                }else {
                    OrderingDeepLink deepLinkSelected = new OrderingDeepLink();
                    deepLinkSelected.setDeeplinkUrl(primaryMenuList.get(position).getDeepLink());
                    // Whatever subscriber handles OrderingDeepLink on the default EventBus acts on
                    // the raw deep link; this screen closes right after posting.
                    EventBus.getDefault().post(deepLinkSelected);
                    finish();
                }
            }else {
                OrderingDeepLink deepLinkSelected = new OrderingDeepLink();
                deepLinkSelected.setDeeplinkUrl(primaryMenuList.get(position).getDeepLink());
                EventBus.getDefault().post(deepLinkSelected);
            finish();}
        }
     };

    /**
     * Secondary taps skip the "link"/"sso" check and always post the deep link through the
     * EventBus.
     */
    ExternalSigninSecondaryAdapter.onSigninSecondaryButtonListener onSigninSecondaryButtonListener = new ExternalSigninSecondaryAdapter.onSigninSecondaryButtonListener() {
        @Override
        public void onSecondaryButtonImageClick(int position) {
            OrderingDeepLink deepLinkSelected = new OrderingDeepLink();
            deepLinkSelected.setDeeplinkUrl(secondaryMenuList.get(position).getDeepLink());
            EventBus.getDefault().post(deepLinkSelected);
            finish();
        }
    };


    /**
     * Reads access page details already stored in the saved order info of
     * EmvenueMobileOrderMaster; only the menu loads below may go over the network.
     */
    void callConfigAPI() {
        final AccessPageDetailsResponse accessPageDetailsResponse = EmvenueMobileOrderMaster.getInstance(ExternalSigninActivity.this).getOrderSaveInfo().getAccessPageDetails();
        if (accessPageDetailsResponse != null) {
            // Each level of the options chain is null-checked, and any null leaves the text as the
            // layout set it.
            if (accessPageDetailsResponse.getOptions() != null && accessPageDetailsResponse.getOptions().getNativeOptions() != null && accessPageDetailsResponse.getOptions().getNativeOptions().getSecondary() != null && accessPageDetailsResponse.getOptions().getNativeOptions().getSecondary().getCopyText() != null) {
                secondaryText.setText(accessPageDetailsResponse.getOptions().getNativeOptions().getSecondary().getCopyText());
            }
            if (accessPageDetailsResponse.getOptions() != null && accessPageDetailsResponse.getOptions().getNativeOptions() != null && accessPageDetailsResponse.getOptions().getNativeOptions().getPrimary() != null && accessPageDetailsResponse.getOptions().getNativeOptions().getPrimary().getCopyText() != null) {
                primaryText.setText(accessPageDetailsResponse.getOptions().getNativeOptions().getPrimary().getCopyText());
            }
        }
        // A null or empty branding URL skips the load, leaving the image view as the layout set
        // it.
        if (accessPageDetailsResponse != null && accessPageDetailsResponse.getAccessPageBrandingImageUrl() != null && !accessPageDetailsResponse.getAccessPageBrandingImageUrl().equalsIgnoreCase("")) {
            ImageLoader.load(accessPageDetailsResponse.getAccessPageBrandingImageUrl()).into(brandingImage);
        }
        // The primary load needs only a non-null menu id. The secondary load is chained inside its
        // success callback, so a failed or missing primary menu means the secondary menu is never
        // requested.
        if (accessPageDetailsResponse != null && accessPageDetailsResponse.getOptions() != null && accessPageDetailsResponse.getOptions().getNativeOptions() != null && accessPageDetailsResponse.getOptions().getNativeOptions().getPrimary() != null && accessPageDetailsResponse.getOptions().getNativeOptions().getPrimary().getMenuId() != null) {
            callContexualTileMenuAPI(accessPageDetailsResponse.getOptions().getNativeOptions().getPrimary().getMenuId(), true, new OrderMobileOrderingMenuNotifier() {
                @Override
                public void orderMobileOrderingMenuSuccess() {
                    externalSigninProgressbar.setVisibility(View.GONE);
                    // Unlike the primary, the secondary menu id must also be non-empty. The
                    // progress bar is shown again for this second load and hidden when it ends
                    // either way.
                    if (accessPageDetailsResponse.getOptions().getNativeOptions().getSecondary() != null && accessPageDetailsResponse.getOptions().getNativeOptions().getSecondary().getMenuId() != null && accessPageDetailsResponse.getOptions().getNativeOptions().getSecondary().getMenuId().length() > 0) {
                        externalSigninProgressbar.setVisibility(View.VISIBLE);
                        callContexualTileMenuAPI(accessPageDetailsResponse.getOptions().getNativeOptions().getSecondary().getMenuId(), false, new OrderMobileOrderingMenuNotifier() {
                            @Override
                            public void orderMobileOrderingMenuSuccess() {
                                externalSigninProgressbar.setVisibility(View.GONE);
                            }

                            @Override
                            public void orderMobileOrderingMenuFailure() {
                                externalSigninProgressbar.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                @Override
                public void orderMobileOrderingMenuFailure() {
                    externalSigninProgressbar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Each list has its own cached response slot in EmvenueMobileOrderMaster. A cached response
     * that has a menu list is matched synchronously and is not checked against the menu id it was
     * fetched for. Otherwise, contextualTileMenuAPI is called with two empty strings and the menu
     * id, and the result is matched in its callback.
     */
    private void callContexualTileMenuAPI(String menuId, Boolean isPrimaryAdapter, OrderMobileOrderingMenuNotifier menuIdNotifier) {
        EmVenueMenuResponse menuResponse;
        if (isPrimaryAdapter) {
            menuResponse = EmvenueMobileOrderMaster.getInstance(ExternalSigninActivity.this).getMenuResponse();
        }else {
            menuResponse = EmvenueMobileOrderMaster.getInstance(ExternalSigninActivity.this).getSecondaryMenuResponse();
        }
        if (menuResponse != null && menuResponse.getMenuList() != null) {
            onMenuSuccess(menuId,isPrimaryAdapter,menuIdNotifier,menuResponse);
        } else {
            EmvenueMobileOrderMaster.getInstance(ExternalSigninActivity.this).contextualTileMenuAPI("", "", menuId, new MenuListNotifier() {
                @Override
                public void onMenuListSuccess(EmVenueMenuResponse response) {
                    if (isPrimaryAdapter) {
                        // The response is stored before it is validated, so a null or list-less
                        // response overwrites the slot; the next call then fails the cache check
                        // and fetches again.
                        EmvenueMobileOrderMaster.getInstance(ExternalSigninActivity.this).setMenuResponse(response);
                    }else {
                        EmvenueMobileOrderMaster.getInstance(ExternalSigninActivity.this).setSecondaryMenuResponse(response);
                    }
                    if (response == null || response.getMenuList() == null) {
                        menuIdNotifier.orderMobileOrderingMenuFailure();
                        return;
                    }
                    onMenuSuccess(menuId,isPrimaryAdapter,menuIdNotifier,response);
                }

                @Override
                public void onMenuListFailure() {
                    menuIdNotifier.orderMobileOrderingMenuFailure();
                }
            });
        }
    }

    /**
     * Searches the response's menus for menuId and binds the matching menu's sub-menu items to the
     * primary or secondary recycler. If no menu matches, neither notifier callback fires and
     * nothing is bound.
     */
    public void onMenuSuccess(String menuId, Boolean isPrimaryAdapter, OrderMobileOrderingMenuNotifier menuIdNotifier, EmVenueMenuResponse response) {
        Boolean isMenuFound = false;
        // i is declared outside the loop so that after the break it still holds the matched index
        // used below.
        int i = 0;
        for (; i < response.getMenuList().size(); i++) {
            // Matching ignores case; for example, a menuId of "Tickets" matches an entry with the
            // id "tickets".
            if (response.getMenuList().get(i).getMenuId().equalsIgnoreCase(menuId)) {
                isMenuFound = true;
                // The success callback fires inside the loop, before the adapter is bound below,
                // so anything it starts, such as the chained secondary load, runs first.
                menuIdNotifier.orderMobileOrderingMenuSuccess();
                break;
            }
        }
        if (isMenuFound) {
            if (isPrimaryAdapter) {
                // The same list instance backs the adapter and primaryMenuList, which keeps click
                // positions in step with the rows shown.
                primaryMenuList = response.getMenuList().get(i).getSubMenuList();
                externalSigninPrimaryAdapter = new ExternalSigninPrimaryAdapter(ExternalSigninActivity.this, response.getMenuList().get(i).getSubMenuList(), onSigninPrimaryButtonListener);
                primaryRecycler.setAdapter(externalSigninPrimaryAdapter);
                primaryRecycler.setLayoutManager(new LinearLayoutManager(ExternalSigninActivity.this, LinearLayoutManager.VERTICAL, false));
                // Binding the primary list hides the divider and shows the secondary heading.
                dividerView.setVisibility(View.GONE);
                secondaryText.setVisibility(View.VISIBLE);
            }else {

                if (response.getMenuList().get(i).getSubMenuList().size() >= 0) {
                    // The divider marks that a secondary section is present below the primary
                    // list.
                    dividerView.setVisibility(View.VISIBLE);
                    secondaryMenuList = response.getMenuList().get(i).getSubMenuList();
                    externalSigninSecondaryAdapter = new ExternalSigninSecondaryAdapter(ExternalSigninActivity.this, response.getMenuList().get(i).getSubMenuList(), onSigninSecondaryButtonListener);
                    secondaryRecycler.setAdapter(externalSigninSecondaryAdapter);
                    secondaryRecycler.setLayoutManager(new LinearLayoutManager(ExternalSigninActivity.this, LinearLayoutManager.VERTICAL, false));
                }else {
                    dividerView.setVisibility(View.GONE);
                    secondaryText.setVisibility(View.GONE);
                }
            }

        }
    }


}
