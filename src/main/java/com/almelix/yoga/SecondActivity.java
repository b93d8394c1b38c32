/*
 * Shows a list of tips read from a bundled database and, when one is tapped, swaps to a detail
 * view with that tip's text, which can be shared as plain text. The field viewState links the
 * list's click listener, onBackPressed and the dialog's Exit button, so Back moves from detail to
 * list, then to a dialog, and only leaves the activity after Exit sets it to 2. Tips are read once
 * in onCreate into entries, and the database helper is closed straight away. Both the detail view
 * and the share action read that in-memory list by position.
 */
package com.almelix.yoga;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.adapter.AppListAdapter;
import com.d.HealthTipsDatabaseHelper;
import com.d.TipAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.model.Tip;

import java.io.IOException;
import java.util.ArrayList;

public class SecondActivity extends AppCompatActivity {

	private ArrayList<Tip> entries;
	/**
	 * Both start at 0 when no preference is saved, and 0 is later read as "use the default", so a
	 * stored value of 0 acts the same as none.
	 */
	private int textColor,backgroundColor;
	TextView descriptionText;
	ScrollView scrollView;
	RelativeLayout listLayout,descriptionLayout;
	ImageView shareImage;
	ListView listView;
	private HealthTipsDatabaseHelper dbHelper;
	Dialog dialog;
	/**
	 * Set on each list tap so the share button sends the same entry that the detail view is
	 * showing.
	 */
	private int selectedIndex;
	
	
	 String[] titles={"Bhastrika","Yoga for Obesity","Pranayam",
			 "Diabetes(Madhumeh Ke Liye)","Daily Yoga Aasans-Monday","Daily Yoga Aasans-Tuesday","Daily Yoga Aasans-Wednesday ",
			 "Daily Yoga Aasans-Thursday","Daily Yoga Aasans-Friday ","Daily Yoga Aasans-Saturday",
			 "Daily Yoga Aasans-Sunday","Yoga for Skin Diseases","Cure Pimples",
			 "Cure for all Eye Problems","Asans for back pain, sciatica and other backaches ",
			 "Increase Sperm Count In Men ","Kapalbhati Pranayam", "Anuloma Viloma Pranayama",
			 "Natural Methods to cure Cholesterol","Yoga for Restful Sleep","Yoga for the Youth","Yoga for Jaundice & Hepatitis",
			 };
	
