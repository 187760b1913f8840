/*
 * A LinearLayout subclass that only has the constructor layout inflation calls and adds no
 * behaviour of its own.
 */
package com.zz.sdk.lib.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The SDK's row of a dialog's actions.
 */
public class RoundLinearLayout extends LinearLayout {

	public RoundLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
