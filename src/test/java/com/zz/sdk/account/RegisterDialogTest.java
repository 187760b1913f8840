/*
 * Binds a guest through RegisterDialog against AccountServer. After the first code the countdown
 * is shortened, a declined resend leaves the code as it was, and a confirmed one replaces it. A
 * wrong code is rejected, and the current code completes the bind and returns to AvatarActivity.
 */
package com.zz.sdk.account;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import com.zz.sdk.R;
import com.zz.stubs.AccountServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RegisterDialogTest extends TestSupport {

	/** A guest binds name, password and phone; a wrong code and a cancelled resend do nothing, a confirmed one sends. */
	@Test
	public void bindGuest() throws Exception {
		PageActivity b = AvatarActivityTest.guest();
		RegisterDialog r = AvatarActivityTest.save(b);
		String phone = "13" + String.valueOf(System.nanoTime()).substring(0, 9);
		type(r, R.id.zz_register_phone_name, "bound" + phone);
		type(r, R.id.zz_register_phone_password, "secret1");
		type(r, R.id.zz_register_phone_code_num, phone);
		click(r, R.id.button_remarks);
		// The countdown dropping below 90 shows it has started, after which the issued code is
		// read.
		waitFor(() -> r.countdownSeconds < 90);
		String code = AccountServer.lastCode(phone);
		r.countdownSeconds = 1;
		waitFor(() -> r.codeSent);
		click(r, R.id.button_remarks);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The half-second sleep gives any request the declined prompt could have sent time to
		// arrive; waitFor(() -> true) then runs the posted work once.
		Thread.sleep(500);
		waitFor(() -> true);
		assertEquals(code, AccountServer.lastCode(phone));
		click(r, R.id.button_remarks);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !code.equals(AccountServer.lastCode(phone)));
		String resent = AccountServer.lastCode(phone);
		type(r, R.id.zz_register_phone_confirm_num, "x");
		click(r, R.id.ok_layout);
		waitFor(() -> ShadowToast.getTextOfLatestToast().toString().endsWith("Wrong or expired code"));
		type(r, R.id.zz_register_phone_confirm_num, resent);
		click(r, R.id.ok_layout);
		waitFor(() -> top(b) instanceof AvatarActivity);
		assertEquals(b.getString(R.string.zz_bind_success), ShadowToast.getTextOfLatestToast());
		// A successful bind removes the used code from AccountServer's map, so no code is current
		// any more.
		assertNull(AccountServer.lastCode(phone));
	}
}
