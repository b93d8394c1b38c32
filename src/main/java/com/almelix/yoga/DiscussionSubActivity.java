/*
 * Shows one discussion question, passed in through intent extras, together with its answers, and
 * lets a logged-in user post an answer. AnswerTask does both jobs: the mode field, set before each
 * execute, picks loading (0) or posting (1) in doInBackground, and onPostExecute checks the same
 * field to choose its branch. Loading replaces answers and builds the static subAdapter with the
 * question fields. A successful post adds a locally built answer to answers and refreshes
 * subAdapter, so the list has to have been loaded first. Pressing back reopens the question list
 * with the same type.
 */
package com.almelix.yoga;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.DiscussionAdapter2;
import com.model.ContentItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.SessionPrefs;
import com.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class DiscussionSubActivity extends AppCompatActivity {

	Typeface typeface ;
	private ListView answersList;
	private ProgressDialog progressDialog;
	private RelativeLayout bottomBar;
	private ArrayList<ContentItem> answers=new ArrayList<ContentItem>();
	/**
	 * Created in the loading branch of onPostExecute. The posting branch calls
	 * notifyDataSetChanged on it.
	 */
	public static DiscussionAdapter2 subAdapter;
	
	/**
	 * Filled from intent extras in readIntentExtras. answerText starts as the "answer" extra and
	 * is overwritten with the typed text on each post click.
	 */
	private String date,question,likes,answerText,iLikes,category,username,userImage,questionId;
	
	private String userId,type;
	private ImageView postButton;
	private EditText answerInput;
	/**
	 * The server's "msg" for the latest post. It is cleared at the start of each post and compared
	 * by exact text afterwards.
	 */
	private String message;
	// 0 loads the answers, 1 posts a new answer
	private int mode=0;
	/**
	 * Set from "ans_id" only when the post reply is the success text, and given to the locally
	 * added answer.
	 */
	private String answerId = "";
	String userName;
	String userPhoto;
	
	/**
	 * The type argument does not change the dialog. Accept closes the dialog and opens
	 * LoginActivity with type "other". Reject only closes it. Both typefaces are loaded from
	 * assets on every call.
	 */
	protected void showMessageDialog(int type,String message) {
		final Dialog dialog = new Dialog(DiscussionSubActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_two);
		
		Typeface typeface = Typeface.createFromAsset(getAssets(), "MontserratLight.ttf");
		Typeface typeface2 = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
		
		TextView dialogMessage = (TextView) dialog.findViewById(R.id.textVidialogtwo);
		dialogMessage.setTypeface(typeface);
		dialogMessage.setText("" + message);

		Button accept = (Button) dialog.findViewById(R.id.btn_accepttimeslot);
		accept.setTypeface(typeface2);
		accept.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				Intent k = new Intent(DiscussionSubActivity.this, LoginActivity.class);
				k.putExtra("type", "other");
				startActivity(k);
				
			}
		});
		Button reject = (Button) dialog.findViewById(R.id.btn_rejecttimeslot);
		reject.setTypeface(typeface2);
		reject.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				
			}
		});
	
		dialog.show();
	}

	
	private void setupListeners() {
		
		// mode must be 0 before this first execute, because the task reads it in both
		// doInBackground and onPostExecute.
		mode=0;
		if (!NetworkUtils.isNetworkAvailable(DiscussionSubActivity.this)) {
			DialogHelper.showNoInternetDialog(DiscussionSubActivity.this);
		} else {
			new AnswerTask().execute();
		}
		
		postButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				answerText=answerInput.getText().toString();
				
				// The login state is read from SessionPrefs at each click, so a login made after
				// the screen opened is seen.
				if(SessionPrefs.getUserId(DiscussionSubActivity.this).equals(""))
				{
					
					showMessageDialog(1, "You must need to login for Access this");
					
				} 
				else
				{
				// Empty text is ignored with no message.
				if(!answerText.equals("")) {
					if (!NetworkUtils.isNetworkAvailable(DiscussionSubActivity.this)) {
						DialogHelper.showNoInternetDialog(DiscussionSubActivity.this);
					} else {
						// The name and photo are captured now for the answer item built locally
						// when the post succeeds.
						userId=SessionPrefs.getUserId(DiscussionSubActivity.this);
						userName=SessionPrefs.getFname(DiscussionSubActivity.this)+" "+SessionPrefs.getLname(DiscussionSubActivity.this);
						userPhoto=SessionPrefs.getProfilePic(DiscussionSubActivity.this);
						// Switching to posting mode before execute makes both task phases take the
						// posting path.
						mode=1;
						new AnswerTask().execute();
					}
				}
				}
			}
		});
	}
	
	/**
	 * Besides reading the extras, this binds the views. It must run after setContentView and after
	 * typeface is set, because the input field is styled here.
	 */
	private void readIntentExtras() {
		Intent i = getIntent();
		date=i.getStringExtra("date");
		question=i.getStringExtra("question");
		likes=i.getStringExtra("like");
		answerText=i.getStringExtra("answer");
		iLikes=i.getStringExtra("ilike");
		category=i.getStringExtra("category");
		username=i.getStringExtra("username");
		userImage=i.getStringExtra("userimage");
		questionId=i.getStringExtra("question_id");
		type=i.getStringExtra("type");
		answersList=(ListView) findViewById(R.id.sub_list_discussion);
		postButton=(ImageView) findViewById(R.id.imageView_postanswer);
		answerInput=(EditText) findViewById(R.id.editT_submitanswer);
		bottomBar=(RelativeLayout) findViewById(R.id.sub_rl_add_bottom);
		answerInput.setTypeface(typeface);
		// Keep the keyboard hidden until the field is touched
		answerInput.setInputType(InputType.TYPE_NULL);
		answerInput.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	// The first touch turns on multi-line text input. The event is then passed to the
		    	// field so it still gets focus and the cursor, and returning true consumes it.
		    	answerInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		    	answerInput.onTouchEvent(event);               
		        return true; 
		    }
		});
	}
	private void showProgress() {
		try 
		{
			progressDialog = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				progressDialog = new ProgressDialog(DiscussionSubActivity.this, android.app.ProgressDialog.THEME_HOLO_DARK);
			else
				progressDialog = new ProgressDialog(DiscussionSubActivity.this);

			progressDialog.setMessage("Loading..");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideProgress() {
		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Starts a fresh DiscussionActivity with the same type and finishes this one, so the list
		// is loaded again from page 0.
		Intent k=new Intent(DiscussionSubActivity.this, DiscussionActivity.class);
		k.putExtra("type", type);
		startActivity(k);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discussion_sub);
		
		 typeface=Typeface.createFromAsset(getAssets(), "MontserratLight.ttf");
		readIntentExtras();
		// This id is used for the first answers request. The post click reads it again.
		userId=SessionPrefs.getUserId(DiscussionSubActivity.this);
		
		AdView mAdView = (AdView) findViewById(R.id.sub_adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		  mAdView.loadAd(adRequest);
		setupListeners();
	}
	
	class AnswerTask extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected String doInBackground(String... params) {
			try
			{
				if(mode==0)
				{
					// Replaces the whole list. If the request throws, the exception is swallowed
					// and the previous list stays, empty at first, so an adapter is still built on
					// it.
					answers = ApiService.getAnswers(userId, questionId);
					
				}
				
				if(mode==1)
				{
					message="";
					Log.d("Alll","  "+userId+"  "+answerText+"   "+questionId);
					JSONObject json=ApiService.answerQuestion(userId, answerText, questionId);
					message=json.getString("msg");
					// ans_id is read only when the reply is this exact success text.
					if(message.equals("Your Answer is now Submitted!")){
						answerId = json.getString("ans_id");
					}
					Log.d("json", json.toString()+"");
				}
				
			}
			catch(Exception e)
			{
				

				
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideProgress();
			try
			{
				if(mode==1)
				{
					// If the request failed before msg was read, message is "" and the toast shows.
					if(message.equals("Your Answer is now Submitted!"))
					{
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						   // Hides the keyboard before the field is cleared, using the token of
						   // the focused view.
						   imm.hideSoftInputFromWindow(DiscussionSubActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						answerInput.setText("");
						// Show the posted answer without reloading the list
						ContentItem answer = new ContentItem();
						answer.setAnswer(answerText);
						// The new item gets a fixed date text, zero likes and not-liked, plus the
						// name, photo and id captured at post time.
						answer.setDate("1 minute ago");
						answer.setLikeCount("0");
						answer.setLiked("0");
						answer.setUserImage(userPhoto);
						answer.setUserName(userName);
						answer.setAnswerId(answerId);
						answers.add(answer);
						subAdapter.notifyDataSetChanged();
						// Scrolls to the position equal to the adapter count, which brings the new
						// last item into view.
						answersList.smoothScrollToPosition(subAdapter.getCount());
					} 
					else
					{
						Toast.makeText(DiscussionSubActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
					}
				}  else
				{
					// Each load builds a new adapter, which gets the answers along with every
					// question field read from the extras.
					subAdapter= new DiscussionAdapter2(DiscussionSubActivity.this, answers, 0, 0, date, question, likes, answerText, iLikes, category, username, userImage, questionId);
					answersList.setAdapter(subAdapter);
				}
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
	}
	
	
}
