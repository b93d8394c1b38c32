/*
 * Starts one launcher activity the way a home screen would and saves a PNG of its first screen. It
 * asks the package manager for every MAIN/LAUNCHER activity of the app's own package and keeps the
 * one whose class name ends with the wanted simple name. It builds that activity with the same
 * intent, runs its setup lifecycle, and lets the main looper run queued work. It then draws the
 * window's decor view into a bitmap written to target/<name>.png.
 */
package com.almelix.yoga;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does: the manifest's launcher entry named by -Dlauncher
 * (TabLatestActivity by default), then writes a picture of its screen to target/LAUNCHER.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		String wanted = System.getProperty("launcher", "TabLatestActivity");
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo entry = null;
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			// Matching "." plus the name stops a class such as XTabLatestActivity from matching.
			// If several entries match, the last one the query returns wins.
			if (info.activityInfo.name.endsWith("." + wanted)) {
				entry = info;
			}
		}
		assertNotNull("no launcher entry " + wanted, entry);
		main.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
		Class<? extends Activity> cls = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, main).setup().get();
		// Runs work already posted to the main looper, so the picture shows the screen after
		// anything queued during setup.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		View decor = activity.getWindow().getDecorView();
		// The sizes come from the layout done during setup. A zero width or height would make
		// createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/" + wanted + ".png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
