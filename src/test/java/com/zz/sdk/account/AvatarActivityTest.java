/*
 * Tests the account image page a guest reaches. guest creates a guest account from the entry page,
 * then launches a second PageActivity that logs it in again and shows AvatarActivity. save presses
 * the save button and waits for RegisterDialog. The tests check where the image is written, the
 * toast and the saved marker, and that the flow still goes on without a network.
 */
package com.zz.sdk.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import com.zz.sdk.R;
import com.zz.sdk.util.AccountManager;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AvatarActivityTest extends TestSupport {

	/** A new guest account (entry page's refresh), logged in again by token: the image page. */
	static PageActivity guest() {
		PageActivity a = launch().get();
		// Refresh on the entry page asks the server for a new guest account.
		click(top(a), R.id.zz_refresh_button);
		waitFor(() -> AccountManager.getInstance(a).currentAccount != null);
		// A second PageActivity starts with the saved guest as current, and this login is what
		// opens the image page.
		PageActivity b = launch().get();
		waitFor(() -> top(b) instanceof AvatarActivity);
		return b;
	}

	static RegisterDialog save(PageActivity b) {
		// Returns only once RegisterDialog is on top, so both tests also check that saving leads
		// there.
		click(top(b), R.id.account_download_avatar_btn);
		waitFor(() -> top(b) instanceof RegisterDialog);
		return (RegisterDialog) top(b);
	}

	@Test
	public void guestSavesImage() {
		// Without mounted external storage the image could not be written to the camera folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PageActivity b = guest();
		save(b);
		File f = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"), f.getParentFile());
		assertTrue(f.length() > 0);
		assertEquals(b.getString(R.string.zz_avatar_saved), ShadowToast.getTextOfLatestToast());
		// The zz_sdk preferences hold saved under the guest's login name once the image is stored.
		assertEquals("saved", b.getSharedPreferences("zz_sdk", 0)
				.getString(AccountManager.getInstance(b).getLoginName(), null));
		top(b).onBackPressed();
		// A second save after going back writes a second file, so the scanner has two paths.
		save(b);
		assertEquals(2, ShadowMediaScannerConnection.getSavedPaths().size());
	}

	@Test
	public void noNetworkGoesOn() {
		PageActivity b = guest();
		// Clearing the active network makes NetworkUtils.isConnected false before saving.
		shadowOf((ConnectivityManager) b.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		save(b);
		// save still reaching RegisterDialog shows the page goes on; the toast explains there is
		// no network.
		assertEquals(b.getString(R.string.zz_no_network), ShadowToast.getTextOfLatestToast());
	}
}
