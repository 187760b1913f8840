/*
 * Page that offers to save an avatar image to the device or to go on to set account details. A
 * download tap shows a loading dialog. It then either posts MSG_NO_NETWORK straight to handler or
 * starts AvatarDownloadRunnable on a worker thread. That worker uses createAvatarFile and
 * generateFileName from here and reports back through handler, an AvatarResultHandler, which hides
 * the dialog and calls finishAndGoBack. apiClient and accountInfo are set in initViews and read by
 * the worker, so initViews must run before a download starts.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zz.sdk.R;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.NetworkUtils;
import com.zz.sdk.util.UiUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AvatarActivity extends BasePage implements View.OnClickListener {

	/**
	 * Message codes carried in message.what between AvatarDownloadRunnable, downloadAvatar and
	 * AvatarResultHandler.
	 */
	protected static final int MSG_SUCCESS = 0;
	protected static final int MSG_FAILURE = 1;
	protected static final int MSG_NO_NETWORK = 2;

	private boolean hasAccount;
	ApiClient apiClient;
	AccountManager accountInfo;
	private AvatarLoadingDialog loadingDialog;
	/**
	 * Built in the field initializer, so it binds to the looper of the thread that constructs the
	 * page, and worker messages are handled there.
	 */
	Handler handler = new AvatarResultHandler(this);

	public AvatarActivity(Activity activity) {
		super(activity);
	}

	/**
	 * Does nothing until initViews has created the dialog.
	 */
	private void showLoading() {
		if (loadingDialog != null)
			loadingDialog.show();
	}

	/**
	 * Only cancels a dialog that is actually on screen.
	 */
	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();
	}

	/**
	 * Returns null when external storage is not mounted or the directory cannot be made ready, and
	 * callers treat null as a failed save. With a null fileName a temp file with prefix cache_ is
	 * created on disk. Otherwise only the File object is built, and the file itself appears when
	 * it is first written.
	 */
	File createAvatarFile(String dirPath, String fileName) throws IOException
	{
		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			File dir = new File(dirPath);
			// an existing plain file in the way is removed, then the directory must exist or be created
			if ((!dir.isFile() || dir.delete())
					&& (dir.exists() && !dir.isFile() || dir.mkdirs()))
			{
				file = fileName == null ? File.createTempFile("cache_", null, dir) : new File(dir, fileName);
			}
		}
		return file;
	}

	/**
	 * The connectivity check runs on the calling thread. The no-network case still goes through
	 * handler, so every outcome ends in the same handler code.
	 */
	private void downloadAvatar(Context context) {
		if (!NetworkUtils.isConnected(context)) {
			Message message = Message.obtain();
			message.what = MSG_NO_NETWORK;
			handler.sendMessage(message);
		} else {
			new Thread(new AvatarDownloadRunnable(this)).start();
		}
	}

	/**
	 * hasAccount is only ever set to true, here, so once user type 1 or 2 is seen this page opens
	 * RegisterDialog, with close shown and back hidden, on every later call. Otherwise login is
	 * finished through UserSession.
	 */
	void finishAndGoBack(Context context)
	{
		if(accountInfo.getUserType()==1||accountInfo.getUserType()==2)
		  hasAccount = true;
		if (hasAccount) {
			Navigator.open((Activity) context, RegisterDialog.class, Navigator.args()
					.put(ExtraKeys.keyShowClose, true).put(ExtraKeys.keyShowBack, false));
		} else
			UserSession.finishLogin(context);
	}

	@Override
	void initViews() {
		UiUtils.loadIcon((ImageView) findViewById(R.id.plantes_icon));
		apiClient = ApiClient.getInstance(activity);
		accountInfo = AccountManager.getInstance(activity);
		loadingDialog = new AvatarLoadingDialog(this, activity);
		findViewById(R.id.account_download_avatar_btn).setOnClickListener(this);
		findViewById(R.id.account_set_account_btn).setOnClickListener(this);
	}

	@Override
	int getLayoutId() {
		return R.layout.avatar_layout;
	}

	@Override
	public void onClick(View view) {
		 switch(getViewId(view))
		      {
                  case R.id.account_download_avatar_btn:
                     showLoading();
                     downloadAvatar(activity);
                     break;
                  case R.id.account_set_account_btn:
                     // getNeedAlias is turned into a boolean: 1 means true, any other value means
                     // false.
                     boolean needAlias = accountInfo.getNeedAlias() == 1;
                     Navigator.open(activity, ModifyPasswordPage.class,
                    	  Navigator.args().put(ExtraKeys.keyShowBack, true).put(ExtraKeys.keyNeedAlias, needAlias));
		      }

	}

	/**
	 * Names the file with the current time from year down to milliseconds, 17 digits, plus .png. A
	 * new SimpleDateFormat is built on each call, so no formatter is shared across threads.
	 */
	public synchronized String generateFileName()
	{
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return simpledateformat.format(date) + ".png";
	}
}
