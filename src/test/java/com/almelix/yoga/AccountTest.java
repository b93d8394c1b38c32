/*
 * Robolectric tests that drive the account screens through their views against a
 * TestSupport.Server started once for the class. account() signs a user up through signUp and
 * opens the mailed verify link, and myAccount logs that user in and builds the MyAccountActivity
 * that was started. submit taps a button, waits for the progress dialog to close and returns the
 * message dialog's text. All tests share the server, the seen set and the users counter, so each
 * test makes fresh addresses and they never collide on the server.
 */
package com.almelix.yoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.utils.SessionPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** Login, signup with a picture, forgotten and changed password, My Account, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * PW is the password of every account these helpers create; SIGNED and SENT are the dialog
	 * texts the test expects.
	 */
	static final String PW = "pw1", SIGNED = "You are successfully signup.please Check your email and verify.",
			SENT = "Your requested information has Been Sent on your email id. Check your inbox or spam.";
	/**
	 * Field ids are listed in the order that fill and checkFields take their values; the last id
	 * of SIGNUP and of CHANGE is the repeat field that checkFields alters for the mismatch case.
	 */
	static final int[] LOGIN = {R.id.ed_email_login, R.id.ed_password_login};
	static final int[] SIGNUP = {R.id.ed_fname_signup, R.id.ed_lname_signup, R.id.ed_email_signup, R.id.ed_password_signup, R.id.ed_repassword_signup};
	static final int[] CHANGE = {R.id.chpass_old, R.id.chpass_new, R.id.chpass_repeat};
	static TestSupport.Server server;
	/**
	 * Links that mailed has already returned, so a later call waits for a new mail instead of
	 * giving the same link twice; it is static so it spans every test that shares the server.
	 */
	static final Set<String> seen = new HashSet<String>();
	static int users;

	/** The gallery's provider: a picked image's Uri carries its file path, given back in MediaStore's DATA column; "/none", "/norow" and "/nocolumn" give no cursor, no row, no such column. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			String path = uri.getPath();
			if (path.equals("/none")) {
				return null;
			}
			// Each row holds one value, so the app's query must ask for exactly one column or
			// MatrixCursor.addRow throws; for "/nocolumn" the only column is _id, so the requested
			// column is missing.
			MatrixCursor cursor = new MatrixCursor(path.equals("/nocolumn") ? new String[] {"_id"} : columns);
			// For "/norow" the cursor has the requested column but is empty.
			if (!path.equals("/norow")) {
				cursor.addRow(new Object[] {path});
			}
			return cursor;
		}
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@BeforeClass
	public static void startServer() throws Exception {
		server = new TestSupport.Server();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void gallery() {
		Robolectric.setupContentProvider(Gallery.class, "gallery");
	}

	@Test
	public void loginSavesUserAndOpensMyAccount() throws Exception {
		String email = account();
		Context c = myAccount(email, PW);
		assertEquals("Asha Rao", SessionPrefs.getFname(c) + " " + SessionPrefs.getLname(c));
		// The saved picture is expected to be a URL on the local server with a numeric photo id.
		assertTrue(SessionPrefs.getProfilePic(c).matches("http://localhost:\\d+/photos/\\d+\\.jpg"));
		assertTrue(SessionPrefs.getUserId(c).matches("\\d+"));
		// With no type extra, the test expects a successful login to finish the screen and start
		// nothing.
		LoginActivity l = login(null);
		assertNull(logIn(l, email, PW));
		assertTrue(l.isFinishing());
		assertNull(shadowOf(l).getNextStartedActivity());
	}

	@Test
	public void signupWithPictureMailsCheckLink() throws Exception {
		String email = newEmail();
		SignupActivity a = signUp(email, SIGNED);
		// pickPicture supplies a JPEG 400 pixels wide, so this checks that the screen shows a
		// bitmap scaled to 350.
		assertEquals(350, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageView1_singnup)).getDrawable()).getBitmap().getWidth());
		// Accepting the success dialog is expected to close the signup screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_accepttimeslot).performClick();
		assertTrue(a.isFinishing());
		assertTrue(TestSupport.Server.open(mailed("/verify?token=")).contains(email + " is verified"));
	}

	@Test
	public void forgottenPasswordMailsResetLink() throws Exception {
		String email = account();
		ForgetActivity f = tap(login("myaccount"), R.id.textView1lgn_forgot, ForgetActivity.class);
		fill(f, new int[] {R.id.editText1_forget}, email);
		assertEquals(SENT, submit(f, R.id.button1_doneforget));
		assertTrue(TestSupport.Server.open(mailed("/reset?token=")).contains("New password for " + email));
	}

	@Test
	public void changedPasswordReplacesOldOne() throws Exception {
		String email = account();
		ChangePasswordActivity c = tap(myAccount(email, PW), R.id.textView2_chngpass, ChangePasswordActivity.class);
		fill(c, CHANGE, PW, "pw2", "pw2");
		assertEquals("Your Password is changed", submit(c, R.id.chpass_submit_button));
		// After the change, the old password is expected to be refused with "Something Wrong".
		assertEquals("Something Wrong", logIn(login("other"), email, PW));
		LoginActivity l = login("other");
		assertNull(logIn(l, email, "pw2"));
		assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
		assertTrue(l.isFinishing());
		assertNull(shadowOf(l).getNextStartedActivity());
	}

	@Test
	public void myAccountShowsUserAndStartsItsScreens() throws Exception {
		MyAccountActivity m = myAccount(account(), PW);
		assertEquals("Asha Rao", ((TextView) m.findViewById(R.id.textView1_myacc_name)).getText().toString());
		ImageView picture = (ImageView) m.findViewById(R.id.imageView1_myaccount);
		// The picture arrives asynchronously through Universal Image Loader, so the test polls
		// until the view holds its rounded drawable.
		TestSupport.await(() -> picture.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		// Each entry is {tapped view id, activity expected to start, expected "type" extra or
		// null}.
		Object[][] taps = {{R.id.textView2_myquestion, DiscussionActivity.class, "myquest"}, {R.id.textdiscussion_acc, DiscussionActivity.class, "all"},
				{R.id.textvaskquestion, AskQuestionActivity.class, null}, {R.id.textvaddtips, AddTipsActivity.class, null},
				{R.id.textvviewtips, OnlineTipsActivity.class, null}, {R.id.textView2_chngpass, ChangePasswordActivity.class, null},
				{R.id.textvlogout, LoginActivity.class, "myaccount"}};
		for (Object[] t : taps) {
			m.findViewById((Integer) t[0]).performClick();
			Intent started = shadowOf(m).getNextStartedActivity();
			assertEquals(((Class<?>) t[1]).getName(), started.getComponent().getClassName());
			// getStringExtra returns null when the extra is absent, which is what the null entries
			// match.
			assertEquals(t[2], started.getStringExtra("type"));
		}
		assertTrue(m.isFinishing());
		// The concatenation is "" only if logout emptied all four login fields.
		assertEquals("", SessionPrefs.getUserId(m) + SessionPrefs.getFname(m) + SessionPrefs.getLname(m) + SessionPrefs.getProfilePic(m));
	}

	@Test
	public void emptyFieldsToastTheirOwnName() throws Exception {
		LoginActivity l = login("myaccount");
		checkFields(l, R.id.button1_login, LOGIN, new String[] {"a@b.c", PW}, "Please Enter Email", "Please Enter Password");
		SignupActivity s = tap(l, R.id.textView1_lgcrtaccc, SignupActivity.class);
		checkFields(s, R.id.button1_signupdone, SIGNUP, new String[] {"Asha", "Rao", "a@b.c", PW, PW}, "Please Enter First name",
				"Please Enter Last name", "Please Enter Email", "Please Enter Password", "Please Re Enter Password", "Password Does not match");
		fill(s, SIGNUP, "Asha", "Rao", "a@b.c", PW, PW);
		// None of these three answers gives a usable file (no cursor, no row, no column), so no
		// picture gets set and the submit that follows toasts for one.
		for (String path : new String[] {"/none", "/norow", "/nocolumn"}) {
			s.findViewById(R.id.imageView1_singnup).performClick();
			shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + path)));
		}
		assertEquals("Please Select Profile Pic", toast(s, R.id.button1_signupdone));
		checkFields(tap(l, R.id.textView1lgn_forgot, ForgetActivity.class), R.id.button1_doneforget, new int[] {R.id.editText1_forget},
				new String[] {"a@b.c"}, "Please Enter Email");
		// Built with no extras and no login, because the test expects the field checks to toast
		// before any request is made.
		checkFields(Robolectric.buildActivity(ChangePasswordActivity.class).setup().get(), R.id.chpass_submit_button, CHANGE,
				new String[] {PW, "pw2", "pw2"}, "Please Enter Old Password", "Please Enter New Password", "Please Re Enter New Password",
				"Password Does not match");
	}

	@Test
	public void offlineShowsNoNetworkDialog() throws Exception {
		// A null active network makes the screens see no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LoginActivity l = login("myaccount");
		fill(l, LOGIN, "a@b.c", PW);
		SignupActivity s = tap(l, R.id.textView1_lgcrtaccc, SignupActivity.class);
		pickPicture(s);
		fill(s, SIGNUP, "Asha", "Rao", "a@b.c", PW, PW);
		ForgetActivity f = tap(l, R.id.textView1lgn_forgot, ForgetActivity.class);
		fill(f, new int[] {R.id.editText1_forget}, "a@b.c");
		ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		fill(c, CHANGE, PW, "pw2", "pw2");
		Object[][] screens = {{l, R.id.button1_login}, {s, R.id.button1_signupdone}, {f, R.id.button1_doneforget}, {c, R.id.chpass_submit_button}};
		for (Object[] screen : screens) {
			((Activity) screen[0]).findViewById((Integer) screen[1]).performClick();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			assertEquals("Please check your internet connection and try again.", shadowOf(d).getMessage().toString());
			// Dismissed so that if the next tap shows no dialog, the isShowing check fails on this
			// closed one instead of passing.
			d.dismiss();
		}
	}

	@Test
	public void serverAnswersHaveTheirOwnMessages() throws Exception {
		String email = newEmail();
		signUp(email, SIGNED);
		// The link is taken but not opened, so this account stays unverified for the next login.
		String check = mailed("/verify?token=");
		assertEquals("Please Verify your Email Address", logIn(login("myaccount"), email, PW));
		signUp(email, "This Mail id is already exist!");
		// Opening the link now verifies the account, so the later logins get past the verify
		// check.
		TestSupport.Server.open(check);
		assertEquals("User Not Found", logIn(login("myaccount"), "x" + email, PW));
		assertEquals("Something Wrong", logIn(login("myaccount"), email, "wrong"));
		// None of the failed logins saved a user id.
		assertEquals("", SessionPrefs.getUserId(RuntimeEnvironment.getApplication()));
		ForgetActivity f = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		fill(f, new int[] {R.id.editText1_forget}, "x" + email);
		assertEquals("Email doesn't exist.", submit(f, R.id.button1_doneforget));
		ChangePasswordActivity c = tap(myAccount(email, PW), R.id.textView2_chngpass, ChangePasswordActivity.class);
		fill(c, CHANGE, "wrong", "pw2", "pw2");
		assertEquals("Old Password is wrong", submit(c, R.id.chpass_submit_button));
	}

	@Test
	public void failedRequestsShowSomethingWrong() throws Exception {
		// up is the server address that the app reads from the system property yoga.server.
		String email = account(), up = System.getProperty("yoga.server"), down;
		// Port 0 takes a free port; the socket is closed at once, so nothing listens there and
		// requests to down fail to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			down = "http://localhost:" + closed.getLocalPort() + "/";
		}
		SignupActivity s = tap(login("myaccount"), R.id.textView1_lgcrtaccc, SignupActivity.class);
		pickPicture(s);
		fill(s, SIGNUP, "Asha", "Rao", email, PW, PW);
		ForgetActivity f = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		fill(f, new int[] {R.id.editText1_forget}, "x" + email);
		try {
			// The order down, up, down checks that the same two screens recover after a failure
			// and then fail again.
			for (String server : new String[] {down, up, down}) {
				System.setProperty("yoga.server", server);
				boolean failing = server.equals(down);
				assertEquals(failing ? "Something Wrong" : "This Mail id is already exist!", submit(s, R.id.button1_signupdone));
				assertEquals(failing ? "Something Wrong" : "Email doesn't exist.", submit(f, R.id.button1_doneforget));
			}
		} finally {
			// Restored even when an assertion fails, so later tests still reach the server.
			System.setProperty("yoga.server", up);
		}
	}

	@Test
	public void categoriesMatchAWholeNameAndTypingOfflineKeepsTheScreen() {
		SelectCategoryActivity cats = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
		ListView l = cats.findViewById(R.id.cat_list);
		TestSupport.await(() -> l.getAdapter() != null);
		((EditText) cats.findViewById(R.id.cat_editText_search)).setText("Meditation");
		// The whole name "Meditation" leaves exactly one category.
		assertEquals(1, l.getCount());
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SelectCategoryActivity off = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
		((EditText) off.findViewById(R.id.cat_editText_search)).setText("Med");
	}

	/** A new user signed up through the app and checked through the mailed link; its password is PW. */
	private static String account() throws Exception {
		String email = newEmail();
		signUp(email, SIGNED);
		assertTrue(TestSupport.Server.open(mailed("/verify?token=")).contains(email + " is verified"));
		return email;
	}

	private static String newEmail() {
		// The counter and nanoTime together give an unused address; for example, the third call
		// gives "user3." followed by the current nanoTime and "@mail.test".
		return "user" + (++users) + "." + System.nanoTime() + "@mail.test";
	}

	/** Signup, opened from the login screen's link, with a picked picture; returns after the server's answer shows. */
	private static SignupActivity signUp(String email, String answer) throws Exception {
		SignupActivity a = tap(login("myaccount"), R.id.textView1_lgcrtaccc, SignupActivity.class);
		pickPicture(a);
		fill(a, SIGNUP, "Asha", "Rao", email, PW, PW);
		assertEquals(answer, submit(a, R.id.button1_signupdone));
		return a;
	}

	/** Answers the picture pick with a content Uri whose DATA column names a small JPEG file. */
	private static void pickPicture(SignupActivity a) throws Exception {
		a.findViewById(R.id.imageView1_singnup).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The temp file is deleted when the JVM exits.
		File file = File.createTempFile("picked", ".jpg");
		file.deleteOnExit();
		// A 400×300 all-black image written as JPEG, so the picked file really decodes.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
		// The Uri path is the file's path, which Gallery hands back in the DATA column.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + file.getPath())));
	}

	private static LoginActivity login(String type) {
		// A null type is stored as a null extra, so the screen sees no type.
		return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("type", type)).setup().get();
	}

	private static String logIn(LoginActivity a, String email, String password) {
		fill(a, LOGIN, email, password);
		// submit returns null when no message dialog followed the progress dialog, which a
		// successful login produces.
		return submit(a, R.id.button1_login);
	}

	/** Logs in as InfoActivity's prompt asks (type "myaccount") and opens the started My Account. */
	private static MyAccountActivity myAccount(String email, String password) {
		LoginActivity a = login("myaccount");
		assertNull(logIn(a, email, password));
		assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		return started(a, MyAccountActivity.class);
	}

	private static <T extends Activity> T tap(Activity from, int view, Class<T> cls) {
		from.findViewById(view).performClick();
		return started(from, cls);
	}

	private static <T extends Activity> T started(Activity from, Class<T> cls) {
		// Robolectric's getNextStartedActivity removes the intent it returns, so each started
		// intent is read once and a second call gets the next one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void fill(Activity a, int[] fields, String... values) {
		// values must have at least fields.length entries, since value i goes into field i.
		for (int i = 0; i < fields.length; i++) {
			((EditText) a.findViewById(fields[i])).setText(values[i]);
		}
	}

	private static String toast(Activity a, int button) {
		a.findViewById(button).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Each field left empty in turn toasts its own text; then, if given, the repeated field differing toasts the last text. */
	private static void checkFields(Activity a, int button, int[] fields, String[] values, String... toasts) {
		// The values are cloned each round so that only one field differs. For login, with 2
		// fields and 2 toasts, round 0 empties the email and round 1 the password. For signup,
		// with 5 fields and 6 toasts, round 5 sets the repeat password to "other", and that toasts
		// the mismatch text.
		for (int i = 0; i < toasts.length; i++) {
			String[] v = values.clone();
			if (i < fields.length) {
				v[i] = "";
			} else {
				v[fields.length - 1] = "other";
			}
			fill(a, fields, v);
			assertEquals(toasts[i], toast(a, button));
		}
	}

	/** Taps submit and waits out the progress dialog: the message dialog's text, or null when none showed. */
	private static String submit(Activity a, int button) {
		a.findViewById(button).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The message carries the latest toast, so when a field check stopped the request, the
		// failure shows why nothing was sent.
		assertTrue("not sent: " + ShadowToast.getTextOfLatestToast(), progress instanceof ProgressDialog && progress.isShowing());
		TestSupport.await(() -> !progress.isShowing());
		Dialog shown = ShadowDialog.getLatestDialog();
		// If the latest dialog is still the progress dialog, no message dialog opened, so the
		// result is null.
		return shown == progress ? null : ((TextView) shown.findViewById(R.id.textVidialogtwo)).getText().toString();
	}

	/** The link of the newest mail not yet taken (the console is read as the server prints). */
	private static String mailed(String path) {
		String[] link = new String[1];
		// seen.add is false for a link already taken, so await keeps polling mailedLink until a
		// new link appears; the one-slot array lets the lambda hand the link out.
		TestSupport.await(() -> seen.add(link[0] = server.mailedLink(path)));
		return link[0];
	}
}
