/*
 * Drives the phone-code login page against AccountServer. A short number is refused, the resend
 * countdown is cut short, and only a confirmed resend issues a new code. A wrong code arriving by
 * SMS is filled in and rejected, and the login finally ends with the current code.
 */
package com.zz.sdk.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;

import com.zz.sdk.R;
import com.zz.stubs.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyPageTest extends TestSupport {

	/**
	 * Presses a button such as AlertDialog.BUTTON_POSITIVE on the latest shown dialog, which must
	 * be an AlertDialog or the cast throws.
	 */
	static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
	}

	/** Code request, countdown, resend, then login with the code the stand-in issued. */
	@Test
	public void logsInWithIssuedCode() {
		PageActivity a = launch().get();
		click(top(a), R.id.zz_phone_login);
		PhoneVerifyPage p = (PhoneVerifyPage) top(a);
		// 139 plus the last eight digits of nanoTime, e.g. 5012345678901 gives 13945678901, so
		// separate runs are unlikely to share a number and its earlier code.
		String phone = String.format("139%08d", System.nanoTime() % 100000000);
		type(p, R.id.phone, "12345");
		click(p, R.id.get_code);
		assertEquals(a.getString(R.string.zz_phone_invalid), toast());
		assertSame(p, ShadowDialog.getLatestDialog()); // no progress: nothing sent

		type(p, R.id.phone, phone);
		click(p, R.id.get_code);
		waitFor(() -> AccountServer.lastCode(phone) != null && !p.sendButton.isEnabled()
				&& p.sendButton.getText().toString().startsWith("Resend in 8"));
		String first = AccountServer.lastCode(phone);
		p.secondsLeft = 1;
		waitFor(p.sendButton::isEnabled);
		assertEquals("Resend", p.sendButton.getText().toString());
		click(p, R.id.get_code);
		answer(AlertDialog.BUTTON_NEGATIVE);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyDialog);
		click(p, R.id.get_code);
		answer(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> !first.equals(AccountServer.lastCode(phone)) && !p.sendButton.isEnabled());

		click(p, R.id.bind_create);
		assertEquals(a.getString(R.string.zz_register_tips_code_alert), toast());
		// A new SMS fills in its code; this one is wrong.
		RoboCursor sms = new RoboCursor();
		sms.setColumnNames(List.of("body"));
		sms.setResults(new Object[][] { { "Your code is 4321" } });
		Uri inbox = Uri.parse("content://sms/inbox");
		// The fake inbox cursor holds one row with a body column, and notifyChange on the inbox
		// URI is what the page's observer reacts to. Its four-digit code cannot match
		// AccountServer's six-digit codes, so the submit fails.
		shadowOf(a.getContentResolver()).setCursor(inbox, sms);
		a.getContentResolver().notifyChange(inbox, null);
		waitFor(() -> p.codeInput.getText().toString().equals("4321"));
		click(p, R.id.bind_create);
		waitFor(() -> toast().equals("Wrong or expired code"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(p, R.id.clearphone);
		assertEquals("", p.phoneInput.getText().toString());
		type(p, R.id.phone, phone);
		loginWithIssuedCode(a, p, phone);
		// After the login, the page must have removed its inbox content observer.
		assertTrue(shadowOf(a.getContentResolver()).getContentObservers(inbox).isEmpty());
	}
}
