/*
 * Empty shadows that take the place of Robolectric's own TabActivity, TabHost and TabSpec shadows,
 * so the framework's real code runs for those classes. One further shadow replaces a single static
 * check of the SDK sandbox class.
 */
package com.almelix.yoga.shadows;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabActivity/TabHost shadows are fakes (a detached host, addTab starts nothing):
 * these empty shadows let the real TabHost and LocalActivityManager run TabnActivity's tabs.
 */
public final class RealTabShadows {
	private RealTabShadows() {}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {}

	/** SDK 35 asks this with a null system context under Robolectric. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
			isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Answering false treats every intent as an ordinary activity start, never a sandbox
			// one.
			return false;
		}
	}
}
