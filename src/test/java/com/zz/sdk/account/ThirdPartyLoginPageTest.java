/*
 * Exercises the entry page's third-party buttons: QQ answered yes or no on the platform's dialog,
 * WeChat with no app id, and the refresh button that makes a guest. busy() is true while any shown
 * CarouselDialog is still visible, which the tests read as work in progress.
 */
package com.zz.sdk.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.zz.sdk.R;
import com.zz.sdk.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginPageTest extends TestSupport {

	static boolean busy() {
		return ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> d instanceof CarouselDialog && d.isShowing());
	}

	/** Taps QQ on the entry page and answers the platform's dialog. */
	static PageActivity qq(int button) {
		PageActivity activity = launch().get();
		click(top(activity), R.id.zz_qq_login);
		// The CarouselDialog must already be up before the platform's AlertDialog is answered.
		assertTrue(busy());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Runs what the answer posted so callers see its effect, though a server call still needs
		// waitFor.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Allowing QQ makes a new account on the server for this device and ends the login. */
	@Test
	public void qqSignIn() {
		PageActivity activity = qq(AlertDialog.BUTTON_POSITIVE);
		waitFor(activity::isFinishing);
		Account account = user(activity);
		// AccountServer names a new third-party account platform_uid, so this also checks that the
		// platform sent was qq.
		assertEquals("qq_" + account.uid, account.username);
		assertFalse(account.token.isEmpty());
	}

	@Test
	public void cancelHidesProgress() {
		PageActivity activity = qq(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(busy());
		assertFalse(activity.isFinishing());
	}

	/** The settings give WeChat no app id. */
	@Test
	public void platformWithoutAppIdFails() {
		PageActivity activity = launch().get();
		click(top(activity), R.id.zz_wechat_login);
		assertEquals("WeChat sign-in is not set up", ShadowToast.getTextOfLatestToast());
		assertFalse(busy());
		assertFalse(activity.isFinishing());
	}

	/** The hidden refresh button saves a new guest account as current. */
	@Test
	public void refreshSavesGuest() {
		PageActivity activity = launch().get();
		click(top(activity), R.id.zz_refresh_button);
		waitFor(() -> !busy());
		// 1 is the userType AccountServer gives the accounts it creates as guests.
		assertEquals(1, com.zz.sdk.util.AccountManager.getInstance(activity).currentAccount.userType);
	}
}
