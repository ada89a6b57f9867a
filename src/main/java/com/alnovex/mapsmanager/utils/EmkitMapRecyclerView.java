/*
 * A RecyclerView with the three standard framework constructors. Its onMeasure passes straight
 * through to RecyclerView, so sizing behaves exactly as in the base class.
 */
package com.alnovex.mapsmanager.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class EmkitMapRecyclerView extends RecyclerView {

	public EmkitMapRecyclerView(Context context) {
		super(context);
	}

	public EmkitMapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EmkitMapRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
