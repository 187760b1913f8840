/*
 * Draws a clear icon in the field's right compound-drawable slot while it has focus and text, and
 * clears the text when that icon is tapped. It listens to its own text and focus changes to
 * refresh the icon. An outside focus listener is kept separately so it does not replace the
 * field's own.
 */
package com.zz.sdk.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText with a clear control at its end, shown while it has focus and text; a tap on it
 * clears the field.
 */
public class EditTextWithDel extends EditText implements TextWatcher, View.OnFocusChangeListener {

	private Drawable clearIcon;
	private OnFocusChangeListener focusListener;

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		// Guarded so a second init neither reloads the icon nor adds the listeners twice; the
		// state is still refreshed.
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
			// A square as wide as the text size; for example, 42 px text gives a 42 by 42 icon.
			clearIcon.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
			addTextChangedListener(this);
			// super is called because this class's own setOnFocusChangeListener only stores the
			// listener.
			super.setOnFocusChangeListener(this);
		}
		refreshState();
	}

	/**
	 * Shows the clear control only while the field has focus and text.
	 */
	public void refreshState() {
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are kept; only the right slot changes.
		setCompoundDrawables(drawables[0], drawables[1],
				hasFocus() && length() > 0 ? clearIcon : null, drawables[3]);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		// The listener is stored, not registered; onFocusChange calls it after the icon is
		// refreshed.
		focusListener = listener;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		refreshState();
		if (focusListener != null) {
			focusListener.onFocusChange(v, hasFocus);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable clear = getCompoundDrawables()[2];
		// Example: with width 400, right padding 16 and a 42-wide icon, a release at x greater
		// than 342 clears the field.
		if (clear != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
			setText("");
			// Returning true without calling super keeps this release from reaching EditText's own
			// handling.
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void afterTextChanged(Editable s) {
		refreshState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
