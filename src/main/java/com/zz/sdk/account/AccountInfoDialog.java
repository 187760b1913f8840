/*
 * Shows the current account's name and id on a cancelable page, loads the shared icon, and lets
 * the user copy either value to the clipboard or share the id. initViews looks the views up and
 * passes them to UiUtils.fillAccountInfo. It also keeps the two TextViews that onClick later
 * reads, so initViews must run before any click is handled.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zz.sdk.R;
import com.zz.sdk.lib.widget.roundview.RoundLinearLayout;
import com.zz.sdk.util.UiUtils;

public class AccountInfoDialog extends BasePage implements View.OnClickListener {

	public AccountInfoDialog(Activity activity) {
		super(activity);
	}

	public AccountInfoDialog(Activity activity, int theme) {
		super(activity, theme);
	}

	/**
	 * Kept as fields because onClick reads their current text each time a copy or share button is
	 * tapped.
	 */
	private TextView nameText;
	private TextView idText;
	private RoundLinearLayout copyNameLayout, copyIdLayout, shareLayout;

	@Override
	void initViews() {
		ImageView icon = (ImageView) findViewById(R.id.plantes_icon);
		nameText = (TextView) findViewById(R.id.account_name_text);
		idText = (TextView) findViewById(R.id.account_id_text);
		copyNameLayout = (RoundLinearLayout) findViewById(R.id.hight_account_copy_name_rl);
		copyIdLayout = (RoundLinearLayout) findViewById(R.id.high_account_info_copy_id);
		shareLayout = (RoundLinearLayout) findViewById(R.id.hight_account_info_share_rl);
		TextView iconText = (TextView) findViewById(R.id.plantes_icon_text);
		UiUtils.loadIcon(icon);
		UiUtils.fillAccountInfo(nameText, false, iconText, idText, copyNameLayout,
				copyIdLayout, shareLayout);
		// Listeners are attached by looking the layouts up again by id, and onClick dispatches on
		// these same three ids.
		findViewById(R.id.hight_account_copy_name_rl).setOnClickListener(this);
		findViewById(R.id.high_account_info_copy_id).setOnClickListener(this);
		findViewById(R.id.hight_account_info_share_rl).setOnClickListener(this);
	}

	@Override
	protected boolean isCancelable() {
		return true;
	}
	
	@Override
	int getLayoutId() {
		return R.layout.hight_lever_account_layout;
	}
	
	

	@Override
	public void onClick(View v) {
		int id = getViewId(v);

		switch (id) {
		case R.id.hight_account_copy_name_rl:
			// Name and id are trimmed before copying, while the share branch below sends the id
			// text untrimmed.
			UiUtils.copyToClipboard(activity, nameText.getText().toString().trim());
			break;

		case R.id.high_account_info_copy_id:
			UiUtils.copyToClipboard(activity, idText.getText().toString().trim());
			break;

		case R.id.hight_account_info_share_rl:
			UiUtils.shareText(activity, idText.getText().toString());
			break;
		default:
			break;
		}
	}
}
