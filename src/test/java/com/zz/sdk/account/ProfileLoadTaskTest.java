/*
 * Checks what PageActivity does at start when an account is saved. A phone login from one launch
 * is taken up by the next launch with no input. An unknown token leads to LoginPage with
 * AccountServer's expiry message and no CarouselDialog left showing. Two back presses on the
 * start-up progress dialog cancel the activity.
 */
package com.zz.sdk.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import com.zz.sdk.R;
import com.zz.sdk.model.Account;
import com.zz.sdk.model.AccountStore;
import com.zz.stubs.AccountServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ProfileLoadTaskTest extends TestSupport {

	/** A name + password account whose token the server does not know. */
	static void saveStale() {
		Account a = new Account();
		a.uid = "1";
		// AccountServer only issues UUID tokens, so gone matches no account and any call made with
		// it fails as expired.
		a.token = "gone";
		a.password = "secret1";
		AccountStore.getInstance(RuntimeEnvironment.getApplication()).saveCurrent(a);
	}

	@Test
	public void savedAccountLogsInAgain() {
		PageActivity a = launch().get();
		click(top(a), R.id.zz_phone_login);
		BasePage p = top(a);
		// 15 plus the first nine digits of nanoTime makes an 11-digit number, e.g. 123456789012345
		// gives 15123456789.
		String phone = "15" + String.valueOf(System.nanoTime()).substring(0, 9);
		type(p, R.id.phone, phone);
		click(p, R.id.get_code);
		waitFor(() -> AccountServer.lastCode(phone) != null);
		type(p, R.id.code, AccountServer.lastCode(phone));
		click(p, R.id.bind_create);
		waitFor(a::isFinishing);
		PageActivity b = launch().get();
		waitFor(b::isFinishing);
		assertEquals(user(a).uid, user(b).uid);
	}

	@Test
	public void unknownTokenOpensLoginPage() {
		saveStale();
		PageActivity b = launch().get();
		waitFor(() -> top(b) instanceof LoginPage);
		assertEquals("Login expired, please log in again", ShadowToast.getTextOfLatestToast());
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof CarouselDialog && d.isShowing());
		}
	}

	@Test
	public void backTwiceExits() {
		saveStale();
		// An executor that drops every task, so the start-up AsyncTask never runs and its progress
		// dialog stays up for the back presses.
		ShadowPausedAsyncTask.overrideExecutor(r -> {});
		PageActivity b = launch().get();
		Dialog progress = ShadowDialog.getLatestDialog();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		progress.dispatchKeyEvent(back);
		assertEquals(b.getString(R.string.zz_exit_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(b.isFinishing());
		progress.dispatchKeyEvent(back);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
		assertTrue(b.isFinishing());
	}
}
