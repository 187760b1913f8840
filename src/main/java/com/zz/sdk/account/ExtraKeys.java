/*
 * Holds constant key strings; LoginPage's cancel path puts a value under the same literal as
 * keyLayoutMain. Fields in an interface are implicitly public static final, so the static on
 * keyNeedAlias changes nothing.
 */
package com.zz.sdk.account;

public interface ExtraKeys {

	public final String keyUser = "key_user";
	public final String keyAutoLogin = "key_auto_login";
	public final String keyNeedId = "key_need_id";
	public final String keyExitAll = "key_exit_all";
	@Deprecated
	public final String keyLayoutMain = "key_layout_main";
	@Deprecated
	public final String keyOldView = "key_old_view";
	public final String keyOverlay = "key_overlay";
	public final String keyShowBack = "key_show_back";
	public final String keyTitle = "key_title";
	public final String keyShowClose = "key_show_close";
	public final String keyUrl = "key_url";
	public final static String keyNeedAlias = "KEY_NEED_ALIAS";
}
