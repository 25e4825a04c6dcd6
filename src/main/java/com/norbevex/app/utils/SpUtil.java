package com.norbevex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.norbevex.app.fragment.bean.AppConfigBean;
import com.norbevex.app.fragment.bean.UserDao;

/**
 * The app's saved state in SharedPreferences "norbevex": the logged-in account and the app config,
 * each kept as JSON.
 */
public class SpUtil {

	public static final String PREFS = "norbevex";
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_APP_CONFIG = "app_config";

	private final SharedPreferences sp;
	private final Gson gson = new Gson();

	public SpUtil(Context context) {
		sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The saved account, or null when nobody has logged in. */
	public UserDao.Userinfo getAccount() {
		// A null default tells "never saved" apart from any saved value.
		String json = sp.getString(KEY_ACCOUNT, null);
		return json == null ? null : gson.fromJson(json, UserDao.Userinfo.class);
	}

	public void saveAccount(UserDao.Userinfo user) {
		// commit() writes synchronously, so the account is on disk when this returns; apply()
		// would write in the background.
		sp.edit().putString(KEY_ACCOUNT, gson.toJson(user)).commit();
	}

	/** The stored app config, or an empty one (no versioncode) when none is stored. */
	public AppConfigBean getAppConfigBean() {
		String json = sp.getString(KEY_APP_CONFIG, null);
		// Callers get a bean even with nothing stored, so they need no null check.
		return json == null ? new AppConfigBean() : gson.fromJson(json, AppConfigBean.class);
	}
}
