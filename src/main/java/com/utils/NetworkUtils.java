/*
 * Two static helpers for uploads: one tells whether the device has a connected active network, the
 * other turns a bitmap into base64 text.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// With no active network, as in airplane mode, the call gives null, which yields false.
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * JPEG, as the pictures are photos picked from the gallery; one line of base64 with no
	 * breaks.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Quality 100 keeps the most detail at the cost of the largest upload.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
	}
}
