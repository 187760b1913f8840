/*
 * Helpers that the Robolectric tests here extend: one AccountServer on port 18765, launching
 * PageActivity, typing and clicking by view id, waiting, reading the login result, and a text dump
 * of a page. click idles the main looper once, while waitFor keeps idling and polling so that work
 * on other threads, such as HTTP calls, can finish.
 */
package com.zz.sdk.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zz.sdk.R;
import com.zz.sdk.model.Account;
import com.zz.sdk.model.AccountStore;
import com.zz.stubs.AccountServer;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the account server stand-in on the configured port, starting PageActivity,
 * waiting for background work, and typing into a page.
 */
public abstract class TestSupport {

	static AccountServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The null check keeps a second test class from starting another server on the same port,
		// which would fail to bind.
		if (server == null) {
			server = AccountServer.start(18765);
		}
	}

	static ActivityController<PageActivity> launch() {
		return Robolectric.buildActivity(PageActivity.class).setup();
	}

	static BasePage top(PageActivity activity) {
		return Navigator.current(activity);
	}

	/** Runs posted work until the condition holds, for up to 10 seconds. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before the check lets callbacks posted by finished background work run first;
			// the 20 ms sleep gives other threads time, for at most about 500 passes.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The account a finished login handed to the game. */
	static Account user(PageActivity activity) {
		// Checking RESULT_OK first makes a login that did not succeed fail here, rather than on a
		// missing result intent.
		Assert.assertEquals(PageActivity.RESULT_OK, shadowOf(activity).getResultCode());
		return (Account) shadowOf(activity).getResultIntent().getSerializableExtra(ExtraKeys.keyUser);
	}

	/** Types the code the stand-in issued for the phone and submits it: the login ends with it. */
	static void loginWithIssuedCode(PageActivity activity, BasePage page, String phone) {
		type(page, R.id.code, AccountServer.lastCode(phone));
		click(page, R.id.bind_create);
		waitFor(activity::isFinishing);
		Account user = user(activity);
		Assert.assertEquals(phone, user.phone);
		Assert.assertEquals(user.uid, AccountStore.getInstance(activity).getCurrent().uid);
	}

	static String toast() {
		// String.valueOf turns a missing toast (null) into "null", so toast().equals(...) inside
		// waitFor cannot throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	static void type(Dialog page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	static void click(Dialog page, int id) {
		page.findViewById(id).performClick();
		// Runs what the click posted, such as toasts and dialogs, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What a person sees on the page: its visible texts and controls, one a line. */
	static String screen(Dialog page) {
		StringBuilder out = new StringBuilder();
		describe(page.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only ids whose top byte is 0x7f, Android's package byte for the app's own resources, are
		// printed, as ClassName entry_name followed by the quoted text for a TextView.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			out.append(view.getClass().getSimpleName()).append(' ')
					.append(view.getResources().getResourceEntryName(view.getId())).append(text).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
