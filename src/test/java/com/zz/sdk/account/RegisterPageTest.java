/*
 * Registers through RegisterPage, reached from the entry page by the account-login and register
 * buttons. It checks the page's hints for a missing phone, a missing code and a bad password, a
 * confirmed resend and a wrong code. It also checks that phone, code and password are kept in
 * UserSession on the way to LoginPage and back, and ends with a login using the issued code.
 */
package com.zz.sdk.account;

import static com.zz.sdk.account.PhoneVerifyPageTest.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;

import com.zz.sdk.R;
import com.zz.stubs.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterPageTest extends TestSupport {

	/** Registers through the page with the stand-in's code and lands logged in. */
	@Test
	public void registersAndLogsIn() {
		PageActivity a = launch().get();
		click(top(a), R.id.zz_account_login);
		click(top(a), R.id.zz_register_button);
		RegisterPage p = (RegisterPage) top(a);
		String phone = String.format("138%08d", System.nanoTime() % 100000000);
		// With no phone typed, show_login only toasts the phone hint.
		click(p, R.id.show_login);
		assertEquals(a.getString(R.string.zz_phone_alert), toast());
		type(p, R.id.phone, phone);
		click(p, R.id.get_code);
		waitFor(() -> AccountServer.lastCode(phone) != null && !p.codeButton.isEnabled());
		String first = AccountServer.lastCode(phone);
		p.secondsLeft = 1;
		waitFor(() -> p.codeButton.getText().toString().equals("Resend") && p.codeButton.isEnabled());
		click(p, R.id.get_code);
		answer(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> !first.equals(AccountServer.lastCode(phone)) && !p.codeButton.isEnabled());

		click(p, R.id.bind_create);
		assertEquals(a.getString(R.string.zz_register_tips_code_alert), toast());
		type(p, R.id.code, "12345");
		type(p, R.id.password, "a b");
		click(p, R.id.bind_create);
		assertEquals(a.getString(R.string.zz_password_rule), toast());
		type(p, R.id.password, "secret1");
		click(p, R.id.bind_create);
		// 12345 is not the issued six-digit code, so AccountServer answers with its bad-code
		// message.
		waitFor(() -> toast().equals("Wrong or expired code"));

		click(p, R.id.show_login);
		UserSession s = UserSession.getInstance(a);
		assertEquals(phone + " 12345 secret1", s.phone + " " + s.verifyCode + " " + s.password);
		assertTrue(top(a) instanceof LoginPage);
		// Going back from LoginPage leads to the same RegisterPage p, whose two fields are then
		// cleared and filled again.
		top(a).onBackPressed();
		click(p, R.id.clearphone);
		click(p, R.id.clearpass);
		assertEquals("", p.phoneInput.getText() + "" + p.passwordInput.getText());

		type(p, R.id.phone, phone);
		type(p, R.id.password, "secret1");
		loginWithIssuedCode(a, p, phone);
	}
}
