/*
 * Shows one entry at a time from a list of tips or foods loaded from a local database by id, with
 * share, copy, text-size and swipe navigation. onCreate opens the database and applies the text
 * colour, background and size saved in the "colors" preferences. It then reads pos, type and max
 * from the intent and loads the list for id pos+1: "s" selects health tips, and any other type
 * selects beneficial food. The prev and next buttons move position within 0..max-1 and reload the
 * list at its first entry, while horizontal flings handled by SwipeListener move currentIndex
 * inside the current list. The screen, share and copy all use the text before the first "Read
 * more".
 */
package com.almelix.yoga;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.d.HealthTipsDatabaseHelper;
import com.model.Tip;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ViewAllDetailActivity extends AppCompatActivity implements View.OnClickListener{

	ArrayList<Tip> stories;
	TextView storyText,counterText,moreText,authorText;
	ImageButton prevButton,nextButton,shareButton,copyButton,favButton;
	ScrollView scrollView;
	RelativeLayout storyLayout,storyCover;
	HealthTipsDatabaseHelper database;
	String type;
	/**
	 * position is zero-based and the database id is position+1. maxPosition is an exclusive upper
	 * bound for position.
	 */
	int position,maxPosition;
	PopupWindow morePopup;
	View.OnTouchListener touchListener;
	/**
	 * These values come from preferences. A colour of 0 means none was saved.
	 */
	int textSize;
	int textColor;
	int backgroundColor;
	private GestureDetector gestureDetector;

	private Animation slideInAnim;
	private Animation slideOutAnim;
	ImageView exploreImage;

	ArrayList<String>indexes=new ArrayList<String>();
	/**
	 * Index into stories of the entry on screen. Prev/next reload stories for a new id and start
	 * again at its first entry.
	 */
	int currentIndex;


	/**
	 * createDatabase must come before openDatabase. An IOException is turned into an Error, which
	 * stops the activity from starting, and an SQLException is rethrown unchanged.
	 */
	private void openDatabase() {
		try {
			database = new HealthTipsDatabaseHelper(this);
			database.createDatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			database.openDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}
	private void initGestures() {
		// Both story layouts pass every touch to this detector, so flings anywhere on them reach
		// SwipeListener. This must run after storyCover and storyLayout are bound.
		gestureDetector = new GestureDetector(this,new SwipeListener());
		touchListener=new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}};
			storyCover.setOnClickListener(this);
			storyCover.setOnTouchListener(touchListener);
			storyLayout.setOnClickListener(this);
			storyLayout.setOnTouchListener(touchListener);
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void copyToClipboard(String data) {
		try {
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(data);
			}else{
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip=ClipData.newPlainText("Copy", data);
				clipboard.setPrimaryClip(clip);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * sizeLabels and sizeValues are parallel arrays, so label i uses size i: "Medium" at index 3
	 * gives 17sp. They must stay the same length, because the list click indexes sizeValues by the
	 * row picked from sizeLabels.
	 */
	final String[]sizeLabels={"Default","Tiny","Small","Medium","Large"};
	final int[]sizeValues = { 16, 12, 14, 17, 19 };
	final String []fontNames={"Adorable","Aspire","Astigma","Boomerang","Calligrapher","Kids","San","Serief","Monospace","Default"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailnew);
		moreText=(TextView)findViewById(R.id.txtmoree);
		authorText=(TextView)findViewById(R.id.txtauthordetail);
		scrollView =(ScrollView)findViewById(R.id.scroll_detmainn);
		AdView mAdView = (AdView) findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		SharedPreferences prefs = getSharedPreferences("colors",MODE_PRIVATE);
		openDatabase();

		// A saved colour of 0 falls back to colorPrimary below. The size default of 16 matches the
		// "Default" size entry.
		textColor=prefs.getInt("text", 0);
		counterText=(TextView)findViewById(R.id.txt_counter);
		textSize = prefs.getInt("textsize",16);
		backgroundColor = prefs.getInt("background",0);

		slideInAnim = AnimationUtils.loadAnimation(this, R.anim.popup_sideon);
		slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.pop_sideoff);

		storyText=(TextView)findViewById(R.id.txt_story_detail);
		prevButton=(ImageButton)findViewById(R.id.imgbutto_prev);
		nextButton=(ImageButton)findViewById(R.id.imgbutt_next);
		shareButton=(ImageButton)findViewById(R.id.imgbtn_st_share);
		copyButton=(ImageButton)findViewById(R.id.imgbtn_st_copy);
		favButton=(ImageButton)findViewById(R.id.imgbtn_st_fav);
		exploreImage=(ImageView)findViewById(R.id.imgexploresss);

		storyLayout=(RelativeLayout)findViewById(R.id.sms_main_cover);
		storyCover=(RelativeLayout)findViewById(R.id.storymain_coversss);

		if(textColor==0){
			storyText.setTextColor(getResources().getColor(R.color.colorPrimary));
		}else{
			storyText.setTextColor(textColor);
		}

		if(backgroundColor!=0){
			storyText.setBackgroundColor(backgroundColor);
		}
		// setTextSize with a single argument is in sp.
		storyText.setTextSize(textSize);

		// "More" lists sizeLabels. A pick sets the paired size and keeps it under "textsize".
		ListView sizeList=new ListView(this);
		sizeList.setBackgroundColor(getResources().getColor(R.color.row_background));
		sizeList.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,sizeLabels));
		sizeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				storyText.setTextSize(sizeValues[index]);
				// commit writes the size at once, so the next launch reads it back when loading
				// the saved size.
				prefs.edit().putInt("textsize",sizeValues[index]).commit();
				morePopup.dismiss();
			}
		});
		// The popup wraps its content; tapping moreText toggles it between shown and dismissed.
		morePopup=new PopupWindow(sizeList,RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

		initGestures();

		moreText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (morePopup.isShowing()) {
					morePopup.dismiss();
				} else {
					morePopup.showAsDropDown(moreText);
				}
			}
		});


		Intent intent=getIntent();
		currentIndex=0;
		// pos and max read from the extras bundle default to 0 when absent.
		position=intent.getExtras().getInt("pos");
		type=intent.getStringExtra("type");
		maxPosition=intent.getExtras().getInt("max");

		Typeface tf=Typeface.createFromAsset(getAssets(),"hindi.ttf");
		storyText.setTypeface(tf);

		if(type.equals("s")){
			// For example, pos 2 loads id "3". The list must be non-empty, because entry 0 is read
			// straight away.
			stories=database.getHealthTipsById(""+(position+1));
		}else{
			stories=database.getBeneficialFoodById(""+(position+1));
		}

		for(int i=0;i<stories.size();i++){
			indexes.add(""+i);
		}

		// split("Read more")[0] keeps the text before the first "Read more", or the whole text
		// when it is absent.
		storyText.setText(""+stories.get(currentIndex).getText().split("Read more")[0]);
		counterText.setTypeface(tf);
		counterText.setText(""+stories.get(currentIndex).getTitle());

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				sharingIntent.putExtra(Intent.EXTRA_TEXT,""+stories.get(currentIndex).getText().split("Read more")[0]);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});
		copyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				copyToClipboard(""+stories.get(currentIndex).getText().split("Read more")[0]);
				Toast.makeText(getApplicationContext(), "Copy", Toast.LENGTH_LONG).show();
			}
		});

		prevButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps back only while position is above 0. The counter is first set to "1/n",
				// then replaced by the entry title.
				if(position>0){
					position=position-1;
					if(type.equals("s")){
						stories=database.getHealthTipsById(""+(position+1));
					}else{
						stories=database.getBeneficialFoodById(""+(position+1));
					}
					currentIndex=0;
					storyLayout.startAnimation(slideOutAnim);
					counterText.setText((currentIndex+1)+"/"+stories.size());
					storyText.setText(""+stories.get(currentIndex).getText().split("Read more")[0]);
					counterText.setText(""+stories.get(currentIndex).getTitle());
					// Scrolls to the top so the new entry starts at its beginning.
					scrollView.fullScroll(scrollView.FOCUS_UP);
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Advances only below maxPosition-1: with max 10, position runs from 0 to 9, which
				// is ids 1 to 10.
				if(position<maxPosition-1){
					position=position+1;
					if(type.equals("s")){
						stories=database.getHealthTipsById(""+(position+1));
					}else{
						stories=database.getBeneficialFoodById(""+(position+1));
					}
					currentIndex=0;
					storyLayout.startAnimation(slideInAnim);
					counterText.setText((currentIndex+1)+"/"+stories.size());
					storyText.setText(""+stories.get(currentIndex).getText().split("Read more")[0]);
					counterText.setText(""+stories.get(currentIndex).getTitle());
					scrollView.fullScroll(scrollView.FOCUS_UP);
				}
			}
		});

		exploreImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	
	// horizontal swipes move between the entries of the current list
	class SwipeListener extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			try {
				// Flings with more than 250px of vertical drift are ignored. A leftward move over
				// 120px with horizontal speed over 200 advances, and a rightward move under the
				// same limits goes back; the bounds checks keep currentIndex inside the list. Here
				// the counter shows "i/n", not the title.
				if (Math.abs(e1.getY() - e2.getY()) > 250)
					return false;
				if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) { 
					if(currentIndex<stories.size()-1){
						currentIndex++;
						storyLayout.startAnimation(slideInAnim);
						counterText.setText((currentIndex+1)+"/"+stories.size());
						storyText.setText(""+stories.get(currentIndex).getText().split("Read more")[0]);
					}
				}  
				else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {  
					if(currentIndex>0){
						currentIndex--;
						storyLayout.startAnimation(slideOutAnim);
						counterText.setText((currentIndex+1)+"/"+stories.size());
						storyText.setText(""+stories.get(currentIndex).getText().split("Read more")[0]);
					}

				}  
			} catch (Exception e) {
			}
			// Any exception is swallowed, and false is always returned.
			return false;
		}
	}
	@Override
	public void onClick(View v) {


	}
	
	@Override
	protected void onDestroy() {
		// Closes the helper opened in onCreate before the activity goes away.
		database.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Relabels the settings item as "Rate Us"; choosing it opens the app's store page through
		// ACTION_VIEW.
		menu.findItem(R.id.action_settings)
		.setIcon(R.drawable.ic_action_goodwh).setTitle("Rate Us");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings :
			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.yoga"));
			startActivity(rateIntent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
