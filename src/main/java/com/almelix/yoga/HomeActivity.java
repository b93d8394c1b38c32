/*
 * Shows a searchable list of titled video ids under a banner ad, and turns the back key into a
 * dialog with store links until the user chooses Exit. onCreate pairs titles[n] with videoIds[n]
 * into maps keyed "name" and "id", keeps them all in allItems, and gives displayedItems to the
 * adapter. Each search text change refills displayedItems from allItems with a case-insensitive
 * substring match. exitMode is shared by the dialog's Exit button and onBackPressed: only after
 * Exit sets it does a back press reach the default handling.
 */
package com.almelix.yoga;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,
		TextWatcher {

	/**
	 * Holds displayedItems, so it must be notified after that list is changed in place.
	 */
	private VideoListAdapter adapter;

	/**
	 * Full unfiltered list, built once in onCreate; every search filters from it, never from the
	 * previous result.
	 */
	private ArrayList<HashMap<String, String>> allItems;

	private ListView listView;

	/**
	 * The very list instance the adapter shows; it is cleared and refilled rather than replaced,
	 * so the adapter keeps seeing it.
	 */
	private ArrayList<HashMap<String, String>> displayedItems;

	ImageView firstAppImage, secondAppImage, thirdAppImage, statusMessageImage;

	Animation zoomInAnimation, zoomOutAnimation;

	/**
	 * 1 means a back press opens the dialog; the Exit button sets 2 so the next back press reaches
	 * super.onBackPressed.
	 */
	int exitMode = 1;

	private EditText searchEditText;

	Dialog rateDialog;
	/**
	 * Read from the "colors" preferences in onCreate, defaulting to 0 when a key is absent, and
	 * passed to the adapter.
	 */
	int textColor, backgroundColor;

	LinearLayout yogaPlusLayout, hindiJokesLayout, myDiaryLayout,
			billsReminderLayout, homeRemediesLayout, fourthAppLayout;

	/**
	 * Parallel to videoIds by index; onCreate reads videoIds[n] for each n below titles.length, so
	 * a title without a matching id makes that loop throw ArrayIndexOutOfBoundsException.
	 */
	private String[] titles = { "Yoga for Weight Loss", "Yoga for Obesity",
			"Pranayam", "Diabetes(Madhumeh Ke Liye)",
			"Yoga for Skin Diseases", "Cure Pimples",
			"Cure for all Eye Problems",
			"Asans for back pain, sciatica and other backaches ",
			"Kapalbhati Pranayam", "Anuloma Viloma Pranayama",
			"Natural Methods to cure Cholesterol", "Yoga for Restful Sleep",
			"Yoga for the Youth", "Yoga for  Hepatitis",
			"Baba Ramdev Yoga Camp at BhavNagar",
			"Yoga for High Blood Pressure",
			"Yoga for Various Ailments (Vividh Rogon Ke Liye)",
			"Yoga for Stomach Ailments (Udar Rogon Ke Liye)",
			"Yoga for the Vertebral Column (Spinal Cord)",
			"Yoga for Children (Bachchon Ke Liye)",
			"Easy Exercises for Lower Back & Spinal Chord",
			"Easy Exercises for Stomach and Waist",
			"Yoga to cure migraine and headache",
			"Yoga for Parkinson's Disease and Paralysis",
			"Yoga for Cancer (Hindi) - Yoga Health Fitness",
			"Cure of Constipation by yoga Baba Ramdev",
			"Yoga for Children to increase Height, Memory",
			"Yoga for leucoderma(Safed daag ke liye)", "Bhramari Pranayama",
			"Yoga for Constipation & Piles(Kabz Aur Bavasir)",
			"Solution for Hernia Baba Ramdev Yoga",
			"Natural Methods to cure Hairfall",
			"Ramdev Yoga Natural Methods Home Remedies to cure Piles",
			"Asans for back pain, sciatica and other backaches",
			"Natural Methods to cure Sinus", "Vaman Kriya & Neti Kriya",
			"Cure for Alopecia, Hairfall, Baldness",
			"Yoga Science, Pranayam & Yoga Asanas", "12 Aasans to do daily",
			"How to do ,Surya Namaskar" };

	private String[] videoIds = { "X60WNiHqOwg", "G_NLtF6e4-I", "HeJ1A497_LA",
			"GnfznPLOlJo", "v03ULMFNKFM", "GhqtyaVvs-s", "gs-x4tNIGbw",
			"osR7qn6a28Q", "6ZwgFiQuZME", "NxbylqGXtpU", "r--9agE1u-k",
			"ROxTcmwUFbA", "mLsr6lC1_A0", "3X5vtEa-37k", "ZM5CM3hyDx8",
			"A_iJQeRIr3c", "LqI9pk6OsEs", "osKNcMMsm9w", "MhV9gsESRjY",
			"jAHaWPuyNyo", "j9CiSPxODEs", "9DT6_p84yZc", "20FWlnfdPgA",
			"qDQWILL7ToU", "oYF8Y9GcwvI", "rr6JBTqas7I", "jAHaWPuyNyo",
			"n1FYLX8c2v4", "gwC1pBZwf54", "99nJOwc07_k", "dXfaKz5aCpw",
			"E8HxfvfDGuQ", "hmU6ShrMSFc", "osR7qn6a28Q", "xwB-41pRT2U",
			"giT0pojrteE", "tGl76tPNZJY", "rhRbpiWIR8k", "c2Af9PGAiF8",
			"MRRZztayqAk" };

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Builds a new Dialog on every call and reassigns the view and animation fields, so the
	 * listeners below always act on the newest dialog.
	 */
	protected void showRateDialog() {

		this.rateDialog = new Dialog(this);
		this.rateDialog.setContentView(R.layout.customdialog_layout);
		this.rateDialog.setTitle("Rate Us");
		hindiJokesLayout = (LinearLayout) this.rateDialog
				.findViewById(R.id.linearhghhjhj);
		myDiaryLayout = (LinearLayout) this.rateDialog
				.findViewById(R.id.linearLayout1fgd);

		firstAppImage = (ImageView) rateDialog.findViewById(R.id.imagefirst);
		secondAppImage = (ImageView) rateDialog.findViewById(R.id.imagesecond);

		yogaPlusLayout = (LinearLayout) rateDialog
				.findViewById(R.id.linearthirdk);
		fourthAppLayout = (LinearLayout) rateDialog
				.findViewById(R.id.linearfourthk);
		billsReminderLayout = (LinearLayout) rateDialog
				.findViewById(R.id.lineardialogapp1);
		homeRemediesLayout = (LinearLayout) rateDialog
				.findViewById(R.id.lineardialogapp2);
		thirdAppImage = (ImageView) rateDialog.findViewById(R.id.imagethirdk);
		statusMessageImage = (ImageView) rateDialog
				.findViewById(R.id.imagefourthk);

		TextView dialogTitle = (TextView) rateDialog
				.findViewById(R.id.textview_dialog_title);
		dialogTitle.setText("Download More App");
		zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);

		hindiJokesLayout.setAnimation(zoomInAnimation);
		hindiJokesLayout.setAnimation(zoomOutAnimation);
		yogaPlusLayout.setAnimation(zoomInAnimation);
		yogaPlusLayout.setAnimation(zoomOutAnimation);
		myDiaryLayout.setAnimation(zoomInAnimation);
		myDiaryLayout.setAnimation(zoomOutAnimation);
		statusMessageImage.setAnimation(zoomInAnimation);
		statusMessageImage.setAnimation(zoomOutAnimation);
		billsReminderLayout.setAnimation(zoomInAnimation);
		billsReminderLayout.setAnimation(zoomOutAnimation);
		homeRemediesLayout.setAnimation(zoomInAnimation);
		homeRemediesLayout.setAnimation(zoomOutAnimation);

		hindiJokesLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dismissed first so the dialog is already closed when the user comes back from
				// the store page.
				rateDialog.dismiss();
				// ACTION_VIEW on an https URI lets the system choose a handler; if no app can
				// handle it, startActivity throws ActivityNotFoundException.
				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.hindijokes"));

				startActivity(browse);

			}
		});
		myDiaryLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateDialog.dismiss();
				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.mydiary"));

				startActivity(browse);
			}
		});
		billsReminderLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateDialog.dismiss();
				Intent browse = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.billsreminder"));

				startActivity(browse);
			}
		});
		homeRemediesLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateDialog.dismiss();
				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.homeremedies"));

				startActivity(browse);
			}
		});

		yogaPlusLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateDialog.dismiss();
				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.yogaplus"));

				startActivity(browse);
			}
		});
		statusMessageImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateDialog.dismiss();
				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.sample.statusmessage"));

				startActivity(browse);
			}
		});

		// the two zoom animations restart each other so the app tiles keep pulsing
		zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Zoom-in has ended, so the same zoom-out object starts on all six layouts;
				// because the Animation objects are shared, the tiles pulse in step.
				hindiJokesLayout.startAnimation(zoomOutAnimation);
				myDiaryLayout.startAnimation(zoomOutAnimation);
				yogaPlusLayout.startAnimation(zoomOutAnimation);
				fourthAppLayout.startAnimation(zoomOutAnimation);
				billsReminderLayout.startAnimation(zoomOutAnimation);
				homeRemediesLayout.startAnimation(zoomOutAnimation);

			}
		});
		zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Mirror of the zoom-in listener: its end starts zoom-in again, closing the loop
				// for as long as the animations keep running.
				hindiJokesLayout.startAnimation(zoomInAnimation);
				myDiaryLayout.startAnimation(zoomInAnimation);
				yogaPlusLayout.startAnimation(zoomInAnimation);
				fourthAppLayout.startAnimation(zoomInAnimation);
				billsReminderLayout.startAnimation(zoomInAnimation);
				homeRemediesLayout.startAnimation(zoomInAnimation);
			}
		});

		TextView yesButton = (TextView) this.rateDialog
				.findViewById(R.id.button_dialog_yesn);
		// The positive button dismisses the dialog and opens a store page the same way the tiles
		// do.
		yesButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				rateDialog.dismiss();
				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.yoga"));

				startActivity(browse);
			}
		});
		TextView noButton = (TextView) this.rateDialog
				.findViewById(R.id.button_dialog_non);
		noButton.setText("Exit");
		noButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Must be set before onBackPressed is called, or that call would see 1 and open
				// the dialog again.
				exitMode = 2;
				rateDialog.dismiss();
				onBackPressed();
			}
		});
		rateDialog.show();

	}

	@Override
	public void onBackPressed() {
		// Every back press before Exit is chosen opens a fresh dialog instead of leaving.
		if (exitMode == 2) {
			super.onBackPressed();
		} else {

			showRateDialog();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		// Banner ad loaded with a default request as soon as the layout is set.
		AdView mAdView = (AdView) findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Colors saved under "text" and "background"; both default to 0 when not yet stored.
		SharedPreferences sharedPreferences = getSharedPreferences("colors", MODE_PRIVATE);
		sharedPreferences.edit();
		textColor = sharedPreferences.getInt("text", 0);
		backgroundColor = sharedPreferences
				.getInt("background", 0);

		if (textColor == 0) {
		}
		searchEditText = (EditText) findViewById(R.id.editText_search);
		// keep the keyboard hidden until the search field is touched
		searchEditText.setInputType(InputType.TYPE_NULL);
		searchEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On touch the field switches to plain text input so the keyboard can show, then
				// the event is forwarded by hand; returning true consumes it so the EditText does
				// not also handle it a second time.
				searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				searchEditText.onTouchEvent(event);
				return true;
			}
		});
		listView = (ListView) findViewById(R.id.list);
		displayedItems = new ArrayList<HashMap<String, String>>();
		allItems = new ArrayList<HashMap<String, String>>();
		// The same HashMap goes into both lists, so filtering re-adds references from allItems
		// without copying entries.
		for (int n = 0; n < titles.length; n++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("name", titles[n]);
			item.put("id", videoIds[n]);
			displayedItems.add(item);
			allItems.add(item);
		}
		new HashMap<String, String>();

		adapter = new VideoListAdapter(this, displayedItems, 1, textColor,
				backgroundColor);
		listView.setAdapter(adapter);

		// Taps on rows are routed to onItemClick of this activity.
		listView.setOnItemClickListener(HomeActivity.this);

		// Registered last, after the adapter exists, because onTextChanged calls
		// adapter.notifyDataSetChanged.
		searchEditText.addTextChangedListener(this);

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Debug logging of the raw callback arguments; the incremented count is used only for
		// logging.
		Log.d("HHHH", "H" + s + "  " + start + "  " + before + "  " + count);
		count = count + 1;
		String textstring = String.valueOf(s);
		Log.d("textlength", "" + count);
		Log.d("textstring", "" + textstring);
		// Cleared and rebuilt from allItems each time, so deleting characters widens the result
		// again.
		displayedItems.clear();

		for (int n = 0; n < allItems.size(); n++) {

			// Both the name and the search text are lowercased, so matching ignores case.
			String itemname = allItems.get(n).get("name").toLowerCase();

			// Only names at least as long as the whole search text are kept; a name that equals
			// the text stays.
			if (textstring.length() <= itemname.length()) {
				// Example: typing "Sinus" checks "natural methods to cure sinus".contains("sinus")
				// and keeps that row; empty text is contained in every name, so all rows come
				// back.
				if (itemname.contains(searchEditText.getText().toString()
						.toLowerCase())) {
					displayedItems.add(allItems.get(n));

				}
			}

		}
		// Tells the ListView that displayedItems changed so it redraws with the filtered rows.
		adapter.notifyDataSetChanged();
	}

}
