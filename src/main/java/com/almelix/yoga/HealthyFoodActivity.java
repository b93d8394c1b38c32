/*
 * Lists health tips read from a bundled SQLite database and shows the chosen tip's text in a
 * detail panel on the same screen, with a share button. onCreate loads the banner ad and the saved
 * text and background colors, registers the list click handler, binds both panels, prepares and
 * opens the database, reads all tips into items, closes the database and sets the adapter.
 * showingDetail and selectedIndex link the click handler, the share button and back handling: a
 * click sets both and swaps the panels, and back swaps them again before leaving the screen.
 */
package com.almelix.yoga;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.d.HealthTipsDatabaseHelper;
import com.d.TipAdapter;
import com.model.Tip;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utils.SessionPrefs;

import java.io.IOException;
import java.util.ArrayList;

public class HealthyFoodActivity extends AppCompatActivity {

	/**
	 * Read once in onCreate, and indexed by list position in both the click and share handlers.
	 */
	private ArrayList<Tip> items;
	HealthTipsDatabaseHelper database;
	private ListView listView;
	private RelativeLayout listPanel;
	private RelativeLayout detailPanel;
	private TextView descriptionText;
	private ImageView shareButton;
	/**
	 * Position of the tip last opened, which the share button sends.
	 */
	private int selectedIndex;
	// 1 while a description is shown instead of the list
	private int showingDetail = 0;
	/**
	 * Both come from the "colors" preferences. A value of 0 means no color was saved, and the
	 * defaults are used.
	 */
	private int textColor;
	private int backgroundColor;
	ScrollView scrollView;
	
	private String[] titles = new String[]{
			"Bhastrika",
			"Yoga for Obesity",
			"Pranayam",
			"Diabetes(Madhumeh Ke Liye)",
			"Daily Yoga Aasans-Monday",
			"Daily Yoga Aasans-Tuesday",
			"Daily Yoga Aasans-Wednesday ",
			"Daily Yoga Aasans-Thursday",
			"Daily Yoga Aasans-Friday ",
			"Daily Yoga Aasans-Saturday",
			"Daily Yoga Aasans-Sunday",
			"Yoga for Skin Diseases",
			"Cure Pimples",
			"Cure for all Eye Problems",
			"Asans for back pain, sciatica and other backaches ",
			"Increase Sperm Count In Men ",
			"Kapalbhati Pranayam",
			"Anuloma Viloma Pranayama",
			"Natural Methods to cure Cholesterol",
			"Yoga for Restful Sleep",
			"Yoga for the Youth",
			"Yoga for Jaundice & Hepatitis"
			
	};
	String[] videoIds=new String[]{
			"6Vtu0o2O9X8",
			"lM6Yu1Q6u8k",
			"1e77exc7ukI",
			"tYTBsdnIUg8",
			"oOtjFcOqF2g",
			"7bAFINed5hU",
			"ldwzziinHe0",
			"sh3Y-nMAdY4",
			"-Wxya-kffPg",
			"2TkEmUn92tY",
			"K9dmMGqzOho",
			"Xu-4_q-kDYY",
			"GhqtyaVvs-s",
			"gs-x4tNIGbw",
			"osR7qn6a28Q",
			"dNlFH1NpLdc",
			"6ZwgFiQuZME",
			"NxbylqGXtpU",
			"r--9agE1u-k",
			"Im1IxH45URc",
			"UzYnJu18VG0",
			"_SMsNZyLeOc"
			
	};

	@Override
	public void onBackPressed() {
		// Back first returns from the detail panel to the list. Only a back press while the list
		// is shown leaves the screen.
		if (showingDetail == 1) {
			showingDetail= 0;
			listPanel.setVisibility(View.VISIBLE);

			detailPanel.setVisibility(View.GONE);
		} else if (showingDetail == 0) {
			super.onBackPressed();
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondactivity);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarfd);
        setSupportActionBar(toolbar);
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		AdView mAdView = (AdView) findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		  mAdView.loadAd(adRequest);
		  SharedPreferences preferences = getSharedPreferences("colors", Context.MODE_PRIVATE);
			textColor = preferences.getInt("text", 0);
			backgroundColor = preferences.getInt("background", 0);
		scrollView = (ScrollView) findViewById(R.id.scrollView1_detls);
		listView = (ListView) findViewById(R.id.listViewsec);
		// Registered before the panels and text view are bound. It only runs on a click, after
		// onCreate has assigned them.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {

				showingDetail = 1;
				selectedIndex = index;

				listPanel.setVisibility(View.GONE);
				detailPanel.setVisibility(View.VISIBLE);
				Typeface typeface = Typeface.createFromAsset(getAssets(),
						"hindi.ttf");
				// An unset text color falls back to the primary dark color. An unset background
				// leaves the view's own background.
				if (textColor == 0) {
					descriptionText.setTextColor(getResources().getColor(
							R.color.colorPrimaryDark));
				} else {
					descriptionText.setTextColor(textColor);
				}

				if (backgroundColor != 0) {
					descriptionText.setBackgroundColor(backgroundColor);
				}

				descriptionText.setTypeface(typeface);
				String temp = items.get(index).getText();
				// Stored text uses "|" as a line break. For example "a|b" is shown as two lines.
				temp = temp.replace("|",
						System.getProperty("line.separator"));
				descriptionText.setText("" + temp);
				// Each newly opened tip starts at the top rather than at the previous tip's scroll
				// position.
				scrollView.fullScroll(ScrollView.FOCUS_UP);

			}
		});

		listPanel = (RelativeLayout) findViewById(R.id.rmlist);
		detailPanel = (RelativeLayout) findViewById(R.id.rmdescription);
		descriptionText = (TextView) findViewById(R.id.txtdesc);
		shareButton = (ImageView) findViewById(R.id.imgdescshare);

		try 
		{
			HealthTipsDatabaseHelper databaseHelper = new HealthTipsDatabaseHelper(
					this);

			// Older database copies are replaced once
			try {
				int version = SessionPrefs.getDbVersion(HealthyFoodActivity.this);
				// The version is saved as 3 before the delete, so the delete is tried at most
				// once, even if it throws. A stored value of 2 triggers it, and 3 or more skips
				// it.
				if (version < 3) {
					SessionPrefs.saveDbVersion(3, HealthyFoodActivity.this);
					databaseHelper.deleteDatabase();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This first helper is closed before a second one creates the database again.
			databaseHelper.close();

			database = new HealthTipsDatabaseHelper(this);
			database.createDatabase();
		} catch (IOException e) {
			// A failure to create the database turns into an Error, which stops the app instead of
			// continuing with no data.
			throw new Error("Unable to create database");
		}

		
		try {
			database.openDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Content");
				String temp = items.get(selectedIndex).getText();
				temp = temp.replace("|",
						System.getProperty("line.separator"));
				emailIntent.putExtra(Intent.EXTRA_TEXT, temp);
				startActivity(Intent.createChooser(emailIntent,
						"Share Description via"));
			}
		});

		// The tips are copied into a list, so the database can be closed right away while the list
		// stays usable.
		items = database.getBeneficialFoods();
		database.close();
		for(int j=0;j<items.size();j++)
		{
			Log.d("Item  "+j, items.get(j).getTitle()+"");
			Log.d("Item111  "+j, items.get(j).getText()+"");
		}
			// The adapter gets the same saved colors that the detail view uses.
			listView.setAdapter(new TipAdapter(this, items, textColor, backgroundColor,"h"));

		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
           
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
	
}
