/*
 * A title-less dialog with a transparent background that animates its RadioGroup by checking one
 * button after another. init inflates the layout and counts the group's children. show posts
 * CarouselRunnable on the dialog's Handler, and the runnable advances currentIndex and re-posts
 * itself every 500 ms until dismiss removes it. The optional title is shown only when it is
 * non-empty.
 */
package com.zz.sdk.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zz.sdk.R;
import com.zz.sdk.util.ResourceUtils;

public class CarouselDialog extends ResizableDialog {

	RadioGroup radioGroup;
	int childCount;
	private TextView titleView;
	/**
	 * Starts at -1 so that the first rotation step increments it to 0 and checks the first button.
	 */
	int currentIndex = -1;
	Handler handler = new Handler();
	Runnable rotateTask = new CarouselRunnable(this);

	public CarouselDialog(Context context) {
		super(context);
		init(context, null);
	}

	public CarouselDialog(Context context, CharSequence title) {
		super(context);
		init(context, title);
	}

	private void init(Context context, CharSequence title) {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(ResourceUtils.resolveId(context,
				R.layout.zz_dialog_carousel));
		setCanceledOnTouchOutside(false);
		radioGroup = (RadioGroup) findViewById(ResourceUtils.resolveId(
				context, R.id.zz_carousel));
		radioGroup.setVisibility(View.VISIBLE);
		// Read once here, and CarouselRunnable wraps currentIndex against this count, so buttons
		// added to the group later are never visited.
		childCount = radioGroup.getChildCount();
		titleView = (TextView) findViewById(ResourceUtils.resolveId(context,
				R.id.zz_text_default));
		if (!TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Removing the pending runnable ends the self-reposting loop; without this the rotation
		// would keep posting after the dialog is gone.
		handler.removeCallbacks(rotateTask);
	}

	@Override
	public void setTitle(CharSequence title) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	@Override
	public void show() {
		super.show();
		if (radioGroup != null) {
			handler.postDelayed(rotateTask, 500L);
		}
	}

}
