/*
 * Account menu screen for the logged-in user. onCreate inflates the layout, then initViews binds
 * the views, applies one font to the text entries and sets up the shared image loader. After that,
 * setupClickListeners shows the stored name and profile picture from SessionPrefs and makes each
 * entry start another activity. The two calls must stay in that order, because setupClickListeners
 * uses the views and imageLoader that initViews assigns. The two discussion entries open the same
 * DiscussionActivity and differ only in their "type" extra.
 */
package com.almelix.yoga;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.utils.SessionPrefs;

public class MyAccountActivity extends AppCompatActivity{
	TextView changePassword, myQuestions, askQuestion, allDiscussions, addTips, logout, accountName, viewTips;
	ImageView profileImage;
	
	ImageLoader imageLoader;
	/**
	 * The logo shows while the picture loads and when the stored URI is empty. Loaded images are
	 * cached in memory and on disk and drawn with rounded corners of radius 100.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.logo125).showImageForEmptyUri(R.drawable.logo125)
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100)).build();
	private void setupClickListeners(){
		// The name is shown as first name, one space, last name, using whatever values
		// SessionPrefs holds.
		accountName.setText(SessionPrefs.getFname(this)+" "+SessionPrefs.getLname(this));
		imageLoader.displayImage(SessionPrefs.getProfilePic(this), profileImage, displayOptions);
		changePassword.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,ChangePasswordActivity.class);
				startActivity(intent);
			}});
		myQuestions.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,DiscussionActivity.class);
				// "myquest" here and "all" below are the only difference between the My Questions
				// and All Discussions entries.
				intent.putExtra("type","myquest");
				startActivity(intent);
			}});
		allDiscussions.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,DiscussionActivity.class);
				intent.putExtra("type","all");
				startActivity(intent);
			}});
		askQuestion.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,AskQuestionActivity.class);
				startActivity(intent);
			}});
		addTips.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,AddTipsActivity.class);
				startActivity(intent);
			}});
		viewTips.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,OnlineTipsActivity.class);
				startActivity(intent);
			}});
		logout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// clear the stored login and return to the login screen
				SessionPrefs.saveLoginDetails("","","","","",MyAccountActivity.this);
				Intent intent=new Intent(MyAccountActivity.this,LoginActivity.class);
				// If a LoginActivity is already in the task, CLEAR_TOP removes the activities
				// above it. finish() then drops this screen, so Back does not return to the
				// account menu after logout.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("type", "myaccount");
				startActivity(intent);
				finish();}});
	}
	private void initViews(){
		// The font is loaded from assets once and shared by all eight text entries.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
	    changePassword = (TextView) findViewById(R.id.textView2_chngpass);
	    myQuestions = (TextView) findViewById(R.id.textView2_myquestion);
	    askQuestion = (TextView) findViewById(R.id.textvaskquestion);
	    accountName = (TextView) findViewById(R.id.textView1_myacc_name);
	    allDiscussions = (TextView) findViewById(R.id.textdiscussion_acc);
	    logout = (TextView) findViewById(R.id.textvlogout);
	    addTips = (TextView) findViewById(R.id.textvaddtips);
	    viewTips = (TextView) findViewById(R.id.textvviewtips);
	    profileImage = (ImageView) findViewById(R.id.imageView1_myaccount);
	    changePassword.setTypeface(typeface);
		myQuestions.setTypeface(typeface);
		askQuestion.setTypeface(typeface);
		accountName.setTypeface(typeface);
		logout.setTypeface(typeface);
		allDiscussions.setTypeface(typeface);
		addTips.setTypeface(typeface);
		viewTips.setTypeface(typeface);
		// ImageLoader is a process-wide singleton. This default configuration is applied to it,
		// and the imageLoader field refers to that same instance.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
		ImageLoader.getInstance().init(config);
		
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        setContentView(R.layout.myaccount);
	        
	       // initViews must run after setContentView, because it looks up views in the inflated
	       // layout.
	       initViews();
	       setupClickListeners();
	    }
}
