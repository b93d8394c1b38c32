package com.almelix.yoga;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.adapter.AppListAdapter;

import java.util.ArrayList;

/**
 * The maker's other apps in a grid, the same list as the rate dialog's; a tap opens the app's
 * store page.
 */
public class MoreAppsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps);

		ArrayList<String> appNames = new ArrayList<String>();
		ArrayList<Integer> appImages = new ArrayList<Integer>();
		ArrayList<String> appLinks = new ArrayList<String>();
		appNames.add("Kids Preschool");
		appImages.add(R.drawable.kidslearningicon);
		appLinks.add("https://play.google.com/store/apps/details?id=com.kids.funlearning");

		appNames.add("Secret Diary");
		appImages.add(R.drawable.secret_diary_logo);
		appLinks.add("https://play.google.com/store/apps/details?id=com.almelix.mydiary");

		appNames.add("7 Minute Workout");
		appImages.add(R.drawable.appiconworkout);
		appLinks.add("https://play.google.com/store/apps/details?id=com.sevenmin.workout");

		appNames.add("Naam Se Jane Apna Bhavishya");
		appImages.add(R.drawable.naamsefuture);
		appLinks.add("https://play.google.com/store/apps/details?id=com.crtzone.bhavishya");

		appNames.add("Hindi Stories");
		appImages.add(R.drawable.hindistories);
		appLinks.add("https://play.google.com/store/apps/details?id=com.fun.stories");

		appNames.add("Yoga And Health Plus");
		appImages.add(R.drawable.ramdev125);
		appLinks.add("https://play.google.com/store/apps/details?id=com.almelix.yogaplus");

		appNames.add("Animal Sound");
		appImages.add(R.drawable.rounded_corners125p);
		appLinks.add("https://play.google.com/store/apps/details?id=com.ckids.animalsound");

		appNames.add("Fruits and Veg");
		appImages.add(R.drawable.fruit125);
		appLinks.add("https://play.google.com/store/apps/details?id=com.ckids.fruitvg");

		appNames.add("Funny Photo Editor");
		appImages.add(R.drawable.funny_photo_icon);
		appLinks.add("https://play.google.com/store/apps/details?id=com.rkst.funnyphoto");

		appNames.add("Love Messages");
		appImages.add(R.drawable.heart);
		appLinks.add("https://play.google.com/store/apps/details?id=com.almelix.lovesms");

		appNames.add("Health Tips 10000");
		appImages.add(R.drawable.app_icon_healthtips);
		appLinks.add("https://play.google.com/store/apps/details?id=com.aimt.healthtips");

		appNames.add("Hind Shayari 2017");
		appImages.add(R.drawable.shayari2017);
		appLinks.add("https://play.google.com/store/apps/details?id=com.aimtshayari");

		appNames.add("Hindi Jokes");
		appImages.add(R.drawable.jokesicon);
		appLinks.add("https://play.google.com/store/apps/details?id=com.almelix.hindijokes");

		appNames.add("Home Remedies");
		appImages.add(R.drawable.homeremediesicon);
		appLinks.add("https://play.google.com/store/apps/details?id=com.almelix.homeremedies");

		appNames.add("Ramayan");
		appImages.add(R.drawable.ramayan125);
		appLinks.add("https://play.google.com/store/apps/details?id=com.aimt.ramayan");

		appNames.add("Status Messages 10000");
		appImages.add(R.drawable.statusmessage);
		appLinks.add("https://play.google.com/store/apps/details?id=com.aimt.statusmessage");

		appNames.add("Bills Reminder");
		appImages.add(R.drawable.bills_icon_125);
		appLinks.add("https://play.google.com/store/apps/details?id=com.almelix.billsreminder");

		appNames.add("Alphabet and Number");
		appImages.add(R.drawable.alphabet123);
		appLinks.add("https://play.google.com/store/apps/details?id=com.ckids.kidsalphabet");

		appNames.add("Jokes 2017");
		appImages.add(R.drawable.jokes_icon125);
		appLinks.add("https://play.google.com/store/apps/details?id=com.fun2s.jokes");

		appNames.add("2048");
		appImages.add(R.drawable.game2028125);
		appLinks.add("https://play.google.com/store/apps/details?id=fun.com.play2");

		appNames.add("Beauty Tips");
		appImages.add(R.drawable.beauty_icon);
		appLinks.add("https://play.google.com/store/apps/details?id=com.aimt.beautytips");

		appNames.add("Kids Math");
		appImages.add(R.drawable.kidsmathicon);
		appLinks.add("https://play.google.com/store/apps/details?id=com.kidsmath");

		appNames.add("Status Shayari Jokes");
		appImages.add(R.drawable.appiconshayaristatusjokes);
		appLinks.add("https://play.google.com/store/apps/details?id=com.status.jokes.shayari.inone");

		appNames.add("General Knowledge Quiz");
		appImages.add(R.drawable.gkquizappicon);
		appLinks.add("https://play.google.com/store/apps/details?id=com.app.gkquiz");

		GridView appGrid = (GridView) findViewById(R.id.grid_more_apps);
		appGrid.setAdapter(new AppListAdapter(this, appNames, appImages, appLinks));
	}
}