	 String[] youtubeIds={"6Vtu0o2O9X8","lM6Yu1Q6u8k" ,"1e77exc7ukI",
			 "tYTBsdnIUg8","oOtjFcOqF2g","7bAFINed5hU","ldwzziinHe0","sh3Y-nMAdY4","-Wxya-kffPg","2TkEmUn92tY",
			 "K9dmMGqzOho","Xu-4_q-kDYY","GhqtyaVvs-s","gs-x4tNIGbw","osR7qn6a28Q",
			 "dNlFH1NpLdc","6ZwgFiQuZME","NxbylqGXtpU","r--9agE1u-k","Im1IxH45URc","UzYnJu18VG0","_SMsNZyLeOc"
			 };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondactivity);
		
		
		//=====================ADMOBE===================================
		AdView mAdView = (AdView) findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The layout's toolbar is found only to hide it, so this screen shows no toolbar.
		Toolbar tollBar=(Toolbar) findViewById(R.id.toolbarfd);
		tollBar.setVisibility(View.GONE);
		
		// These values come from the "colors" preference file, which is also passed to TipAdapter,
		// so the list and the detail text use the same colors.
		SharedPreferences colorPrefs = getSharedPreferences("colors",MODE_PRIVATE);
		textColor = colorPrefs.getInt("text", 0);
		backgroundColor = colorPrefs.getInt("background", 0);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView1_detls);
		
		listView=(ListView)findViewById(R.id.listViewsec);
	
		// The listener uses listLayout, descriptionLayout and descriptionText, which are assigned
		// further down. This works because a tap can only arrive after onCreate has returned.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the detail view as shown, so the next Back press returns to the list
				// instead of opening the dialog.
				viewState=1;
				
				selectedIndex=position;
			
				listLayout.setVisibility(View.GONE);
				descriptionLayout.setVisibility(View.VISIBLE);
				// The typeface is loaded from the assets each time a tip is opened, not cached.
				Typeface font = Typeface.createFromAsset(getAssets(),
						"hindi.ttf");
				
				
				// With no saved text color, the theme's colorPrimaryDark is used instead.
				if (textColor == 0) {
					descriptionText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
				} else {
					descriptionText.setTextColor(textColor);
				}
				// The background is only set when a color was saved. Otherwise the layout's own
				// background stays.
				if (backgroundColor != 0) {
					descriptionText.setBackgroundColor(backgroundColor);
				}

				descriptionText.setTypeface(font);
				String data = entries.get(position).getText();
				// A '|' in stored text marks a line break. For example, "Step 1|Step 2" is shown
				// on two lines.
				String formattedData = data.replace("|", System.getProperty("line.separator"));
				descriptionText.setText("" + formattedData);
				// Resets the scroll position so a newly opened tip starts at its top, not where
				// the last one was left.
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
		
		listLayout = (RelativeLayout) findViewById(R.id.rmlist);
		descriptionLayout = (RelativeLayout) findViewById(R.id.rmdescription);
		descriptionText = (TextView) findViewById(R.id.txtdesc);
		shareImage = (ImageView) findViewById(R.id.imgdescshare);
		
		
		

		// An IOException from creating the database becomes an Error, which ends the activity
		// instead of showing an empty list.
		try {
			dbHelper = new HealthTipsDatabaseHelper(SecondActivity.this);
			dbHelper.createDatabase();

		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			dbHelper.openDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		

		
		shareImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String subject = "Share Content";
				// Applies the same '|' to line-separator change as the detail view, so the shared
				// text matches what is on screen.
				String text=entries.get(selectedIndex).getText().replace("|", System.getProperty("line.separator"));
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				// If the task is later reset from the launcher, the activity opened by this intent
				// is cleared from it.
				share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				share.putExtra(Intent.EXTRA_SUBJECT, subject);
				share.putExtra(Intent.EXTRA_TEXT, text);

				startActivity(Intent.createChooser(share, "Share Description via"));

			}
		});

		// Everything is read into memory before close(), and nothing after this touches the
		// database.
		entries = dbHelper.getHealthTips();
		dbHelper.close();

		for (int i = 0; i < entries.size(); i++) {
			Log.d("Item  " + i, "" + entries.get(i).getTitle());
			Log.d("Item111  " + i, "" + entries.get(i).getText());

		}

		// The list shows entries in stored order, so a list position is also the index into
		// entries used by the click and share handlers.
		listView.setAdapter(new TipAdapter(SecondActivity.this, entries, textColor,
				backgroundColor, "s"));
	}
	
	
	
	@Override
	public void onBackPressed() {
		if (viewState == 1) {
			viewState = 0;
			listLayout.setVisibility(View.VISIBLE);
			descriptionLayout.setVisibility(View.GONE);

		} else if (viewState == 0) {
			showRateDialog();

		} else {
			// Only reached after the dialog's Exit button has set viewState to 2.
			super.onBackPressed();
		}
	}
	
	/**
	 * Static and replaced with a new adapter each time the dialog is built.
	 */
	public static AppListAdapter appGridAdapter;
	// 0 = list shown, 1 = description shown, 2 = leaving the activity
	private int viewState = 0;
	
	/**
	 * The three lists are parallel: index i of each describes the same app, so each add must be
	 * made to all three together. A new Dialog is built on every call.
	 */
	protected void showRateDialog() {
		ArrayList<String> appNames;
		ArrayList<Integer> appIcons;
		ArrayList<String> appUrls;
		appNames = new ArrayList<>();
		appIcons = new ArrayList<>();
		appUrls = new ArrayList<>();

		appNames.add("Kids Preschool");
		appIcons.add(R.drawable.kidslearningicon);
		appUrls.add("https://play.google.com/store/apps/details?id=com.kids.funlearning");
		appNames.add("Secret Diary");
		appIcons.add(R.drawable.secret_diary_logo);
		appUrls.add("https://play.google.com/store/apps/details?id=com.almelix.mydiary");
		appNames.add("SMS 10000");
		appIcons.add(R.drawable.smsicon125);
		appUrls.add("https://play.google.com/store/apps/details?id=com.aimt.smshub");
		appNames.add("Hindi Shayari");
		appIcons.add(R.drawable.appiconshayarii);
		appUrls.add("https://play.google.com/store/apps/details?id=com.aimt.shayari");
		appNames.add("Hindi Stories");
		appIcons.add(R.drawable.hindistories);
		appUrls.add("https://play.google.com/store/apps/details?id=com.fun.stories");
		appNames.add("Ramayan");
		appIcons.add(R.drawable.ramayan125);
		appUrls.add("https://play.google.com/store/apps/details?id=com.aimt.ramayan");
		appNames.add("Animal Sound");
		appIcons.add(R.drawable.rounded_corners125p);
		appUrls.add("https://play.google.com/store/apps/details?id=com.ckids.animalsound");
		appNames.add("Fruits and Veg");
		appIcons.add(R.drawable.fruit125);
		appUrls.add("https://play.google.com/store/apps/details?id=com.ckids.fruitvg");
		appNames.add("Alphabet and Number");
		appIcons.add(R.drawable.alphabet123);
		appUrls.add("https://play.google.com/store/apps/details?id=com.ckids.kidsalphabet");
		appNames.add("Love Messages");
		appIcons.add(R.drawable.heart);
		appUrls.add("https://play.google.com/store/apps/details?id=com.almelix.lovesms");
		
		appNames.add("Health Tips 10000");
		appIcons.add(R.drawable.app_icon_healthtips);
		appUrls.add("https://play.google.com/store/apps/details?id=com.aimt.healthtips");
		
		appNames.add("Notes/To Do List");
		appIcons.add(R.drawable.notes_logo_125);
		appUrls.add("https://play.google.com/store/apps/details?id=com.almelix.easynotes");
		
		dialog = new Dialog(SecondActivity.this);
		dialog.setContentView(R.layout.customdialog_layout_info);
		dialog.setTitle("Rate Us");
		GridView gridAppShow = (GridView) dialog
				.findViewById(R.id.griddd_show_app);
		appGridAdapter = new AppListAdapter(SecondActivity.this, appNames, appIcons,
				appUrls);

		gridAppShow.setAdapter(appGridAdapter);

		TextView if_yes = (TextView) dialog.findViewById(R.id.info_button_dialog_yesn);


		if_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

	
				// The dialog is dismissed first, so it is not left open behind the store page.
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.almelix.yoga"));
				startActivity(intent);
			}
		});

		TextView if_no = (TextView) dialog.findViewById(R.id.info_button_dialog_non);

		// The layout's label for this button is replaced with "Exit".
		if_no.setText("Exit");
		if_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting 2 before calling onBackPressed sends that call to the default Back
				// handling instead of reopening this dialog.
				viewState = 2;
				dialog.dismiss();

				onBackPressed();
			}
		});

		dialog.show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	

}
