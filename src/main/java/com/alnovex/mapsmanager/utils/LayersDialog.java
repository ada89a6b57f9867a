/*
 * A Dialog whose content is the layers_dialog layout. The layout is set in onCreate, so it is
 * inflated when the dialog is first created for display, and the constructing context is kept in
 * mContext.
 */
package com.alnovex.mapsmanager.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.alnovex.mapsmanager.R;

public class LayersDialog extends Dialog {

	private Context mContext;

	public LayersDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layers_dialog);
	}
}
