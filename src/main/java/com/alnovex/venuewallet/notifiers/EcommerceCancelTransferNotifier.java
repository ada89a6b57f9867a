/*
 * Single callback reporting which list position's cancel-transfer action was clicked, as an int
 * index.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceCancelTransferNotifier {


    void onEcomCancelTransferClick(int position);

}
