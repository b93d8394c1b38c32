/*
 * Shows another user's profile: a header with the name and a rounded avatar taken from the
 * launching intent, and one list that switches between that user's questions and answers. onCreate
 * runs initViews, which reads the intent extras, binds the views and initialises the image loader.
 * It then runs setupViews, which fills the header, wires the two tabs and starts FetchProfileTask.
 * The task fetches the user's data off the main thread, replaces the shared questions and answers
 * lists, then on the main thread hides the progress dialog and shows the questions list. Tab
 * clicks and the task both end in updateList, which picks what to show from tabIndex.
 */
package com.almelix.yoga;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.AnswerListAdapter;
import com.adapter.QuestionListAdapter;
import com.model.Document;
import com.model.Workout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.utils.ApiService;
import com.utils.DialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class UserProfileActivity extends AppCompatActivity{

	ListView listQuesAns;
	TextView questionTab,answerTab;
	TextView userName;

	ArrayList<Document> answers=new ArrayList<Document>();
	ArrayList<Workout> questions=new ArrayList<Workout>();	
	QuestionListAdapter questionsAdapter;
	AnswerListAdapter answersAdapter; 
	/**
	 * Selects what updateList shows: 0 is the questions list, 1 the answers list.
	 */
	int tabIndex= 0;
	ProgressDialog progressDialog;
	String username;
	String userImageUrl;
	String userId;
	ImageView userImage;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	{
		// An instance initializer runs before onCreate, so the options exist by the time
		// setupViews displays the avatar. The noprofilepic drawable is shown while loading and
		// when the URI is empty, and RoundedBitmapDisplayer(100) rounds the bitmap with a corner
		// radius of 100.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.noprofilepic).showImageForEmptyUri(R.drawable.noprofilepic)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100)).build();
	}
	
	private void setupViews()
	{
		// Concatenating with "" means a missing "username" extra is shown as the text "null"
		// instead of passing null to setText.
		userName.setText(""+username);
		// Needs imageLoader set up by initViews, so initViews must run before setupViews.
		imageLoader.displayImage(userImageUrl ,userImage, displayOptions);

		questionTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				questionTab.setBackgroundColor(getResources().getColor(R.color.Green));
				answerTab.setBackgroundColor(getResources().getColor(R.color.dark_Blue));

				// Each tab recolours both tabs (Green for the selected one, dark_Blue for the
				// other), stores its index, then rebuilds the list.
				tabIndex = 0;
				updateList();
			}
		});

		answerTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				questionTab.setBackgroundColor(getResources().getColor(R.color.dark_Blue));
				answerTab.setBackgroundColor(getResources().getColor(R.color.Green));

				tabIndex = 1;
				updateList();
			}
		});
		
		// Started last, because onPostExecute calls updateList, which needs listQuesAns bound and
		// the lists in place.
		new FetchProfileTask().execute();
	}

	private void initViews()
	{
		Intent intent = getIntent();
		username = intent.getStringExtra("username");
		userImageUrl = intent.getStringExtra("userimage");
		userId = intent.getStringExtra("userid");
		Typeface typeface=Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");

		questionTab=(TextView)findViewById(R.id.textView_quest_user);
		answerTab=(TextView)findViewById(R.id.textView_anser_user);

		listQuesAns=(ListView)findViewById(R.id.list_allquesans);
		userImage=(ImageView)findViewById(R.id.user_imageView1_myaccount);
		userName=(TextView)findViewById(R.id.user_textView1_myacc_name);

		questionTab.setTypeface(typeface);
		answerTab.setTypeface(typeface);
		userName.setTypeface(typeface);
		ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(
				this).build();
		// The shared ImageLoader must be initialised with a configuration before displayImage is
		// called in setupViews.
		ImageLoader.getInstance().init(imageLoaderConfig);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(imageLoaderConfig);
	}

	private void showProgressDialog() {
		// Failures while building or showing the dialog are only logged, so the fetch still goes
		// ahead without a dialog.
		try
		{
			progressDialog = null;
			// From Honeycomb on the dialog takes the dark Holo theme. Older versions get
			// the default theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
			else
				progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading..");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideProgressDialog() {
		try
		{
			// Dismisses only when a dialog exists and is showing, so it does nothing if
			// showProgressDialog failed or the dialog is already closed.
			if ((progressDialog != null) && (progressDialog.isShowing())) {
				progressDialog.dismiss();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new adapter from the current list on every call. An empty list clears the adapter,
	 * so rows from the other tab are never left on screen.
	 */
	public void updateList() {
		if(tabIndex == 0){

			if(questions.size()>0){
				questionsAdapter = new QuestionListAdapter(this, questions, 0, 0, "all",username,userImageUrl);
				listQuesAns.setAdapter(questionsAdapter);
			}else{
				listQuesAns.setAdapter(null);
			}

		}else{
			if(answers.size()>0){
				answersAdapter = new AnswerListAdapter(this, answers, 0, 0, "all",username,userImageUrl);
				listQuesAns.setAdapter(null);
				listQuesAns.setAdapter(answersAdapter);
			}else{
				listQuesAns.setAdapter(null);
			}

		}

	}
	
	/**
	 * The String result is null on success and the exception text on failure. onPreExecute and
	 * onPostExecute run on the UI thread, and doInBackground runs on a worker thread.
	 */
	class FetchProfileTask extends AsyncTask<String, String, String>{


		@Override
		protected String doInBackground(String... params) {
			
			try {
				// On a failure the error is returned, and onPostExecute shows the error dialog
				// with whatever lists are set.
				JSONObject response =  ApiService.getUserQnA(userId);
				
				JSONArray info = response.getJSONArray("user_info");
				// Each entry overwrites the user fields, so the last entry wins; with an empty
				// user_info array the intent values stay. The header is not redrawn here, so new
				// values reach only the adapters built in updateList.
				for (int i = 0; i < info.length(); i++) {
					JSONObject user = info.getJSONObject(i);
					
					userId = user.getString("user_id");
					username = user.getString("username");
					userImageUrl = user.getString("user_img");
					
				}
				
				// Both lists are replaced whole. If an earlier step throws, they keep their
				// previous contents, which start out empty.
				answers = ApiService.parseAnswers(response);
				questions = ApiService.parseQuestions(response);
				
				
			} catch (Exception e1) {
				e1.printStackTrace();
				return e1.toString();
			}
			
			
			return null;
			
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideProgressDialog();
			// An error shows the dialog but still falls through, so the list is rebuilt from
			// whatever the lists hold.
			if(result != null){
				DialogHelper.showMessageDialog(UserProfileActivity.this, "Something Wrong", 0);
			}
			// Resets to the questions tab after every load.
			tabIndex = 0;
			updateList();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userprofile);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarusf);
		setSupportActionBar(toolbar);
		// Shows the up arrow; its android.R.id.home click finishes the activity in
		// onOptionsItemSelected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initViews();
		setupViews();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
