/*
 * Tests three parts of the entry page: login by name and password, changing name and password, and
 * the account info dialog. register makes a new account on RegisterPage in a separate
 * PageActivity, which becomes the newest saved account and is current afterwards. Each test
 * registers with a fresh phone number, so tests can share one account server. login types a name
 * and password into the top page and presses its login button.
 */
package com.zz.sdk.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zz.sdk.R;
import com.zz.sdk.model.Account;
import com.zz.sdk.model.AccountStore;
import com.zz.stubs.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** LoginPage, ModifyPasswordPage and AccountInfoDialog, each reached from the entry page. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest extends TestSupport {

	static final String PW = "secret1";

	/** Registers a new account on RegisterPage in that PageActivity, which ends with it. */
	static Account register(PageActivity b) {
		click(top(b), R.id.zz_account_login);
		click(top(b), R.id.zz_register_button);
		BasePage r = top(b);
		// Always 11 digits: the remainder plus 10000000 lies from 10000000 to 99999999; a
		// remainder of 5 gives 13910000005.
		String phone = "139" + (System.nanoTime() / 1000 % 90000000 + 10000000);
		type(r, R.id.phone, phone);
		click(r, R.id.get_code);
		// The code is read from the test server once it has sent one for this phone.
		waitFor(() -> AccountServer.lastCode(phone) != null);
		type(r, R.id.code, AccountServer.lastCode(phone));
		type(r, R.id.password, PW);
		click(r, R.id.bind_create);
		// Registration ends by finishing the activity, so the account is current by then.
		waitFor(b::isFinishing);
		return user(b);
	}

	static void login(PageActivity a, String name, String password) {
		BasePage p = top(a);
		type(p, R.id.zz_account_input, name);
		type(p, R.id.zz_password_input, password);
		p.findViewById(R.id.zz_login_button).performClick();
	}

	@Test
	public void logsInWithSavedAccountAfterWrongPassword() {
		PageActivity a = launch().get();
		String name = register(launch().get()).username;
		click(top(a), R.id.zz_account_login);
		LoginPage p = (LoginPage) top(a);
		// The login page is filled from the newest saved account, the one just registered, with
		// its password.
		assertEquals(name, p.accountInput.getText().toString());
		assertEquals(PW, p.passwordInput.getText().toString());
		// The trailing space fails the name rule on the device: a toast, and no progress dialog
		// replaces the page.
		login(a, name + " ", PW);
		assertEquals(a.getString(R.string.zz_account_rule), toast());
		assertSame(p, ShadowDialog.getLatestDialog());
		login(a, name, "wrong99");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The progress dialog closes when the server answers; the page then shows the server's
		// message and stays on top.
		waitFor(() -> !progress.isShowing());
		assertEquals("Wrong password", toast());
		assertSame(p, top(a));
		login(a, name, PW);
		waitFor(a::isFinishing);
		assertEquals(name, user(a).username);
	}

	@Test
	public void changesNameAndPasswordThenLogsInWithThem() {
		PageActivity a = launch().get(), c = launch().get();
		String taken = register(launch().get()).username;
		// Registering in c makes that account the newest and current one, so the modify page
		// changes it rather than the taken one.
		register(c);
		click(top(a), R.id.zz_account_login);
		click(top(a), R.id.zz_modify_password);
		login(a, taken, "newpass1");
		// The server refuses a name in use, and its message reaches the toast.
		waitFor(() -> toast().equals("Change failed: This account name is taken"));
		String name = "nm" + System.nanoTime() % 100000000;
		login(a, name, "newpass1");
		// A fresh name succeeds and leads to RegisterDialog, opened with a close button and no
		// back button.
		waitFor(() -> top(a) instanceof RegisterDialog);
		assertEquals(a.getString(R.string.api_toast_modify_password_success), toast());
		assertEquals(true, top(a).getParam(ExtraKeys.keyShowClose, null));
		assertEquals(false, top(a).getParam(ExtraKeys.keyShowBack, null));
		// updatePassword stored the new name in the current saved account.
		assertEquals(name, AccountStore.getInstance(a).getCurrent().username);
		top(a).onBackPressed();
		top(a).onBackPressed();
		// Logging in with the new name and password finishes the activity, which shows the server
		// accepted the change.
		login(a, name, "newpass1");
		waitFor(a::isFinishing);
		assertEquals(name, user(a).username);
	}

	@Test
	public void accountInfoCopiesNameAndIdAndSharesId() {
		PageActivity a = launch().get();
		Account acc = register(launch().get());
		click(top(a), R.id.zz_account_info);
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog shows the current account's uid, that of the account just registered.
		assertEquals(acc.uid, ((TextView) d.findViewById(R.id.account_id_text)).getText().toString());
		click(d, R.id.hight_account_copy_name_rl);
		ClipboardManager cm = a.getSystemService(ClipboardManager.class);
		assertEquals(acc.username, cm.getPrimaryClip().getItemAt(0).getText().toString());
		// The id's copy button is visible here because this dialog does not ask to hide it.
		assertEquals(View.VISIBLE, d.findViewById(R.id.high_account_info_copy_id).getVisibility());
		click(d, R.id.high_account_info_copy_id);
		assertEquals(acc.uid, cm.getPrimaryClip().getItemAt(0).getText().toString());
		click(d, R.id.hight_account_info_share_rl);
		// Sharing starts a chooser that wraps a send intent carrying the uid as text.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(acc.uid, send.getStringExtra(Intent.EXTRA_TEXT));
		d.onBackPressed();
		assertFalse(d.isShowing());
	}
}
