package com.valdano.nexus.react

import android.content.Context
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A [FrameLayout] that measures and lays out its children itself, both when they are
 * added and on every frame while it is attached and dirty.
 */
internal class NexusContainer
/**
 * Creates an instance of this container.
 *
 * @param context The active [android.content.Context] of the current activity.
 */ (context : Context) : FrameLayout(context) {

	// Re-posts itself every frame while attached and stops once detached. onAttachedToWindow
	// starts it again.
	private var relayoutCallback = object : Choreographer.FrameCallback {
		override fun doFrame(frameTimeNanos : Long) {
			if (!isAttachedToWindow) {
				return
			}

			Choreographer.getInstance().postFrameCallback(this)

			if (!isDirty) {
				return
			}

			// Only dirty children are re-measured, at exactly this container's measured size, and
			// placed at the origin.
			for (i in 0..childCount - 1) {
				val childAt = getChildAt(i)
				if (childAt.isDirty) {
					childAt.measure(
						MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
					)
					childAt.layout(0, 0, childAt.measuredWidth, childAt.measuredHeight)
				}
			}

			// Fires global layout listeners, since this layout bypasses the normal layout pass.
			viewTreeObserver.dispatchOnGlobalLayout()

		}
	}

	override fun addView(child : View, index : Int, params : ViewGroup.LayoutParams) {
		super.addView(child, index, params)

		// Lays the child out right away instead of waiting for a layout request.
		layoutChild(child, params)
	}

	private fun layoutChild(child : View, params : ViewGroup.LayoutParams) {
		measureChild(
			child,
			MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
		)

		var leftMargin = 0
		var rightMargin = 0
		var topMargin = 0
		var bottomMargin = 0
		if (params is ViewGroup.MarginLayoutParams) {
			leftMargin = params.leftMargin
			rightMargin = params.rightMargin
			topMargin = params.topMargin
			bottomMargin = params.bottomMargin
		}

		// Insets the child by its margins. For example, width 100 with left and right margins of
		// 10 gives bounds 10 to 90.
		child.layout(
			leftMargin + 0,
			topMargin + 0,
			right - left - rightMargin,
			bottom - top - bottomMargin
		)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		Choreographer.getInstance().postFrameCallback(relayoutCallback)
	}

}
