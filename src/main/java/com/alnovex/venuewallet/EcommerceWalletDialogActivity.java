/*
 * Shows the wallet as a dialog-style screen with its header hidden. It loads
 * EcommerceWalletMainFragment into R.id.frameLayout with a slide-up animation. The fragment always
 * receives "from" set to "cart", plus the "paymentClass" request taken from the intent. The
 * request may be null when the intent carries no extras. Unlike EcommerceWalletActivity, this
 * class has no back, destroy or result handling of its own, so those events take the default
 * FragmentActivity behaviour.
 */
package com.alnovex.venuewallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment;
import com.alnovex.venuewallet.model.EmvPaymentRequest;

/**
 * Wallet Dialog Activity to facilitate wallet dialog
 */
public class EcommerceWalletDialogActivity extends FragmentActivity {


    /************************ Variables Start ***********************/
    RelativeLayout mainHeaderLayout, walletTotalPriceLyt, mainLayout;    // contains layout items
    ImageView walletBackImage;
    TextView titleTextView;
    EmvPaymentRequest request;
    /************************ Variables End ***********************/


    /************************ Life cycle Methods Start ***********************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecom_new_wallet_dialog_home);
        initializeUI();
    }

    /************************ Life cycle Methods End ***********************/


    /************************ Methods Start ***********************/

    /**
     * Initialize XML components and load main fragment
     */
    public void initializeUI() {

        mainHeaderLayout = (RelativeLayout) findViewById(R.id.main_header_layout);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        walletBackImage = (ImageView) findViewById(R.id.wallet_back_image);
        // The header is hidden for the dialog form and nothing here shows it again.
        mainHeaderLayout.setVisibility(View.GONE);

        if (getIntent() != null && getIntent().getExtras() != null) {
            getIntent().getExtras().getString("from");
            request = (EmvPaymentRequest) getIntent().getSerializableExtra("paymentClass");
        }

        EcommerceWalletMainFragment mainFragment = new EcommerceWalletMainFragment();
        loadFragmentDialog(mainFragment);
    }


    /**
     * Load fragment and replace the main layout
     */
    private void loadFragmentDialog(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        String from = "cart";
        bundle.putString("from", from);
        // The request is put even when null; Bundle accepts a null value under the key.
        bundle.putSerializable("paymentClass", request);
        fragment.setArguments(bundle);
        // The four animations are enter, exit, pop-enter and pop-exit, so the fragment slides up
        // when shown and down when removed.
        transaction.setCustomAnimations(R.animator.slide_up, R.animator.slide_down, R.animator.slide_up,
                R.animator.slide_down).replace(R.id.frameLayout, fragment);
        transaction.commit();

    }


    /************************ Methods End ***********************/
}
