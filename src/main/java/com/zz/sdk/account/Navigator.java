/*
 * Keeps one back stack of pages per activity in a static map. open builds a page by reflection,
 * passes its args and pushes it. goBack pops the top page, and finish empties the stack and ends
 * the activity with a result. Only the top page shows; pages below are hidden but not dismissed,
 * so they come back as they were.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Opens pages over an activity and keeps their back stack: the page on top shows, the ones below
 * wait hidden.
 */
public class Navigator {

	/**
	 * Page args whose put chains.
	 */
	public static class Args extends HashMap<String, Object> {
		@Override
		public Args put(String key, Object value) {
			// Returns the same map so calls chain, for example args().put(a, 1).put(b, 2).
			super.put(key, value);
			return this;
		}
	}

	/**
	 * One stack per activity, shared by every static call; the last element is the top page.
	 */
	private static final Map<Activity, LinkedList<BasePage>> stacks = new WeakHashMap<Activity, LinkedList<BasePage>>();

	public static Args args() {
		return new Args();
	}

	private static LinkedList<BasePage> stack(Activity activity) {
		LinkedList<BasePage> stack = stacks.get(activity);
		// Created on first use, so current returns null for an activity with no pages instead of
		// failing.
		if (stack == null) {
			stack = new LinkedList<BasePage>();
			stacks.put(activity, stack);
		}
		return stack;
	}

	/**
	 * The page on top, or null.
	 */
	public static BasePage current(Activity activity) {
		return stack(activity).peekLast();
	}

	private static BasePage create(Activity activity, Class<? extends BasePage> pageClass, Map args) {
		try {
			// The page class needs a public constructor that takes only an Activity; any
			// reflective failure becomes an IllegalArgumentException that names the class.
			BasePage page = pageClass.getConstructor(Activity.class).newInstance(activity);
			// Args are set before the page is shown, so onCreate and initViews already see them;
			// null args become an empty map.
			page.onDataLoaded(args == null ? args() : args);
			return page;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot open " + pageClass.getName(), e);
		}
	}

	private static void close(BasePage page) {
		// onDestroy runs after dismiss so the page can tidy up what it owns, such as its progress
		// dialog.
		page.dismiss();
		page.onDestroy();
	}

	public static void open(Activity activity, Class<? extends BasePage> pageClass, Map args) {
		open(activity, pageClass, args, true);
	}

	/**
	 * Shows a new page on top; the current one waits below it, or is closed unless kept.
	 */
	public static void open(Activity activity, Class<? extends BasePage> pageClass, Map args,
			boolean keepCurrent) {
		BasePage page = create(activity, pageClass, args);
		LinkedList<BasePage> stack = stack(activity);
		BasePage top = stack.peekLast();
		// Example: with stack [A], opening B with keepCurrent true hides A and gives [A, B]; with
		// false, A is closed and the stack is [B].
		if (top != null && keepCurrent) {
			top.hide();
		} else if (top != null) {
			close(stack.removeLast());
		}
		stack.addLast(page);
		page.show();
	}

	/**
	 * Closes the page on top and shows the one below; with none below, leaves the activity.
	 */
	public static void goBack(Activity activity) {
		LinkedList<BasePage> stack = stack(activity);
		// With one page or none, back leaves the activity with RESULT_CANCELED instead of emptying
		// the stack.
		if (stack.size() <= 1) {
			exit(activity);
			return;
		}
		close(stack.removeLast());
		// Example: [A, B, C] becomes [A, B], and B, hidden when C opened, shows again.
		stack.peekLast().show();
	}

	/**
	 * Shows a page over the others without putting it on the back stack.
	 */
	public static void showDialog(Activity activity, Class<? extends BasePage> pageClass) {
		// Because the page is not on the stack, goBack and finish never close it.
		create(activity, pageClass, null).show();
	}

	/**
	 * Closes every page and ends the activity with the result.
	 */
	static void finish(Activity activity, int resultCode, Intent data) {
		LinkedList<BasePage> stack = stack(activity);
		while (!stack.isEmpty()) {
			close(stack.removeLast());
		}
		// The entry is removed, so a later call for the same activity starts with an empty stack.
		stacks.remove(activity);
		activity.setResult(resultCode, data);
		activity.finish();
	}

	public static void exit(Activity activity) {
		finish(activity, Activity.RESULT_CANCELED, null);
	}
}
