/*
 * Robolectric checks that drive the app's two launcher screens through taps and Back presses.
 * TabLatestActivity is a bottom bar that swaps fragments in frame_container; TabnActivity is a
 * TabHost of child activities. Each check asserts what a screen starts, shows or saves. launch()
 * opens an entry as a launcher does, and tap() clicks a view and then runs 100 ms of looper clock.
 * next() turns the app's next started intent into a short string to compare with expected text,
 * and stores that intent in last so open() can build the target activity from it.
 */
package com.almelix.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.almelix.yoga.fragments.DetailFragment;
import com.almelix.yoga.fragments.InfoFragment;
import com.almelix.yoga.fragments.MoreFragment;
import com.almelix.yoga.fragments.SearchFragment;
import com.almelix.yoga.fragments.TipsFragment;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.utils.SessionPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The two launcher entries, the Info screens, web page, more apps. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * The prefix next() gives for a view intent to a store listing; each assertion appends a
	 * package name.
	 */
	private static final String STORE = "view https://play.google.com/store/apps/details?id=";
	/**
	 * The page that both Info screens' home remedies button hands to WebviewActivity as its url
	 * extra.
	 */
	private static final String REMEDIES = "https://www.youtube.com/results?search_query=home+remedies+in+hindi";
	/**
	 * Every next() call overwrites this, even with null, so open() must come right after the
	 * next() that returned the intent wanted.
	 */
	private static Intent last;

	/** Opens the manifest's launcher entry as a launcher does. */
	private static Activity launch(String name) throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			if (info.activityInfo.name.endsWith("." + name)) {
				main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
				// setup() takes the activity through create, start, resume and visible before the
				// 100 ms of posted work runs.
				Activity a = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
				idle(100);
				return a;
			}
		}
		// Reached only when no launcher activity of the package ends with "." plus the name.
		throw new AssertionError("no launcher entry " + name);
	}

	/** Frames come only as the clock moves on, so the rate dialogs' endless pulse can't hold idle(). */
	@Before
	public void frameByFrame() {
		ShadowChoreographer.setPaused(true);
	}

	/** Runs ms of the main looper's clock, a frame at a time. */
	private static void idle(long ms) {
		// Steps of 16 ms, about one frame each. The total is rounded up to whole steps, so
		// idle(100) runs 7 steps (0, 16, …, 96), which is 112 ms.
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	private static void tap(View root, int id) {
		// If the id is not in this view tree, findViewById gives null and the click throws.
		root.findViewById(id).performClick();
		idle(100);
	}

	/** The next started activity, as "Class key=value", "view uri" or "send text's last word". */
	private static String next() {
		// Takes the next queued start off Robolectric's list, so each started activity is checked
		// once.
		Intent i = last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (i == null) {
			return null;
		}
		// A share comes wrapped in a chooser, and only the last space-separated word of its text
		// is kept. With no space, lastIndexOf gives -1 and the whole text is kept.
		if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
			String text = ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
			return "send " + text.substring(text.lastIndexOf(' ') + 1);
		}
		if (Intent.ACTION_VIEW.equals(i.getAction())) {
			return "view " + i.getDataString();
		}
		// For an explicit intent this is the short class name with every dot removed, then each
		// extra as key=value, e.g. "DiscussionActivity type=all".
		StringBuilder s = new StringBuilder(i.getComponent().getShortClassName().replace(".", ""));
		if (i.getExtras() != null) {
			for (String key : i.getExtras().keySet()) {
				s.append(' ').append(key).append('=').append(i.getExtras().get(key));
			}
		}
		return s.toString();
	}

	/** Builds the activity from the intent that the app last started. */
	private static <T extends Activity> T open(Class<T> cls) {
		// Building from last hands the activity the extras the app put in, such as
		// WebviewActivity's url.
		T a = Robolectric.buildActivity(cls, last).setup().get();
		idle(100);
		return a;
	}

	private static Fragment shown(TabLatestActivity a) {
		// The fragment the bottom bar last placed in frame_container.
		return a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** TabLatestActivity on its info tab (InfoFragment). */
	private static TabLatestActivity infoTab() throws Exception {
		TabLatestActivity a = (TabLatestActivity) launch("TabLatestActivity");
		// The id tab_discussion is the bar item that shows InfoFragment, as the bottom bar check
		// confirms.
		tap(a.getWindow().getDecorView(), R.id.tab_discussion);
		return a;
	}

	/** TabnActivity's tab i, tapped; its activity, found by the tab's tag. */
	private static Activity tab(TabnActivity t, int i) {
		t.getTabWidget().getChildTabViewAt(i).performClick();
		idle(100);
		// Looks up the child by the current tab's tag, so it is the activity the real
		// LocalActivityManager started for the tapped tab.
		return t.getLocalActivityManager().getActivity(t.getTabHost().getCurrentTabTag());
	}

	/** Taps each id in the view and checks what it starts. */
	private static void starts(View root, Object... idAndStarted) {
		// The arguments alternate between a view id and the string next() must give for it. An odd
		// count would read past the array at i + 1.
		for (int i = 0; i < idAndStarted.length; i += 2) {
			tap(root, (Integer) idAndStarted[i]);
			assertEquals(idAndStarted[i + 1], next());
		}
	}

	private static Dialog latestDialog() {
		// The clock runs first, so anything the last step posted has happened before the latest
		// dialog is checked to be on screen.
		idle(100);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	@Test
	public void bottomBarRateDialogAndShare() throws Exception {
		TabLatestActivity a = (TabLatestActivity) launch("TabLatestActivity");
		View root = a.getWindow().getDecorView();
		// Before any tap, the launched screen already shows SearchFragment.
		assertTrue(shown(a) instanceof SearchFragment);
		int[] tabs = {R.id.tab_home, R.id.tab_more, R.id.tab_info, R.id.tab_discussion, R.id.tab_video};
		Class<?>[] fragments = {TipsFragment.class, MoreFragment.class, DetailFragment.class, InfoFragment.class, SearchFragment.class};
		// Tapping the bar ids in this order must show the paired fragment; the last, tab_video,
		// returns to SearchFragment.
		for (int i = 0; i < tabs.length; i++) {
			tap(root, tabs[i]);
			assertEquals(fragments[i], shown(a).getClass());
		}
		Fragment videos = shown(a);
		// Tapping the already selected tab_video only toasts its id and keeps the same fragment
		// instance.
		tap(root, R.id.tab_video);
		assertEquals("Tab " + R.id.tab_video, ShadowToast.getTextOfLatestToast());
		assertSame(videos, shown(a));

		// A PopupMenu supplies an empty Menu for the activity to fill, since no action bar is
		// touched here.
		Menu menu = new PopupMenu(a, root).getMenu();
		a.onCreateOptionsMenu(menu);
		MenuItem share = menu.findItem(R.id.action_settings);
		assertEquals("Share", share.getTitle());
		a.onOptionsItemSelected(share);
		assertEquals("send https://play.google.com/store/apps/details?id=com.almelix.yoga", next());

		// Back does not finish the activity at once; it shows the rate dialog, whose grid holds 24
		// apps.
		a.onBackPressed();
		Dialog d = latestDialog();
		GridView grid = d.findViewById(R.id.griddd_show_app);
		assertEquals(24, grid.getAdapter().getCount());
		// Child 2 is adapter position 2 only while the grid sits at its top.
		grid.getChildAt(2).performClick();
		assertEquals(STORE + "com.sevenmin.workout", next());
		tap(d.getWindow().getDecorView(), R.id.info_button_dialog_yesn);
		assertEquals(STORE + "com.almelix.yoga", next());
		// Yes opens this app's store page and closes the dialog but leaves the activity running;
		// only No, after a second Back, finishes it.
		assertFalse(d.isShowing() || a.isFinishing());
		a.onBackPressed();
		tap(latestDialog().getWindow().getDecorView(), R.id.info_button_dialog_non);
		assertTrue(a.isFinishing());
	}

	@Test
	public void tabHostTabs() throws Exception {
		TabnActivity t = (TabnActivity) launch("TabnActivity");
		// Right after launch, the first tab, tagged video, already runs HomeActivity.
		Activity home = t.getLocalActivityManager().getActivity("video");
		assertTrue(home instanceof HomeActivity);
		Activity tips = tab(t, 1);
		assertTrue(tips instanceof SecondActivity);
		assertTrue(tab(t, 2) instanceof InfoActivity);
		// Switching tabs keeps the earlier tab activities alive, and returning to a tab gives back
		// the same instance.
		assertFalse(home.isDestroyed() || tips.isDestroyed());
		assertSame(tips, t.getLocalActivityManager().getActivity("tips"));
		assertTrue(tab(t, 0) instanceof HomeActivity);
	}

	/** The rate dialogs' tiles pulse: each animation's end refreshes the grid; the dialog stays up. */
	@Test
	public void rateDialogsKeepPulsing() throws Exception {
		Activity latest = launch("TabLatestActivity");
		// Both TabnActivity's tab 1 (SecondActivity) and TabLatestActivity show the rate dialog on
		// Back.
		for (Activity a : new Activity[] {tab((TabnActivity) launch("TabnActivity"), 1), latest}) {
			a.onBackPressed();
			Dialog d = latestDialog();
			GridView grid = d.findViewById(R.id.griddd_show_app);
			View tile = grid.getChildAt(0);
			for (int i = 0; i < 3; i++) {
				idle(800);
				// Java evaluates arguments left to right, so the old tile is compared with the
				// newly fetched first child before tile is reassigned. Every 800 ms must yield a
				// new view.
				assertNotSame(tile, tile = grid.getChildAt(0));
			}
			assertTrue(d.isShowing());
		}
	}

	@Test
	public void infoButtons() throws Exception {
		View root = infoTab().getWindow().getDecorView();
		// Six InfoFragment buttons in TabLatestActivity, then five on InfoActivity in
		// TabnActivity. Both screens have btnmoreapps and btnhomeremedies, and InfoActivity's
		// close image rates the app.
		starts(root, R.id.btnsharen, "send https://play.google.com/store/apps/details?id=com.almelix.yoga",
				R.id.btnrateus, STORE + "com.almelix.yoga",
				R.id.btndiscussion, "DiscussionActivity type=all",
				R.id.btnmytipss, "OnlineTipsActivity",
				R.id.btnmoreapps, "MoreAppsActivity",
				R.id.btnhomeremedies, "WebviewActivity url=" + REMEDIES);
		Activity info = tab((TabnActivity) launch("TabnActivity"), 2);
		starts(info.getWindow().getDecorView(), R.id.btnmyhealthy, "HealthyFoodActivity type=all",
				R.id.btnmymore, "MoreActivity",
				R.id.btnmoreapps, "MoreAppsActivity",
				R.id.btnhomeremedies, "WebviewActivity url=" + REMEDIES,
				R.id.imgcrossinfo, STORE + "com.almelix.yoga");
	}

	/** Logged out, My Account asks to log in (Cancel stays, OK opens login); logged in it opens My Account. */
	@Test
	public void myAccountLoggedOutPrompt() throws Exception {
		View fragment = infoTab().getWindow().getDecorView();
		View activity = tab((TabnActivity) launch("TabnActivity"), 2).getWindow().getDecorView();
		// The same checks run on the fragment's screen and on InfoActivity's screen.
		for (View root : new View[] {fragment, activity}) {
			tap(root, R.id.btnmyaacount);
			Dialog d = latestDialog();
			assertEquals("You must need to login for Access this", ((TextView) d.findViewById(R.id.textVidialogtwo)).getText().toString());
			tap(d.getWindow().getDecorView(), R.id.btn_rejecttimeslot);
			assertFalse(d.isShowing());
			// Cancel closes the dialog and starts nothing.
			assertNull(next());
			tap(root, R.id.btnmyaacount);
			tap(latestDialog().getWindow().getDecorView(), R.id.btn_accepttimeslot);
			assertEquals("LoginActivity type=myaccount", next());
		}
		// Once login details are saved through SessionPrefs, the same button goes straight to
		// MyAccountActivity with no dialog on either screen.
		SessionPrefs.saveLoginDetails("Asha", "Rao", "asha@example.com", "", "7", RuntimeEnvironment.getApplication());
		starts(fragment, R.id.btnmyaacount, "MyAccountActivity");
		starts(activity, R.id.btnmyaacount, "MyAccountActivity");
	}

	/** InfoActivity's Back: colours -> info -> rate dialog, whose Exit leaves. */
	@Test
	public void infoActivityBackSteps() throws Exception {
		TabnActivity t = (TabnActivity) launch("TabnActivity");
		Activity info = tab(t, 2);
		View root = info.getWindow().getDecorView();
		tap(root, R.id.btnchangecolorm);
		assertEquals(View.VISIBLE, root.findViewById(R.id.changecolormain).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.infomain).getVisibility());
		// The first Back only swaps the colour panel back to the info panel and shows no dialog.
		info.onBackPressed();
		assertEquals(View.GONE, root.findViewById(R.id.changecolormain).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.infomain).getVisibility());
		assertNull(ShadowDialog.getLatestDialog());
		// The second Back shows the "Download More App" dialog. Its button_dialog_non finishes
		// InfoActivity itself while the tab host keeps running.
		info.onBackPressed();
		Dialog d = latestDialog();
		assertEquals("Download More App", ((TextView) d.findViewById(R.id.textview_dialog_title)).getText().toString());
		assertFalse(t.isFinishing());
		tap(d.getWindow().getDecorView(), R.id.button_dialog_non);
		assertTrue(info.isFinishing());
	}

	/** Both Info screens save the picked colours and reset them to 0; lists show them, 0 as the defaults. */
	@Test
	public void coloursSavedShownAndReset() throws Exception {
		View tabs = infoTab().getWindow().getDecorView();
		// InfoActivity runs first, then InfoFragment. prefs gives -1 for a missing key, so the OR
		// of the two being 0 proves both keys were stored as 0 rather than removed.
		for (View root : new View[] {tab((TabnActivity) launch("TabnActivity"), 2).getWindow().getDecorView(), tabs}) {
			pick(root, Color.BLUE, Color.GREEN);
			assertEquals(Color.BLUE, prefs("text"));
			assertEquals(Color.GREEN, prefs("background"));
			tap(root, R.id.btndefaultjk);
			assertEquals(0, prefs("text") | prefs("background"));
		}
		// Colours saved from TabLatestActivity must appear on the first row of the list shown
		// under tab_home.
		pick(tabs, Color.RED, Color.YELLOW);
		tap(tabs, R.id.tab_home);
		assertRow(tabs, Color.RED, Color.YELLOW);
		tap(tabs, R.id.tab_discussion);
		// After the reset, SecondActivity's rows fall back to colorPrimary text and the background
		// of a freshly inflated row layout.
		tap(tabs, R.id.btndefaultjk);
		Activity second = tab((TabnActivity) launch("TabnActivity"), 1);
		// A row inflated straight from the layout gives the layout's own background colour to
		// compare with.
		View own = second.getLayoutInflater().inflate(R.layout.row_item_new_layout, null);
		assertRow(second.getWindow().getDecorView(), second.getResources().getColor(R.color.colorPrimary), color(own));
	}

	/** Opens the colours, picks and saves the text colour, then the background colour. */
	private static void pick(View root, int text, int background) {
		// One picker serves both steps: its colour is saved as the text colour by btnchangecolor,
		// then, after being set again, as the background colour by btnchangecolorback.
		tap(root, R.id.btnchangecolorm);
		ColorPicker picker = root.findViewById(R.id.picker);
		picker.setColor(text);
		tap(root, R.id.btnchangecolor);
		picker.setColor(background);
		tap(root, R.id.btnchangecolorback);
	}

	private static int prefs(String key) {
		// The -1 default tells "nothing saved" apart from a stored 0.
		return RuntimeEnvironment.getApplication().getSharedPreferences("colors", 0).getInt(key, -1);
	}

	private static void assertRow(View root, int text, int background) {
		// Only the first visible row is checked.
		View row = ((ListView) root.findViewById(R.id.listViewsec)).getChildAt(0);
		assertEquals(text, ((TextView) row.findViewById(R.id.textVsecitem)).getCurrentTextColor());
		assertEquals(background, color(row));
	}

	private static int color(View row) {
		// Throws ClassCastException if the row's background is not a plain colour drawable.
		return ((ColorDrawable) row.findViewById(R.id.layout_11_rowitemlayout).getBackground()).getColor();
	}

	/** Home remedies opens the page; a followed link adds to the history; Back walks it, then leaves. */
	@Test
	public void webPage() throws Exception {
		View info = infoTab().getWindow().getDecorView();
		// Pass 0 leaves through the system Back and pass 1 through the page's back image.
		for (int backImage = 0; backImage < 2; backImage++) {
			starts(info, R.id.btnhomeremedies, "WebviewActivity url=" + REMEDIES);
			WebviewActivity w = open(WebviewActivity.class);
			WebView web = w.findViewById(R.id.web_termslayout);
			assertEquals(REMEDIES, shadowOf(web).getLastLoadedUrl());
			// Each page is pushed into the shadow's history so there is something for Back to
			// walk. The followed link must be loaded by the app's WebViewClient, as the last
			// loaded url shows.
			shadowOf(web).pushEntryToHistory(REMEDIES);
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.youtube.com/watch?v=x");
			assertEquals("https://www.youtube.com/watch?v=x", shadowOf(web).getLastLoadedUrl());
			shadowOf(web).pushEntryToHistory("https://www.youtube.com/watch?v=x");
			if (backImage == 1) {
				// The back image finishes the activity at once, even with a page behind.
				tap(w.getWindow().getDecorView(), R.id.webbacknn);
			} else {
				// With two pages, the first Back returns to the remedies page without finishing;
				// the second, with nothing behind, finishes.
				w.onBackPressed();
				assertEquals(REMEDIES, web.getUrl());
				assertFalse(w.isFinishing());
				w.onBackPressed();
			}
			assertTrue(w.isFinishing());
		}
	}

	@Test
	public void moreApps() throws Exception {
		starts(infoTab().getWindow().getDecorView(), R.id.btnmoreapps, "MoreAppsActivity");
		// The grid holds 24 apps, the same count as the rate dialog's grid; tile 1 is Secret Diary
		// and opens its store page.
		GridView grid = open(MoreAppsActivity.class).findViewById(R.id.grid_more_apps);
		assertEquals(24, grid.getAdapter().getCount());
		View tile = grid.getChildAt(1);
		assertEquals("Secret Diary", ((TextView) tile.findViewById(R.id.app_texttt)).getText().toString());
		tile.performClick();
		assertEquals(STORE + "com.almelix.mydiary", next());
	}
}
