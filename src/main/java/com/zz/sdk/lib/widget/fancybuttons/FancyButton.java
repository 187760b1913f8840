/*
 * A plain Button subclass that only has the constructor layout inflation calls.
 */
package com.zz.sdk.lib.widget.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The SDK's button.
 */
public class FancyButton extends Button {

	public FancyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
