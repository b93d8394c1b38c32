/*
 * Keeps the logged-in user's names, picture link and id, and a saved database version, in one
 * private SharedPreferences file that every call opens afresh, so all callers share state only
 * through that file.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user and the bundled database's version, kept in SharedPreferences. Every login
 * field reads "" when nobody is logged in; the database version reads 0 until one is saved, so the
 * first run replaces the copied database once.
 */
public class SessionPrefs {

	private static final String PREFS = "session";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveLoginDetails(String firstName, String lastName, String email,
			String image, String userId, Context context) {
		// All five keys go in one edit so they are stored together, and commit writes
		// synchronously, so a getter called right after already sees them.
		prefs(context).edit()
				.putString("fname", firstName)
				.putString("lname", lastName)
				.putString("email", email)
				.putString("image", image)
				.putString("userid", userId)
				.commit();
	}

	public static String getUserId(Context context) {
		return prefs(context).getString("userid", "");
	}

	public static String getFname(Context context) {
		return prefs(context).getString("fname", "");
	}

	public static String getLname(Context context) {
		return prefs(context).getString("lname", "");
	}

	public static String getProfilePic(Context context) {
		return prefs(context).getString("image", "");
	}

	public static int getDbVersion(Context context) {
		return prefs(context).getInt("dbversion", 0);
	}

	public static void saveDbVersion(int version, Context context) {
		prefs(context).edit().putInt("dbversion", version).commit();
	}
}
