/*
 * Robolectric tests for the discussion, thread, tips, profile, category and posting screens
 * against a TestSupport.Server started once for the class. Users, questions, tips and answers are
 * seeded directly through ApiService, and the screens under test are built with start or open from
 * the intents that taps produce. Lists fill asynchronously, so list, like, drag and scrollToEnd
 * poll until the wanted state shows. fails points the yoga.server property at a closed port to
 * check what a failed request leaves on screen, and it always restores the property.
 */
package com.almelix.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.model.Video;
import com.utils.ApiService;
import com.utils.ImageEncoder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/** The community screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
	/**
	 * The text of the prompt that logged-out taps are expected to show; prompted compares it.
	 */
	private static final String LOGIN = "You must need to login for Access this";
	private static TestSupport.Server server;
	/**
	 * Written once for the class; both Gallery and tip() read this file.
	 */
	private static File jpeg;
	private static int users;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new TestSupport.Server();
		jpeg = File.createTempFile("comm", ".jpg");
		jpeg.deleteOnExit();
		ImageIO.write(new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Answers the gallery's query as MediaStore does: the DATA column holds the picked file. */
	public static class Gallery extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			// Takes whatever columns are asked for but adds one value, so the query must ask for a
			// single column or addRow throws.
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] {jpeg.getPath()});
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Signs a user up as SignupActivity does and opens the mailed check link: {id, email}. */
	private static String[] user(String first) throws Exception {
		String email = first + (++users) + "@comm.test";
		ApiService.signUp(email, "pw1", first, "Tester", "", "22.745", "76.3534");
		// mailedLink may return an earlier user's link, so links are opened until the page names
		// this email, with 20 ms between tries.
		while (!TestSupport.Server.open(server.mailedLink("/verify?token=")).contains(email)) {
			Thread.sleep(20);
		}
		// Logs in through ApiService only to learn the user's id.
		return new String[] {ApiService.login(email, "pw1", "", "").getString("Id"), email};
	}

	/** A new user, logged in through LoginActivity. */
	private static String[] login(String first) throws Exception {
		String[] u = user(first);
		LoginActivity a = start(LoginActivity.class, "type", "other");
		((EditText) a.findViewById(R.id.ed_email_login)).setText(u[1]);
		((EditText) a.findViewById(R.id.ed_password_login)).setText("pw1");
		a.findViewById(R.id.button1_login).performClick();
		// The test takes the screen finishing as a successful login; screens started afterwards
		// find this user saved.
		TestSupport.await(a::isFinishing);
		return u;
	}

	private static String ask(String[] u, String text) throws Exception {
		return ApiService.askQuestion(u[0], text, "1").getString("question_id");
	}

	private static String tip(String[] u, String text) throws Exception {
		// The picture is read from the shared JPEG; the response key "question_id" also carries a
		// tip's id.
		return ApiService.addTip(u[0], text, "1", ImageEncoder.encode(Base64.getEncoder().encodeToString(Files.readAllBytes(jpeg.toPath()))))
				.getString("question_id");
	}

	private static <T extends Activity> T start(Class<T> c, String... extras) {
		Intent i = new Intent();
		// Extras are key/value pairs, so an odd count runs past the end of the array.
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The next intent that the app started, checked to open the given class. */
	private static Intent started(Activity from, Class<?> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The screen that the tap started, built from its intent. */
	private static <T extends Activity> T open(Activity from, Class<T> c) {
		return Robolectric.buildActivity(c, started(from, c)).setup().get();
	}

	/** Loaded rows of a list, without LoadMoreListView's footer. */
	private static int rows(ListView l) {
		// Gives 0 before any adapter is set, so awaits can poll from the moment a screen starts.
		return l.getAdapter() == null ? 0 : l.getCount() - l.getFooterViewsCount();
	}

	private static ListView list(Activity a, int id, int atLeast) {
		ListView l = a.findViewById(id);
		TestSupport.await(() -> rows(l) >= atLeast);
		return l;
	}

	/** The row as the list shows it (scrolled into view). */
	private static View row(ListView l, int pos) {
		// getChildAt indexes only visible children, so an off-screen row is selected first and the
		// main looper is idled to lay it out. For example, position 10 with the first visible row
		// at 3 is child 7.
		if (pos < l.getFirstVisiblePosition() || pos > l.getLastVisiblePosition()) {
			l.setSelection(pos);
		}
		ShadowLooper.idleMainLooper();
		return l.getChildAt(pos - l.getFirstVisiblePosition());
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void tap(ListView l, int pos, int id) {
		row(l, pos).findViewById(id).performClick();
	}

	/** Taps the like once and waits for the row to show the wanted count text. */
	private static void like(ListView l, int pos, int like, int count, String want) {
		tap(l, pos, like);
		// The count changes only after the server answers, so the test polls for it.
		TestSupport.await(() -> text(row(l, pos), count).equals(want));
	}

	/** Taps with the server unreachable: "Something Wrong" shows and what the screen shows stays. */
	private static void fails(Runnable tap, Supplier<String> shown) throws Exception {
		String before = shown.get(), up = System.getProperty("yoga.server");
		// Binding port 0 and then closing the socket leaves a port with nothing listening on it.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("yoga.server", "http://localhost:" + closed.getLocalPort() + "/");
		// Cleared so that a toast from an earlier step cannot end the wait.
		ShadowToast.reset();
		try {
			tap.run();
			// The wait ends on a toast, or on a change to what is shown, which the assertion below
			// then reports.
			TestSupport.await(() -> ShadowToast.getLatestToast() != null || !before.equals(shown.get()));
		} finally {
			System.setProperty("yoga.server", up);
		}
		assertEquals(before, shown.get());
		assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
	}

	private static void type(Activity a, int id, String text) {
		EditText e = a.findViewById(id);
		e.requestFocus();
		shadowOf(a).setCurrentFocus(e); // the focus a tap on the field gives
		e.setText(text);
	}

	private static String sharedText(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		// A chooser wraps the share intent in EXTRA_INTENT, and the shared text is read from that
		// inner intent.
		return ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return ((TextView) d.findViewById(R.id.textVidialogtwo)).getText().toString();
	}

	/** The LoadMoreListView's footer spinner shows while a page loads. */
	private static boolean loading(ListView l) {
		return l.findViewById(R.id.load_more_progressBar).getVisibility() == View.VISIBLE;
	}

	/** Shows the last row and drags the list slowly up as a finger does. */
	private static void drag(ListView l) {
		// Selecting the last row first lets the drag reach the end of the list.
		l.setSelection(rows(l) - 1);
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		float x = l.getWidth() / 2f, y = l.getHeight() / 2f;
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int k = 1; k <= 5; k++) {
			// Moves are 1000 ms apart and 30 px each (k = 1..5 gives 30 to 150 px), slow enough to
			// act as a drag rather than a fling.
			l.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 1000, MotionEvent.ACTION_MOVE, x, y - k * 30, 0));
		}
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, x, y - 150, 0));
	}

	/** Scrolls to the end: the footer shows until the next page has come. */
	private static void scrollToEnd(ListView l) {
		drag(l);
		// The footer must already show right after the drag, before the wait for it to go.
		assertTrue(loading(l));
		TestSupport.await(() -> !loading(l));
	}

	@Test
	public void discussionsPageOpenThreadProfileAndShare() throws Exception {
		String[] me = login("ann");
		for (int k = 1; k <= 11; k++) {
			ask(me, "Ann question " + k);
		}
		String[] bob = user("bob");
		String bobs = ApiService.askQuestion(bob[0], "Bob asks", "2").getString("question_id");
		DiscussionActivity mine = start(DiscussionActivity.class, "type", "myquest");
		ListView l = list(mine, R.id.list_discussion, 1);
		// Eleven questions and a page of 10 give 10 rows at first, newest first, so question 11
		// heads the list.
		assertEquals(10, rows(l));
		assertEquals("Ann question 11", text(row(l, 0), R.id.textViewquestion));
		scrollToEnd(l);
		// The second page adds the remaining question as row 10.
		assertEquals(11, rows(l));
		assertEquals("Ann question 1", text(row(l, 10), R.id.textViewquestion));
		View add = mine.findViewById(R.id.imageView1_adddisc);
		assertEquals(View.VISIBLE, add.getVisibility());
		add.performClick();
		started(mine, AskQuestionActivity.class);

		DiscussionActivity all = start(DiscussionActivity.class, "type", "all");
		l = list(all, R.id.list_discussion, 1);
		View r = row(l, 0);
		assertEquals("Bob asks", text(r, R.id.textViewquestion));
		assertEquals("bob Tester", text(r, R.id.textView1name));
		assertEquals("Pranayama", text(r, R.id.textView2_questcat));
		assertEquals("0 Like,0 Answer", text(r, R.id.textView1namepp));
		r.findViewById(R.id.textView_disc_share).performClick();
		assertTrue(sharedText(all).startsWith("Bob asks"));
		r.findViewById(R.id.textView1name).performClick();
		assertEquals(bob[0], started(all, UserProfileActivity.class).getStringExtra("userid"));
		r.findViewById(R.id.lncover_discussion).performClick();
		Intent thread = started(all, DiscussionSubActivity.class);
		assertEquals(bobs, thread.getStringExtra("question_id"));
		assertEquals("Bob asks", thread.getStringExtra("question"));
		assertEquals("all", thread.getStringExtra("type"));
		// The test expects opening a thread to finish the list screen.
		assertTrue(all.isFinishing());
	}

	@Test
	public void threadShowsAnswersAndTakesANewOne() throws Exception {
		// One user asks, a second answers, and a third logged-in user views the thread, so the
		// names that show are not the viewer's own.
		String q = ask(user("cid"), "Cid asks");
		ApiService.answerQuestion(user("dan")[0], "Dan answers", q);
		login("eve");
		DiscussionActivity all = start(DiscussionActivity.class, "type", "all");
		tap(list(all, R.id.list_discussion, 1), 0, R.id.lncover_discussion);
		DiscussionSubActivity sub = open(all, DiscussionSubActivity.class);
		// Row 0 is the question; rows from 1 on are its answers.
		ListView l = list(sub, R.id.sub_list_discussion, 2);
		assertEquals("Cid asks", text(row(l, 0), R.id.textViewquestion_sub));
		assertEquals("0 Like,1 Answer", text(row(l, 0), R.id.textView1namepp_sub));
		assertEquals("Dan answers", text(row(l, 1), R.id.text_anssub_answer));
		type(sub, R.id.editT_submitanswer, "Eve answers");
		sub.findViewById(R.id.imageView_postanswer).performClick();
		TestSupport.await(() -> l.getCount() == 3);
		assertEquals("Eve answers", text(row(l, 2), R.id.text_anssub_answer));
		assertEquals("eve Tester", text(row(l, 2), R.id.text_anssub_name));
		// The new answer is expected at index 1, after the one seeded earlier.
		assertEquals("Eve answers", ApiService.getAnswers("", q).get(1).getAnswer());
		type(sub, R.id.editT_submitanswer, "Eve again");
		fails(() -> sub.findViewById(R.id.imageView_postanswer).performClick(),
				() -> l.getCount() + " " + ((TextView) sub.findViewById(R.id.editT_submitanswer)).getText());
	}

	@Test
	public void onlineTipsShowPhotoTipsAnswersAndOpenThreadProfileAndAdd() throws Exception {
		String[] fay = user("fay");
		String t = tip(fay, "Fay tip");
		ApiService.answerQuestion(user("gus")[0], "Gus comments", t);
		login("hal");
		OnlineTipsActivity tips = start(OnlineTipsActivity.class);
		ListView l = list(tips, R.id.list_discussion, 1);
		View r = row(l, 0);
		assertEquals("Fay tip", text(r, R.id.onl_textViewquestion));
		assertEquals("0 Like,1 Comment", text(r, R.id.onl_textView1namepp));
		r.findViewById(R.id.onl_textView_disc_share).performClick();
		assertTrue(sharedText(tips).startsWith("Fay tip"));
		r.findViewById(R.id.onl_lncover_discussion).performClick();
		assertEquals(t, started(tips, DiscussionSubActivity.class).getStringExtra("question_id"));
		r.findViewById(R.id.onl_textView1name).performClick();
		assertEquals(fay[0], started(tips, UserProfileActivity.class).getStringExtra("userid"));
		r.findViewById(R.id.onl_image_n_question).performClick();
		assertEquals(fay[0], started(tips, UserProfileActivity.class).getStringExtra("userid"));
		tips.findViewById(R.id.imageView1_adddisc).performClick();
		started(tips, AddTipsActivity.class);

		// Opening the answers reveals the comment panel with its own list, separate from the tip
		// list.
		r.findViewById(R.id.onl_textView_disc_answer).performClick();
		assertEquals(View.VISIBLE, tips.findViewById(R.id.panel_searchlayout).getVisibility());
		ListView answers = list(tips, R.id.list_commenttt, 1);
		assertEquals("Gus comments", text(row(answers, 0), R.id.text_anssub_answer));
		type(tips, R.id.editT_submitanswercmt, "Hal comments");
		tips.findViewById(R.id.imageView_postanswercmt).performClick();
		TestSupport.await(() -> answers.getCount() == 2);
		assertEquals("Hal comments", text(row(answers, 1), R.id.text_anssub_answer));
		assertEquals(2, ApiService.getAnswers("", t).size());

		// An answer posted before any answers have loaded since the start: the panel opened offline.
		OnlineTipsActivity.commentAdapter = null;
		OnlineTipsActivity again = start(OnlineTipsActivity.class);
		ListView l2 = list(again, R.id.list_discussion, 1);
		ConnectivityManager cm = (ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so that it can be restored after the offline tap.
		android.net.NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(l2, 0, R.id.onl_textView_disc_answer);
		offline();
		shadowOf(cm).setActiveNetworkInfo(net);
		type(again, R.id.editT_submitanswercmt, "Hal again");
		again.findViewById(R.id.imageView_postanswercmt).performClick();
		// The comment field clears once the post is sent, so the test waits for that before asking
		// the server.
		TestSupport.await(() -> text(again.getWindow().getDecorView(), R.id.editT_submitanswercmt).isEmpty());
		// The tapped row's Video id is the tip the comment should land on.
		java.util.ArrayList<com.model.ContentItem> sent = ApiService.getAnswers("", ((Video) l2.getItemAtPosition(0)).getId());
		assertEquals("Hal again", sent.get(sent.size() - 1).getAnswer());
	}

	@Test
	public void userProfileShowsQuestionsAndAnswersTabs() throws Exception {
		String[] ivy = user("ivy");
		String q = ask(ivy, "Ivy first");
		ApiService.askQuestion(ivy[0], "Ivy second", "7");
		ApiService.answerQuestion(ivy[0], "Ivy answers", q);
		// The profile screen is started with its extras given directly, with no tap.
		UserProfileActivity p = start(UserProfileActivity.class, "username", "ivy Tester", "userimage", "", "userid", ivy[0]);
		ListView l = list(p, R.id.list_allquesans, 2);
		assertEquals("ivy Tester", ((TextView) p.findViewById(R.id.user_textView1_myacc_name)).getText().toString());
		assertEquals(2, l.getCount());
		assertEquals("Ivy second", text(row(l, 0), R.id.user_textViewquestion));
		assertEquals("Stress and Sleep", text(row(l, 0), R.id.user_textView2_questcat));
		assertEquals("0 Like,1 Answer", text(row(l, 1), R.id.user_textView1namepp));
		// The answers tab swaps the same list's rows: two questions become one answer, and the
		// questions tab restores two.
		p.findViewById(R.id.textView_anser_user).performClick();
		assertEquals(1, l.getCount());
		assertEquals("Ivy answers", text(row(l, 0), R.id.ans_text_anssub_answer));
		p.findViewById(R.id.textView_quest_user).performClick();
		assertEquals(2, l.getCount());
	}

	@Test
	public void categoriesFilterAsTypedAndReturnThePick() {
		AskQuestionActivity ask = start(AskQuestionActivity.class);
		ask.findViewById(R.id.ask_category_button).performClick();
		// The pick's intent is used to build the category screen, as the system would.
		ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
		SelectCategoryActivity cats = Robolectric.buildActivity(SelectCategoryActivity.class, pick.intent).setup().get();
		// The test waits for at least 7 categories before filtering.
		ListView l = list(cats, R.id.cat_list, 7);
		assertEquals("Asanas", text(row(l, 0), R.id.txt_catitem));
		EditText search = cats.findViewById(R.id.cat_editText_search);
		search.append("M");
		// Each appended letter narrows the list at once: "M" leaves 3 names and "Me" leaves 1.
		assertEquals(3, l.getCount());
		search.append("e");
		assertEquals(1, l.getCount());
		assertEquals("Meditation", text(row(l, 0), R.id.txt_catitem));
		l.performItemClick(row(l, 0), 0, 0);
		assertTrue(cats.isFinishing());
		// The picked name and its id come back with result code 1.
		assertEquals(1, shadowOf(cats).getResultCode());
		Intent result = shadowOf(cats).getResultIntent();
		assertEquals("Meditation", result.getStringExtra("cat"));
		assertEquals("3", result.getStringExtra("cat_id"));
		// Feeding the result back must relabel the category button with the picked name.
		shadowOf(ask).receiveResult(pick.intent, 1, result);
		assertEquals("Meditation", ((TextView) ask.findViewById(R.id.ask_category_button)).getText().toString());
	}

	/** Taps the category button and answers the pick as SelectCategoryActivity does. */
	private static void pickCategory(Activity a, int button) {
		a.findViewById(button).performClick();
		// Answers with result code 1 and the same extras that the category screen returns.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 1,
				new Intent().putExtra("cat", "Mudras").putExtra("cat_id", "4"));
	}

	@Test
	public void askQuestionChecksFieldsAndPosts() throws Exception {
		String[] me = login("jon");
		AskQuestionActivity ask = start(AskQuestionActivity.class);
		View submit = ask.findViewById(R.id.ask_submit_button);
		submit.performClick();
		assertEquals("Please Enter Question", ShadowToast.getTextOfLatestToast());
		type(ask, R.id.ask_question_text, "Jon asks");
		submit.performClick();
		assertEquals("Please Select Category", ShadowToast.getTextOfLatestToast());
		pickCategory(ask, R.id.ask_category_button);
		submit.performClick();
		// Waits until the latest dialog is no longer the progress dialog, which means the server
		// has answered.
		TestSupport.await(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		assertEquals("Your Question is now Submitted!", dialogText());
		// Page 0 of the user's questions, newest first, so index 0 is the question just posted.
		Video q = ApiService.getQuestions(me[0], "myquest", 0).get(0);
		assertEquals("Jon asks", q.getQuestion());
		assertEquals("Mudras", q.getCategory());
	}

	@Test
	public void addTipPostsTextCategoryAndPickedPhoto() throws Exception {
		String[] me = login("kim");
		Robolectric.setupContentProvider(Gallery.class, "comm.gallery");
		AddTipsActivity add = start(AddTipsActivity.class);
		View submit = add.findViewById(R.id.addtip_submit_button);
		type(add, R.id.addtip_text, "Kim tip");
		pickCategory(add, R.id.addtip_category_button);
		submit.performClick();
		assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.addtip_photo_button).performClick();
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Gallery ignores the Uri's path and always returns the shared JPEG.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://comm.gallery/images/1")));
		assertNotNull(((ImageView) add.findViewById(R.id.addtip_photo)).getDrawable());
		submit.performClick();
		TestSupport.await(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		assertEquals("Your Tip is now Submitted!", dialogText());
		Video t = ApiService.getImageQuestions(me[0], "4", 0).get(0);
		assertEquals("Kim tip", t.getQuestion());
		// The saved photo must be readable as an image at the URL the server gives.
		assertNotNull(ImageIO.read(new java.net.URL(t.getPhoto())));
	}

	@Test
	public void likesToggleAndMoveTheCountByOne() throws Exception {
		String[] me = login("lee");
		tip(me, "Lee tip");
		ApiService.answerQuestion(user("max")[0], "Max answers", ask(me, "Lee asks"));
		DiscussionActivity mine = start(DiscussionActivity.class, "type", "myquest");
		ListView l = list(mine, R.id.list_discussion, 1);
		like(l, 0, R.id.textView_disc_like, R.id.textView1namepp, "1 Like,1 Answer");
		like(l, 0, R.id.textView_disc_like, R.id.textView1namepp, "0 Like,1 Answer");
		fails(() -> tap(l, 0, R.id.textView_disc_like), () -> text(row(l, 0), R.id.textView1namepp));
		tap(l, 0, R.id.lncover_discussion);
		ListView thread = list(open(mine, DiscussionSubActivity.class), R.id.sub_list_discussion, 2);
		like(thread, 0, R.id.textView_sub_like_quest, R.id.textView1namepp_sub, "1 Like,1 Answer");
		like(thread, 1, R.id.textv_ans_likecount, R.id.textv_ans_likecount, "1");
		like(thread, 1, R.id.textv_ans_likecount, R.id.textv_ans_likecount, "0");
		like(thread, 0, R.id.textView_sub_like_quest, R.id.textView1namepp_sub, "0 Like,1 Answer");
		// Both views are fetched before the taps, so the second tap goes out while the first
		// request is still in flight.
		View q = row(thread, 0), a = row(thread, 1);
		q.findViewById(R.id.textView_sub_like_quest).performClick();
		a.findViewById(R.id.textv_ans_likecount).performClick(); // before the question's like is back
		TestSupport.await(() -> text(row(thread, 1), R.id.textv_ans_likecount).equals("1"));
		// The question's like still lands even though the answer's like was sent during it.
		assertEquals("1 Like,1 Answer", text(row(thread, 0), R.id.textView1namepp_sub));
		fails(() -> tap(thread, 0, R.id.textView_sub_like_quest), () -> text(row(thread, 0), R.id.textView1namepp_sub));
		fails(() -> tap(thread, 1, R.id.textv_ans_likecount), () -> text(row(thread, 1), R.id.textv_ans_likecount));
		ListView tips = list(start(OnlineTipsActivity.class), R.id.list_discussion, 1);
		like(tips, 0, R.id.onl_textView_disc_like, R.id.onl_textView1namepp, "1 Like,0 Comment");
		// The server's own count confirms that the like was stored, not just shown.
		assertEquals("1", ApiService.getImageQuestions(me[0], "", 0).get(0).getLikeCount());
		like(tips, 0, R.id.onl_textView_disc_like, R.id.onl_textView1namepp, "0 Like,0 Comment");
	}

	@Test
	public void pagingAsksForTheNextPageAtTheEndAndStopsAtAnEmptyPage() throws Exception {
		// Eleven of each gives one page of 10 plus one more.
		String[] me = login("ned"), other = user("ola");
		for (int k = 1; k <= 11; k++) {
			ask(me, "Ned question " + k);
			tip(other, "Ola tip " + k);
		}
		ListView l = list(start(DiscussionActivity.class, "type", "myquest"), R.id.list_discussion, 1);
		assertEquals(10, rows(l));
		drag(l);
		assertTrue(loading(l));
		// While the page comes, the adapter keeps the rows the list was told of (else a layout throws).
		for (long end = System.currentTimeMillis() + 1500; l.getAdapter().getCount() == l.getCount() && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
		}
		assertEquals(l.getCount(), l.getAdapter().getCount());
		TestSupport.await(() -> !loading(l));
		assertEquals(11, rows(l));
		scrollToEnd(l);
		// The next page is empty, so the rows stay at 11 while the footer still shows and then
		// hides.
		assertEquals(11, rows(l));
		ListView tips = list(start(OnlineTipsActivity.class), R.id.list_discussion, 1);
		assertEquals(10, rows(tips));
		// The server is shared by every test in the class, so page 1 may hold tips from other
		// tests; its size is read rather than assumed.
		int more = ApiService.getImageQuestions(me[0], "", 1).size();
		// The page comes before the main thread runs again; the list must not see it change meanwhile.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		drag(tips);
		ShadowPausedAsyncTask.overrideExecutor(null);
		assertTrue(loading(tips));
		tips.onTouchModeChanged(true); // lays the rows out again: it throws if they changed unseen
		TestSupport.await(() -> !loading(tips));
		assertEquals(10 + more, rows(tips));
		// The first row of page 2 is expected to be the oldest tip from the other user.
		assertEquals("Ola tip 1", text(row(tips, 10), R.id.onl_textViewquestion));
		scrollToEnd(tips);
		assertEquals(10 + more, rows(tips));
	}

	/** The login prompt is showing; its accept opens LoginActivity, which returns ("other"). */
	private static void prompted(Activity a) {
		assertEquals(LOGIN, dialogText());
		// Accepting the prompt must start LoginActivity with type "other".
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_accepttimeslot).performClick();
		assertEquals("other", started(a, LoginActivity.class).getStringExtra("type"));
	}

	@Test
	public void loggedOutUsersAreAskedToLogIn() throws Exception {
		// No one logs in during this test, so every screen sees a logged-out user.
		String[] ann = user("oli");
		String q = ask(ann, "Oli asks");
		ApiService.answerQuestion(ann[0], "Oli answers", q);
		tip(ann, "Oli tip");
		DiscussionActivity all = start(DiscussionActivity.class, "type", "all");
		// The add button is hidden for a logged-out user.
		assertEquals(View.GONE, all.findViewById(R.id.imageView1_adddisc).getVisibility());
		ListView l = list(all, R.id.list_discussion, 1);
		tap(l, 0, R.id.textView_disc_like);
		prompted(all);
		tap(l, 0, R.id.lncover_discussion);
		DiscussionSubActivity sub = open(all, DiscussionSubActivity.class);
		ListView thread = list(sub, R.id.sub_list_discussion, 2);
		tap(thread, 0, R.id.textView_sub_like_quest);
		prompted(sub);
		tap(thread, 1, R.id.textv_ans_likecount);
		prompted(sub);
		type(sub, R.id.editT_submitanswer, "Not sent");
		sub.findViewById(R.id.imageView_postanswer).performClick();
		prompted(sub);
		OnlineTipsActivity tips = start(OnlineTipsActivity.class);
		assertEquals(View.GONE, tips.findViewById(R.id.imageView1_adddisc).getVisibility());
		l = list(tips, R.id.list_discussion, 1);
		tap(l, 0, R.id.onl_textView_disc_like);
		prompted(tips);
		tap(l, 0, R.id.onl_textView_disc_answer);
		type(tips, R.id.editT_submitanswercmt, "Not sent");
		tips.findViewById(R.id.imageView_postanswercmt).performClick();
		prompted(tips);
		// Only the seeded answer exists, so the logged-out posts reached the server never.
		assertEquals(1, ApiService.getAnswers("", q).size());
	}

	/** The no-network dialog is showing (then closed, so that the next one is seen anew). */
	private static void offline() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("Please check your internet connection and try again.", shadowOf(d).getMessage().toString());
		// Dismissed so that if the next action shows no dialog, the isShowing check fails instead
		// of passing.
		d.dismiss();
	}

	@Test
	public void withoutNetworkTheScreensShowTheDialogAndSendNothing() throws Exception {
		String[] me = login("pat");
		tip(me, "Pat tip");
		ask(me, "Pat asks");
		DiscussionActivity mine = start(DiscussionActivity.class, "type", "myquest");
		ListView l = list(mine, R.id.list_discussion, 1);
		OnlineTipsActivity tips = start(OnlineTipsActivity.class);
		ListView tl = list(tips, R.id.list_discussion, 1);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The lists loaded while online; every step after this is expected to show the dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(l, 0, R.id.textView_disc_like);
		offline();
		tap(l, 0, R.id.lncover_discussion);
		DiscussionSubActivity sub = open(mine, DiscussionSubActivity.class);
		offline();
		type(sub, R.id.editT_submitanswer, "Not sent");
		sub.findViewById(R.id.imageView_postanswer).performClick();
		offline();
		tap(tl, 0, R.id.onl_textView_disc_like);
		offline();
		tap(tl, 0, R.id.onl_textView_disc_answer);
		offline();
		// Even a drag to load the next page shows the dialog while offline.
		drag(tl);
		offline();
		start(DiscussionActivity.class, "type", "all");
		offline();
		start(OnlineTipsActivity.class);
		offline();
		start(SelectCategoryActivity.class);
		offline();
		AskQuestionActivity ask = start(AskQuestionActivity.class);
		type(ask, R.id.ask_question_text, "Not sent");
		pickCategory(ask, R.id.ask_category_button);
		ask.findViewById(R.id.ask_submit_button).performClick();
		offline();
		assertEquals("0 Like,0 Answer", text(row(l, 0), R.id.textView1namepp));
		Video q = ApiService.getQuestions(me[0], "myquest", 0).get(0);
		// Nothing reached the server: the question is unchanged, both of its counts are 0, and the
		// tip has no like.
		assertEquals("Pat asks|0|0|0", q.getQuestion() + "|" + q.getLikeCount() + "|" + q.getAnswerCount() + "|" + ApiService.getImageQuestions(me[0], "", 0).get(0).getLikeCount());
	}
}
