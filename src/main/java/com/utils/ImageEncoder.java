/*
 * One static helper whose result callers pass to ApiService fields that are appended without
 * further encoding.
 */
package com.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ImageEncoder {

	/**
	 * URL-encodes the text (UTF-8), so a base64 picture's '+', '/' and '=' survive a form post.
	 */
	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
