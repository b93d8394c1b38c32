/*
 * These Robolectric tests drive the app's screens through their views and check what they show
 * against rows read straight from the bundled SQLite asset, so the expected data never passes
 * through the app's own database code. Small helpers build a screen (start, tab, food, more),
 * follow the intent a tap started into the next activity (next), and read list rows by building
 * each one through the adapter (row, texts). Every table read goes through rows, which copies the
 * asset into the cache directory first. The database test asserts that the app's copy doesn't
 * exist yet, so it needs a fresh app data directory.
 */
package com.almelix.yoga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.HealthTipsDatabaseHelper;
import com.utils.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Videos, health tips, tip detail, healthy food, pranayams, mudras, More, the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	/**
	 * Tip descriptions store line breaks as "|", and the screens are expected to replace each one
	 * with this separator.
	 */
	private static final String NL = System.getProperty("line.separator");
	/**
	 * Shared application context for resources, preferences, database paths and assets.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void videoSearchFiltersEachTypedLetterAndTappedVideoPlays() {
		// The same search runs on the standalone home screen and in the video tab of the tabbed
		// screen. tab opens the video tab without a click because that tab is shown first.
		search(start(HomeActivity.class));
		search(tab(R.id.tab_video));
	}

	/** Each typed letter, or a pasted name, keeps the names holding the whole text, any case; a name as long as the text stays. */
	private void search(Activity a) {
		EditText box = a.findViewById(R.id.editText_search);
		AbsListView list = a.findViewById(R.id.list);
		// The unfiltered names are taken before any typing, and every expected list is derived
		// from them.
		List<String> all = texts(list, R.id.textVsecitem);
		// The mixed case checks that matching ignores case. Each appended letter fires the box's
		// text listener, so the list is compared after every keystroke: "P", "PR", "PRA" and so
		// on.
		for (char c : "PRANAyam".toCharArray()) {
			box.getText().append(c);
			List<String> want = new ArrayList<>();
			for (String n : all) {
				// Expected rows are the names containing the whole typed text, ignoring case, kept
				// in their original order.
				if (n.toLowerCase().contains(box.getText().toString().toLowerCase())) {
					want.add(n);
				}
			}
			assertEquals(want, texts(list, R.id.textVsecitem));
		}
		// Once the full word is typed, the name equal to it comes first and a longer name
		// containing it comes second.
		assertEquals("Pranayam", texts(list, R.id.textVsecitem).get(0));
		assertEquals("Kapalbhati Pranayam", texts(list, R.id.textVsecitem).get(1));
		// Tapping that second row must start the player with that video's id, and the player's
		// first child view must be a TextView that shows the id.
		row(list, 1).performClick();
		PlayerViewDemoActivity p = next(a, PlayerViewDemoActivity.class);
		assertEquals("6ZwgFiQuZME", p.getIntent().getStringExtra("video_id"));
		ViewGroup player = p.findViewById(R.id.youtube_view);
		assertTrue(text(player.getChildAt(0)).contains("6ZwgFiQuZME"));
		// A trailing "x" matches nothing, so the adapter is empty. Clearing the box must bring
		// back the full list in its first order.
		box.getText().append("x");
		assertEquals(0, list.getAdapter().getCount());
		box.getText().clear();
		assertEquals(all, texts(list, R.id.textVsecitem));
		// Appending the whole word at once, as a paste would, must filter just as typing letter by
		// letter does.
		box.getText().append("Pranayam");
		assertEquals("Pranayam", texts(list, R.id.textVsecitem).get(0));
	}

	@Test
	public void healthTipsListShowsDetailWithLineBreaksSharesAndOpensTip() {
		// Runs the same checks on the standalone health screen and on the home tab, which reuse
		// the same view ids.
		tips(start(SecondActivity.class), R.id.listViewsec, R.id.txtdesc, R.id.imgdescshare, "health", "s");
		tips(tab(R.id.tab_home), R.id.listViewsec, R.id.txtdesc, R.id.imgdescshare, "health", "s");
	}

	@Test
	public void healthyFoodListShowsDetailWithLineBreaksSharesAndOpensFood() {
		tips(food(), R.id.listViewsec, R.id.txtdesc, R.id.imgdescshare, "benificialfood", "h");
		// The info tab uses hl_-prefixed ids for the same list, description and share roles.
		tips(tab(R.id.tab_info), R.id.hl_listViewsec, R.id.hl_txtdesc, R.id.hl_imgdescshare, "benificialfood", "h");
	}

	/**
	 * Checks that the titles match column 1 of the table in id order. Clicking the last row must
	 * show its column 2 with every "|" turned into a line break, and share must send that same
	 * text. Tapping the row's inner layout must start the detail screen with type, position and
	 * row-count extras.
	 */
	private void tips(Activity a, int listId, int descId, int shareId, String table, String type) {
		AbsListView list = a.findViewById(listId);
		List<String[]> rows = rows(table);
		List<String> titles = new ArrayList<>();
		for (String[] r : rows) {
			titles.add(r[1]);
		}
		assertEquals(titles, texts(list, R.id.textVsecitem));
		// The last row makes pos and max differ by one: with 10 rows, pos is 9 and max is 10.
		int last = rows.size() - 1;
		View row = row(list, last);
		// performItemClick goes through the list's item listener. The later click on the inner
		// layout goes through a listener on the row view itself.
		list.performItemClick(row, last, last);
		String want = rows.get(last)[2].replace("|", NL);
		// Makes sure the chosen row really holds a "|", so the line-break check can't pass
		// vacuously.
		assertTrue(rows.get(last)[2].contains("|"));
		TextView desc = a.findViewById(descId);
		assertTrue(desc.isShown());
		assertEquals(want, desc.getText().toString());
		a.findViewById(shareId).performClick();
		assertEquals(want, shared(a));
		row.findViewById(R.id.layout_11_rowitemlayout).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ViewAllDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(type, i.getStringExtra("type"));
		assertEquals(last, i.getIntExtra("pos", -1));
		assertEquals(rows.size(), i.getIntExtra("max", -1));
	}

	@Test
	public void tipDetailCutsAtReadMoreStepsWithinBoundsSharesCopiesAndRates() {
		List<String[]> health = rows("health");
		SecondActivity list = start(SecondActivity.class);
		ViewAllDetailActivity d = detail(list, 0);
		assertShows(d, health.get(0));
		// The first health tip must contain "Read more", so the cut text is really exercised.
		assertTrue(health.get(0)[2].contains("Read more"));
		// Prev on the first tip must stay on the first tip.
		d.findViewById(R.id.imgbutto_prev).performClick();
		assertShows(d, health.get(0));
		// A leftward swipe and then a rightward one on the cover view must leave the first tip
		// showing again.
		fling(d, 400, 50);
		fling(d, 50, 400);
		assertShows(d, health.get(0));
		d.findViewById(R.id.imgbtn_st_share).performClick();
		// Share and copy both use the text cut at "Read more", not the full column.
		assertEquals(cut(health.get(0)), shared(d));
		d.findViewById(R.id.imgbtn_st_copy).performClick();
		ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(cut(health.get(0)), clip.getPrimaryClip().getItemAt(0).getText().toString());
		// The toast text is compared exactly.
		assertEquals("Copy", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.imgbutt_next).performClick();
		assertShows(d, health.get(1));
		// RoboMenu lets the options menu be built and its item selected without a real action bar.
		Menu menu = new RoboMenu(d);
		d.onCreateOptionsMenu(menu);
		assertEquals("Rate Us", menu.findItem(R.id.action_settings).getTitle().toString());
		// Selecting Rate Us must start a VIEW intent for the app's own store listing.
		d.onOptionsItemSelected(menu.findItem(R.id.action_settings));
		Intent rate = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.almelix.yoga", rate.getDataString());

		// From the last tip, next must stay on the last one and prev must step back one, so paging
		// is clamped at both ends.
		int last = health.size() - 1;
		d = detail(list, last);
		d.findViewById(R.id.imgbutt_next).performClick();
		assertShows(d, health.get(last));
		d.findViewById(R.id.imgbutto_prev).performClick();
		assertShows(d, health.get(last - 1));

		List<String[]> foods = rows("benificialfood");
		// The food detail is reached through the healthy food screen and pages over the
		// benificialfood rows, whose second row also contains "Read more".
		d = detail(food(), 0);
		assertShows(d, foods.get(0));
		d.findViewById(R.id.imgbutt_next).performClick();
		assertShows(d, foods.get(1));
		assertTrue(foods.get(1)[2].contains("Read more"));
	}

	@Test
	public void moreSetsTheTipTextSizeAndTheNextDetailKeepsIt() {
		SecondActivity list = start(SecondActivity.class);
		ViewAllDetailActivity d = detail(list, 0);
		d.findViewById(R.id.txtmoree).performClick();
		// morePopup is read straight off the activity, and its content view is the list of size
		// labels.
		assertTrue(d.morePopup.isShowing());
		AbsListView sizes = (AbsListView) d.morePopup.getContentView();
		// Large is found by its label, so the test doesn't depend on where it sits in the list.
		int large = texts(sizes, android.R.id.text1).indexOf("Large");
		sizes.performItemClick(row(sizes, large), large, large);
		assertFalse(d.morePopup.isShowing());
		// Large is expected to be 19sp converted to pixels with the display metrics, compared
		// within 0.01 because sizes are floats.
		float sp19 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, app.getResources().getDisplayMetrics());
		assertEquals(sp19, ((TextView) d.findViewById(R.id.txt_story_detail)).getTextSize(), 0.01f);
		// A second detail screen opened afterwards has the same size, so the choice outlives the
		// activity that made it.
		assertEquals(sp19, ((TextView) detail(list, 1).findViewById(R.id.txt_story_detail)).getTextSize(), 0.01f);
	}

	/**
	 * Returns the text before the first "Read more", or the whole text when indexOf gives -1. For
	 * example, "Breathe. Read more" becomes "Breathe. ".
	 */
	private static String cut(String[] row) {
		return row[2].substring(0, row[2].indexOf("Read more") < 0 ? row[2].length() : row[2].indexOf("Read more"));
	}

	/**
	 * The counter view shows the title (column 1) and the story view shows the cut description.
	 */
	private static void assertShows(Activity d, String[] row) {
		assertEquals(row[1], text(d, R.id.txt_counter));
		assertEquals(cut(row), text(d, R.id.txt_story_detail));
	}

	/**
	 * Sends down, move and up events over 40 ms along y = 100 on the cover view. A fromX larger
	 * than toX swipes leftward.
	 */
	private static void fling(Activity d, float fromX, float toX) {
		View v = d.findViewById(R.id.sms_main_cover);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/**
	 * Works only on screens whose list is listViewsec. It clicks the row's inner layout, then
	 * builds the detail activity that the click started.
	 */
	private ViewAllDetailActivity detail(Activity list, int pos) {
		AbsListView lv = list.findViewById(R.id.listViewsec);
		row(lv, pos).findViewById(R.id.layout_11_rowitemlayout).performClick();
		return next(list, ViewAllDetailActivity.class);
	}

	@Test
	public void pranayamRowOpensItsDetail() {
		MoreActivity m = more();
		AbsListView list = m.findViewById(R.id.listViewaasans);
		List<String[]> p = rows("prayanam");
		// The pranayam list shows at most 7 rows, even when the table holds more.
		assertEquals(Math.min(7, p.size()), list.getAdapter().getCount());
		View row = row(list, 1);
		// The row title is column 1 followed by a fixed suffix, and the benefits line is column 4.
		assertEquals(p.get(1)[1] + " प्राणायाम", text(row, R.id.yog_textVsecitem));
		assertEquals(p.get(1)[4], text(row, R.id.textView_benifits));
		// The row image is set as a background created from the drawable named in column 3, and
		// the comparison is by resource id.
		assertEquals(drawable(p.get(1)[3]), shadowOf(row.findViewById(R.id.imageView_yog_item).getBackground()).getCreatedFromResId());
		row.findViewById(R.id.yog_layout_11_rowitemlayout).performClick();
		assertDetail(next(m, YogAasanDetailActivity.class), p.get(1));
	}

	@Test
	public void mudraCellOpensItsDetail() {
		// The mudra grid is the first page of the tabbed screen's more tab.
		TabLatestActivity t = tab(R.id.tab_more);
		AbsListView grid = t.findViewById(R.id.listViewmudras);
		List<String[]> mudras = rows("yogmudras");
		List<String> names = new ArrayList<>();
		for (String[] r : mudras) {
			names.add(r[1]);
		}
		assertEquals(names, texts(grid, R.id.txt_griditm));
		View cell = row(grid, 2);
		// Unlike the pranayam row, the grid cell sets its image as the drawable of the ImageView,
		// not as a background.
		assertEquals(drawable(mudras.get(2)[3]), shadowOf(((ImageView) cell.findViewById(R.id.imageView_griditm)).getDrawable()).getCreatedFromResId());
		cell.findViewById(R.id.grid_cover).performClick();
		assertDetail(next(t, YogAasanDetailActivity.class), mudras.get(2));
	}

	/**
	 * Column layout of both tables: 1 name, 2 preparation, 3 drawable name, 4 benefits, 5 problem.
	 */
	private void assertDetail(YogAasanDetailActivity d, String[] row) {
		assertEquals(row[1], ((CollapsingToolbarLayout) d.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
		assertEquals(row[2], text(d, R.id.txtpreparation));
		assertEquals(row[4], text(d, R.id.txt_benifits));
		assertEquals(row[5], text(d, R.id.txt_problem));
		assertEquals(drawable(row[3]), shadowOf(((ImageView) d.findViewById(R.id.img_mdetail)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * getIdentifier returns 0 when no drawable has that name, so a missing image fails here rather
	 * than being compared as 0.
	 */
	private int drawable(String name) {
		int id = app.getResources().getIdentifier(name, "drawable", app.getPackageName());
		assertNotEquals(0, id);
		return id;
	}

	@Test
	public void moreTabsPageBetweenTheirLists() {
		MoreActivity m = more();
		// More has three tabs, A, B and C. Page 2 lists every mudra, page 1 lists each food title
		// prefixed with "Deasess ", and page 0 holds the aasan list.
		assertEquals(app.getString(R.string.titleA), text(tabView(m, 0)));
		assertEquals(app.getString(R.string.titleB), text(tabView(m, 1)));
		assertEquals(app.getString(R.string.titleC), text(tabView(m, 2)));
		page(m, 2);
		assertEquals(rows("yogmudras").size(), ((AbsListView) m.findViewById(R.id.listViewmudras)).getAdapter().getCount());
		page(m, 1);
		List<String> diseases = new ArrayList<>();
		for (String[] r : rows("benificialfood")) {
			diseases.add("Deasess " + r[1]);
		}
		assertEquals(diseases, texts(m.findViewById(R.id.listViewdeasess), R.id.textVsecitem));
		page(m, 0);
		assertTrue(m.findViewById(R.id.listViewaasans).isShown());

		TabLatestActivity t = tab(R.id.tab_more);
		// The tabbed screen's more tab has only two tabs, in the order C then A, and opens on the
		// mudras.
		assertEquals(app.getString(R.string.titleC), text(tabView(t, 0)));
		assertEquals(app.getString(R.string.titleA), text(tabView(t, 1)));
		assertTrue(t.findViewById(R.id.listViewmudras).isShown());
		page(t, 1);
		assertEquals(Math.min(7, rows("prayanam").size()), ((AbsListView) t.findViewById(R.id.listViewaasans)).getAdapter().getCount());
		assertTrue(t.findViewById(R.id.listViewaasans).isShown());
	}

	private static View tabView(Activity a, int i) {
		// The tab strip's first child holds one view per tab, and each is expected to be a
		// TextView.
		return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.viewpagertab)).getChildAt(0)).getChildAt(i);
	}

	private static void page(Activity a, int i) {
		tabView(a, i).performClick();
		// Idling the main looper lets the pager finish the switch that the tab click posted before
		// the current item is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(i, ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void listsUseStoredColoursWhereZeroMeansNotSet() {
		// The first pass stores no colours and expects the resource defaults. The second pass
		// stores both colours in the "colors" preferences first.
		int text = 0xFF123456;
		int back = 0xFF654321;
		for (int pass = 0; pass < 2; pass++) {
			if (pass == 1) {
				// commit writes synchronously, so the screens started next in this pass read the
				// new values when they are created.
				app.getSharedPreferences("colors", 0).edit().putInt("text", text).putInt("background", back).commit();
			}
			int t = pass == 0 ? app.getColor(R.color.colorPrimary) : text;
			int b = pass == 0 ? app.getColor(R.color.row_background) : back;
			// By default, description views have no colour background; once a background is
			// stored, they get it too.
			Integer plain = pass == 0 ? null : back;
			assertColours(row(start(HomeActivity.class).findViewById(R.id.list), 0), R.id.textVsecitem, t, b);
			SecondActivity s = start(SecondActivity.class);
			AbsListView tips = s.findViewById(R.id.listViewsec);
			View row = row(tips, 0);
			assertColours(row, R.id.textVsecitem, t, b);
			tips.performItemClick(row, 0, 0);
			TextView desc = s.findViewById(R.id.txtdesc);
			// The tip description defaults to colorPrimaryDark, while list rows and the detail
			// story default to colorPrimary.
			assertEquals(pass == 0 ? app.getColor(R.color.colorPrimaryDark) : text, desc.getCurrentTextColor());
			assertEquals(plain, colour(desc));
			TextView story = detail(s, 0).findViewById(R.id.txt_story_detail);
			assertEquals(t, story.getCurrentTextColor());
			assertEquals(plain, colour(story));
			MoreActivity m = more();
			assertColours(row(m.findViewById(R.id.listViewaasans), 0), R.id.yog_textVsecitem, t, b);
			page(m, 1);
			assertColours(row(m.findViewById(R.id.listViewdeasess), 0), R.id.textVsecitem, t, b);
			page(m, 2);
			assertColours(row(m.findViewById(R.id.listViewmudras), 0), R.id.txt_griditm, t, b);
		}
	}

	/**
	 * Checks the text colour of the given TextView and the plain colour background of the row
	 * itself.
	 */
	private static void assertColours(View row, int textId, int text, int back) {
		assertEquals(text, ((TextView) row.findViewById(textId)).getCurrentTextColor());
		assertEquals(Integer.valueOf(back), colour(row));
	}

	/**
	 * Returns null when there is no background or it isn't a plain colour drawable.
	 */
	private static Integer colour(View v) {
		Drawable d = v.getBackground();
		return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : null;
	}

	@Test
	public void bundledDatabaseIsCopiedOnFirstUseAndReplacedOnceWhenItsVersionIsOld() throws Exception {
		File db = app.getDatabasePath("healthtips.sqlite");
		assertFalse(db.exists());
		start(SecondActivity.class);
		// Opening the health screen for the first time copies the asset byte for byte.
		assertArrayEquals(Files.readAllBytes(asset().toPath()), Files.readAllBytes(db.toPath()));
		String tip = rows("health").get(0)[1];
		// After a direct edit, the home tab still shows the original title, so the copy was
		// replaced, and the stored version then reads 5. A second edit survives, so no further
		// replacement happens.
		change("health");
		assertEquals(tip, texts(tab(R.id.tab_home).findViewById(R.id.listViewsec), R.id.textVsecitem).get(0));
		assertEquals(5, SessionPrefs.getDbVersion(app));
		change("health");
		assertEquals("changed", texts(tab(R.id.tab_home).findViewById(R.id.listViewsec), R.id.textVsecitem).get(0));

		String food = rows("benificialfood").get(0)[1];
		// Storing version 2 makes the copy count as old. The next food screen replaces it once and
		// leaves version 3 stored.
		SessionPrefs.saveDbVersion(2, app);
		change("benificialfood");
		assertEquals(food, texts(food().findViewById(R.id.listViewsec), R.id.textVsecitem).get(0));
		assertEquals(3, SessionPrefs.getDbVersion(app));
		change("benificialfood");
		assertEquals("changed", texts(food().findViewById(R.id.listViewsec), R.id.textVsecitem).get(0));

		app.deleteDatabase("healthtips.sqlite");
		// With the file deleted, a helper built on a bare Activity must still return the asset's
		// first title, so the copy is made again on use.
		assertEquals(rows("health").get(0)[1], new HealthTipsDatabaseHelper(start(Activity.class)).getHealthTips().get(0).getTitle());
	}

	/**
	 * Edits the app's own database file directly. The list checks read index 0, so they rely on id
	 * 1 being the first row in id order.
	 */
	private void change(String table) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("healthtips.sqlite").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("UPDATE " + table + " SET title = 'changed' WHERE id = 1");
		db.close();
	}

	/** The bundled asset, copied aside so that the test reads it without the app. */
	private File asset() throws Exception {
		File f = new File(app.getCacheDir(), "asset.sqlite");
		try (InputStream in = app.getAssets().open("healthtips.sqlite")) {
			// REPLACE_EXISTING is needed because every call to rows copies the asset again.
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return f;
	}

	/**
	 * Reads every column as a string, in id order. Any failure becomes an AssertionError, and an
	 * empty table fails too.
	 */
	private List<String[]> rows(String table) {
		List<String[]> out = new ArrayList<>();
		try {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(asset().getPath(), null, SQLiteDatabase.OPEN_READONLY);
			try (Cursor c = db.rawQuery("SELECT * FROM " + table + " ORDER BY id", null)) {
				while (c.moveToNext()) {
					String[] r = new String[c.getColumnCount()];
					for (int i = 0; i < r.length; i++) {
						r[i] = c.getString(i);
					}
					out.add(r);
				}
			}
			db.close();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		assertFalse(out.isEmpty());
		return out;
	}

	private static <T extends Activity> T start(Class<T> c) {
		// setup() drives the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(c).setup().get();
	}

	/** The activity that the last tap started, built from the started intent. */
	private static <T extends Activity> T next(Activity from, Class<T> c) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// read only once.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static TabLatestActivity tab(int tabId) {
		TabLatestActivity t = start(TabLatestActivity.class);
		// The video tab shows first, so only the other tabs need a click. Idling the looper lets
		// the switch complete.
		if (tabId != R.id.tab_video) {
			t.findViewById(tabId).performClick();
		}
		ShadowLooper.idleMainLooper();
		return t;
	}

	private static HealthyFoodActivity food() {
		// Reached through the info screen's button, so the healthy food screen gets whatever
		// extras that button sends.
		InfoActivity info = start(InfoActivity.class);
		info.findViewById(R.id.btnmyhealthy).performClick();
		return next(info, HealthyFoodActivity.class);
	}

	private static MoreActivity more() {
		InfoActivity info = start(InfoActivity.class);
		// Likewise opened through the info screen's button rather than started directly.
		info.findViewById(R.id.btnmymore).performClick();
		return next(info, MoreActivity.class);
	}

	private static String shared(Activity a) {
		// Share goes through a chooser, and the shared text is EXTRA_TEXT of the intent wrapped
		// inside it.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static View row(View list, int i) {
		// Builds a fresh view for position i with no recycled view, so rows that aren't on screen
		// work, and their listeners are the ones the adapter sets.
		return ((AbsListView) list).getAdapter().getView(i, null, (ViewGroup) list);
	}

	private static List<String> texts(View list, int textId) {
		List<String> out = new ArrayList<>();
		// Collects the text of textId from every adapter row, in adapter order.
		for (int i = 0; i < ((AbsListView) list).getAdapter().getCount(); i++) {
			out.add(text(row(list, i), textId));
		}
		return out;
	}

	private static String text(View v) {
		// Casts to TextView, so it fails on any other view type.
		return ((TextView) v).getText().toString();
	}

	private static String text(View parent, int id) {
		return text(parent.findViewById(id));
	}

	private static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}
}
