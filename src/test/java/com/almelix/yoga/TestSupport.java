/*
 * Helpers for checks that wait on work outside the main thread. await() pumps the Robolectric main
 * looper until a condition holds. Server starts a separate Java process for the server source and
 * reads its URL from the first console line into the yoga.server system property. A daemon thread
 * then collects later console lines so mailedLink() can search them. The property exists only once
 * a Server has been constructed, and stop() ends the process.
 */
package com.almelix.yoga;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Waiting for the app's background tasks, and the stand-in server run as its README starts it. */
final class TestSupport {
	private TestSupport() {}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	static void await(BooleanSupplier condition) {
		// A 20-second limit. The looper is pumped before each check so results posted by
		// background tasks are delivered, and each 20 ms sleep gives those tasks time to run.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** `java stubs/server/YogaServer.java 0` on a free port; the app is pointed at it. */
	static final class Server {
		private final Process process;
		private final List<String> console = new ArrayList<String>();

		Server() throws Exception {
			// stderr is merged into stdout, so error output also reaches the console list.
			process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/YogaServer.java", "0").redirectErrorStream(true).start();
			final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
			// Only the first line is read here, and it must carry the URL. If the process ends
			// with no output, readLine gives null and matcher throws.
			Matcher m = Pattern.compile("(http://localhost:\\d+/)").matcher(out.readLine());
			if (!m.find()) {
				fail("server did not start");
			}
			System.setProperty("yoga.server", m.group(1));
			// Later lines are added under console's lock because mailedLink reads the list from
			// the test thread. The daemon flag keeps this reader from holding the JVM open.
			Thread reader = new Thread(() -> {
				try {
					for (String line; (line = out.readLine()) != null; ) {
						synchronized (console) {
							console.add(line);
						}
					}
				} catch (Exception ignored) {
				}
			});
			reader.setDaemon(true);
			reader.start();
		}

		/** The newest link of the mail printed on the console that contains the given path. */
		String mailedLink(String path) {
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				synchronized (console) {
					for (int i = console.size() - 1; i >= 0; i--) {
						Matcher m = Pattern.compile("http://\\S*" + Pattern.quote(path) + "\\S*").matcher(console.get(i));
						if (m.find()) {
							return m.group();
						}
					}
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
			throw new AssertionError("no mail with " + path);
		}

		/** Opens a link as a browser would and returns the page. */
		static String open(String link) throws Exception {
			try (Scanner page = new Scanner(new URL(link).openStream(), "UTF-8")) {
				// The \A delimiter makes the whole stream one token; an empty page makes next()
				// throw.
				return page.useDelimiter("\\A").next();
			}
		}

		void stop() {
			// This only destroys the process; yoga.server stays set.
			process.destroy();
		}
	}
}
