/*
 * Hosts the main screen: a bottom tab bar swaps one fragment at a time into frame_container, and
 * the action bar's single item shares a text invitation. The back key is gated by exitStage. While
 * it is 0, back opens a rate dialog that lists the maker's apps in a grid and offers a rate link
 * and an Exit button. Exit sets exitStage to 2 and calls onBackPressed again, which then falls
 * through to the normal back behaviour.
 */
package com.almelix.yoga;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.AppListAdapter;
import com.almelix.yoga.fragments.DetailFragment;
import com.almelix.yoga.fragments.InfoFragment;
import com.almelix.yoga.fragments.MoreFragment;
import com.almelix.yoga.fragments.SearchFragment;
import com.almelix.yoga.fragments.TipsFragment;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.ArrayList;

public class TabLatestActivity extends AppCompatActivity  {
	/**
	 * Static, and replaced with a new adapter each time the rate dialog is built.
	 */
	public static AppListAdapter appListAdapter;


	String tabPath;
	Dialog rateDialog;

	/**
	 * 0 means back opens the rate dialog. Only the Exit button changes it, so closing the dialog
	 * any other way leaves back showing it again.
	 */
	private int exitStage=0;
	/**
	 * Replaces whatever fragment the container holds, so only one tab's fragment is attached there
	 * at a time; the commit is applied asynchronously.
	 */
	public void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
	}



	/**
	 * Builds fresh lists on every call, so showing the dialog repeatedly does not duplicate
	 * entries.
	 */
	protected void showRateDialog(){
		ArrayList<String> appNames = new ArrayList<String>();
		ArrayList<Integer> appImages = new ArrayList<Integer>();
		ArrayList<String> appLinks = new ArrayList<String>();
		addMakerApps(appNames, appImages, appLinks);
		showRateDialog(appNames, appImages, appLinks);
	}

	/** The maker's apps, also listed by MoreAppsActivity. */
	static void addMakerApps(ArrayList<String> appNames, ArrayList<Integer> appImages, ArrayList<String> appLinks) {
		// Each entry appends to all three lists in step, so index i in names, images and links
		// describes the same app; there are 24 entries in all, and reordering one list without the
		// others would mismatch icons and links.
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
	}

	/**
	 * Builds a new dialog each time from the three aligned lists, which the adapter renders as the
	 * grid.
	 */
	private void showRateDialog(ArrayList<String> appNames, ArrayList<Integer> appImages, ArrayList<String> appLinks) {
		rateDialog=new Dialog(TabLatestActivity.this);
		rateDialog.setContentView(R.layout.customdialog_layout_info);
		rateDialog.setTitle("Rate Us");

		GridView gridplayapp=(GridView)rateDialog.findViewById(R.id.griddd_show_app);
		TabLatestActivity.appListAdapter = new AppListAdapter(TabLatestActivity.this, appNames, appImages, appLinks);
		gridplayapp.setAdapter(appListAdapter);



		// Dismisses first, then opens this app's own store page through an ACTION_VIEW intent.
		TextView appRatingLoveButton=(TextView)rateDialog.findViewById(R.id.info_button_dialog_yesn);
		appRatingLoveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateDialog.dismiss();
				String appLink="https://play.google.com/store/apps/details?id=com.almelix.yoga";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(appLink));
				startActivity(intent);
			}
		});
		TextView appRatingOpinionButton=(TextView)rateDialog.findViewById(R.id.info_button_dialog_non);
		// The second button is relabelled in code, overriding whatever text the layout gives it.
		appRatingOpinionButton.setText("Exit");
		appRatingOpinionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// exitStage must change before onBackPressed runs; otherwise the call would just
				// reopen this dialog.
				exitStage=2;
				rateDialog.dismiss();
				onBackPressed();
			}
		});
		rateDialog.show();

	}
	@Override
	public void onBackPressed() {
		// Any non-zero stage lets back go through to the default handling.
		if(exitStage==0){
			showRateDialog();
		} else{
			super.onBackPressed();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tablatest);

		// Each selection creates a new fragment instance, so switching tabs rebuilds that tab's
		// fragment from scratch rather than restoring an earlier one.
		final BottomBar bottomBar = (BottomBar) findViewById(R.id.bottomBar);
		bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelected(int tabId) {
				switch(tabId){
				case R.id.tab_video:
					tabPath+="recents";
					showFragment(new SearchFragment());
					break;
				case R.id.tab_home:
					tabPath+="favorites";
					showFragment(new TipsFragment());
					break;
				case R.id.tab_more:
					tabPath+="friends";
					showFragment(new MoreFragment());
					break;
				case R.id.tab_info:
					tabPath+="food";
					showFragment(new DetailFragment());
					break;
				case R.id.tab_discussion:
					tabPath+="nearby";
					showFragment(new InfoFragment());
					break;
				}

			}
		});
		// Setting a listener for clicks on tabs that are already selected.
		bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
			@Override
			public void onTabReSelected(int tabId) {
				// The toast shows the raw resource id number, not a tab label.
				Toast.makeText(getApplicationContext(), "Tab " + tabId, Toast.LENGTH_LONG).show();
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// The menu's action_settings item is reused as the share button, with its icon and title
		// replaced here.
		MenuItem shareMenu=menu.findItem(R.id.action_settings);
		shareMenu.setIcon(R.drawable.ic_action_sharewh).setTitle("Share");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id){
		case R.id.action_settings:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// Marks the chosen share activity to be cleared when the task is reset from the
			// launcher.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.putExtra(Intent.EXTRA_SUBJECT, "About Yoga and Health Tips");
			intent.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded Yoga and Health Tips app \nIt is very useful app for health.\nYou should also try\n https://play.google.com/store/apps/details?id=com.almelix.yoga");
			// Wrapping in a chooser shows the app list each time instead of using a remembered
			// default.
			startActivity(Intent.createChooser(intent, "Share via"));
			break;
		}




		// The share case still falls through to the superclass, whose return value is passed on.
		return super.onOptionsItemSelected(item);
	}
}
