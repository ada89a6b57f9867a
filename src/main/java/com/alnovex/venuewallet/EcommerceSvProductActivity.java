/*
 * A screen that loads the stored-value products from VenueWalletManager, draws one tappable text
 * row for each product and amount, and starts a wallet payment when a row is tapped. onCreate
 * shows the progress bar until one of three callbacks ends the loading. A token failure shows an
 * alert, a list failure shows the error text, and success builds the rows. buy puts together a
 * single-item order whose subtotal and total both equal the chosen amount. It marks the manager as
 * being in a stored-value purchase and clears that mark on every payment outcome.
 */
package com.alnovex.venuewallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvOrderDetails;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.EmvPaymentSummary;
import com.alnovex.venuewallet.model.SVProductData;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceSVProductsListNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.utils.Utility;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Gift cards on sale: lists each stored-value product with the amounts it is sold for; picking
 * one opens the wallet checkout for that purchase.
 */
public class EcommerceSvProductActivity extends FragmentActivity {

    private LinearLayout productsLayout;
    private ProgressBar progressBar;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecom_sv_product_layout);
        productsLayout = findViewById(R.id.items_parent_layout);
        progressBar = findViewById(R.id.ecom_progressbar);
        emptyText = findViewById(R.id.transfer_empty_text);
        TextView title = findViewById(R.id.title_textview);
        // The title extra is optional; without it the title from the layout stays.
        if (getIntent().getStringExtra("title") != null) {
            title.setText(getIntent().getStringExtra("title"));
        }
        findViewById(R.id.wallet_back_image).setOnClickListener(v -> finish());
        progressBar.setVisibility(View.VISIBLE);
        // Each callback hides the progress bar first, so whichever of them fires ends the loading
        // state.
        VenueWalletManager.getInstance(this).getGiftCardsData(new EcommerceSVProductsListNotifier() {
            @Override
            public void onRefreshTokenFailure(String error) {
                progressBar.setVisibility(View.GONE);
                // The error String from the token refresh is shown as given, in an alert over this
                // activity.
                Utility.showAlertDialog(EcommerceSvProductActivity.this, error);
            }

            @Override
            public void onEcommerceSVProductListSuccess(ArrayList<SVProductData> svProductData) {
                progressBar.setVisibility(View.GONE);
                showProducts(svProductData);
            }

            @Override
            public void onEcommerceSVProductListFailure() {
                progressBar.setVisibility(View.GONE);
                emptyText.setText(R.string.ecom_error_message);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showProducts(ArrayList<SVProductData> products) {
        // The layout is cleared first, so another success call doesn't add the rows twice.
        productsLayout.removeAllViews();
        for (final SVProductData product : products) {
            // A product with no amounts adds no rows; for example, one product with amounts ["25",
            // "50"] and another with null give two rows, both for the first product.
            if (product.getAmounts() == null) {
                continue;
            }
            for (final String amount : product.getAmounts()) {
                TextView row = new TextView(this);
                // Row text is the name, a space, the ecom_dollar string, then the amount as
                // received; for example, name Gift and amount 25 give Gift, a space, that string,
                // then 25.
                row.setText(product.getName() + " " + getString(R.string.ecom_dollar) + amount);
                // Each row captures its own product and amount, so a tap buys exactly the pair
                // shown on that row.
                row.setOnClickListener(v -> buy(product, amount));
                productsLayout.addView(row);
            }
        }
        // The empty text shows when no row was added, which also covers a list where every product
        // lacks amounts.
        emptyText.setVisibility(productsLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Opens the wallet checkout for one gift card of the amount picked, bought for the user. */
    void buy(SVProductData product, String amount) {
        // amount must be a decimal number String; otherwise Float.parseFloat throws
        // NumberFormatException before any order or manager state is touched.
        float price = Float.parseFloat(amount);
        EmvOrderItem item = new EmvOrderItem();
        item.setId(product.getId());
        item.setName(product.getName());
        item.setQuantity(1);
        item.setPrice(price);
        ArrayList<EmvOrderItem> items = new ArrayList<>();
        items.add(item);
        ArrayList<EmvPaymentItem> summary = new ArrayList<>();
        // With one item and quantity 1, the subtotal and total lines both carry the same price;
        // for example, amount 25 gives 25.0 on both.
        summary.add(line(getString(R.string.venue_wallet_sub_total_line_item), price, eMVPaymentItemType.CUSTOM.value));
        summary.add(line(getString(R.string.venue_wallet_order_total_line_item), price, eMVPaymentItemType.ORDERTOTAL.value));
        AppCustomData appCustomData = new AppCustomData();
        // The product id goes into the order twice: as the item id and again in the custom data.
        appCustomData.setSvProductID(product.getId());
        appCustomData.setBuyForOthers(false);
        // The order total given to the constructor is also set as the subtotal, so the two stay
        // equal.
        EmvOrderDetails orderDetails = new EmvOrderDetails(price, items, eMVOrderType.GEAR_ORDER.value);
        orderDetails.setSubTotalAmount(price);
        EmvPaymentRequest request = new EmvPaymentRequest(orderDetails, new EmvPaymentSummary(summary), null, appCustomData);

        VenueWalletManager manager = VenueWalletManager.getInstance(this);
        // Flag, context and a new random UUID are all set before payWithWallet runs, so they are
        // in place when the wallet flow starts.
        manager.setSvProductFlag(true);
        manager.setSvProductContext(this);
        manager.setSvProductIdentifier(UUID.randomUUID().toString());
        // Every outcome (authorize error, success, failure or closing) turns the flag off, so
        // whichever callback ends the payment clears it.
        manager.payWithWallet(this, request, new EcommerceWalletAuthorizePayNotifier() {
            @Override
            public void onAuthorizeError(PayError payError) {
                manager.setSvProductFlag(false);
            }

            @Override
            public void onPaySuccess(String orderId) {
                manager.setSvProductFlag(false);
            }

            @Override
            public void onPayFailure(String message) {
                manager.setSvProductFlag(false);
            }

            @Override
            public void onWalletClosed(int position) {
                manager.setSvProductFlag(false);
            }
        });
    }

    /**
     * Builds one summary line; type is an eMVPaymentItemType value, for example CUSTOM for the
     * subtotal and ORDERTOTAL for the total.
     */
    private static EmvPaymentItem line(String title, double amount, int type) {
        EmvPaymentItem item = new EmvPaymentItem();
        item.setItemTitle(title);
        item.setAmount(amount);
        item.setItemType(type);
        return item;
    }
}
