/*
 * Callbacks for loading a product list: success delivers an ArrayList of SVProductData, plain
 * failure passes nothing, and a token refresh failure passes an error string.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.SVProductData;

import java.util.ArrayList;

public interface EcommerceSVProductsListNotifier {


    void onRefreshTokenFailure(String error);

    void onEcommerceSVProductListSuccess(ArrayList<SVProductData> svProductData);

    void onEcommerceSVProductListFailure();
}
