/*
 * Feeds a list with one question row followed by one row per answer, and lets a logged-in user
 * like or unlike the question or any answer. The constructor receives the question's fields as
 * strings and the answers as ContentItem objects. getView draws row 0 from those strings and row n
 * from answers.get(n - 1). A like click checks the stored user id and the network, then starts a
 * DiscussionLikeTask that calls ApiService in the background. When the task finishes it matches
 * the reply message, flips the liked flag, adjusts the count on the question fields or the answer
 * item, and asks DiscussionSubActivity.subAdapter to redraw.
 */
package com.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.model.ContentItem;
import com.almelix.yoga.DiscussionSubActivity;
import com.almelix.yoga.LoginActivity;
import com.almelix.yoga.R;
import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.NetworkUtils;
import com.utils.SessionPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The question is held as plain strings in fields rather than as a list item, so its like state
 * lives here and the like task rewrites it in place.
 */
public class DiscussionAdapter2 extends BaseAdapter {
	LayoutInflater inflater = null;
	/**
	 * Reassigned on each getView call to the holder of the row being built; each row keeps its own
	 * holder as its view tag.
	 */
	ViewHolder holder;
	Activity activity;
	ArrayList<HashMap<String, String>> mapItems = new ArrayList<HashMap<String, String>>();
	/**
	 * Answers shown in rows 1 to size. The list is stored as the caller's own reference, so the
	 * task's setLiked and setLikeCount calls change the caller's items too.
	 */
	ArrayList<ContentItem> answers;
	/**
	 * 0 means a question like and 1 an answer like. A click handler sets it just before starting a
	 * task, and the task keeps its own copy from when it was created.
	 */
	int likeMode = 0;
	int sectionId;
	int topicId;
	String questionId;
	Typeface badScriptFont, lightFont, regularFont;
	String questionTime;
	String questionText;
	/**
	 * Like and answer counts as decimal strings. The like task parses likeCount and writes it
	 * back, so "5" becomes "6" after a like.
	 */
	String likeCount;
	String answerCount;
	/**
	 * "1" when the question is liked and "0" after an unlike. It must not be null, because getView
	 * calls equals on it.
	 */
	String questionLiked;
	String questionDisease;
	String questionName;
	String questionImageUrl;
	ImageLoader imageLoader;
	/**
	 * Shared by every row: noprofilepic shows while loading and for an empty URI, images are
	 * cached in memory and on disk, and bitmaps are drawn with corner radius 100.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.noprofilepic)
			.showImageForEmptyUri(R.drawable.noprofilepic)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100)).build();

	/**
	 * Stores the question fields as given and loads the three fonts from assets once. It also
	 * initialises the ImageLoader singleton with a default configuration built from the activity,
	 * and imageLoader refers to that singleton.
	 */
	public DiscussionAdapter2(Activity act, ArrayList<ContentItem> items,
			int section, int topic, String questionTime, String questionText,
			String likeCount, String answerCount, String questionLiked, String questionDisease, 
			String questionName, String questionImageUrl, String questionId) {
		answers = items;
		activity = act;
		sectionId = section;
		topicId = topic;
		this.questionTime = questionTime;
		this.questionText = questionText;
		this.likeCount = likeCount;
		this.answerCount = answerCount;
		this.questionLiked = questionLiked;
		this.questionDisease  = questionDisease;
		this.questionName = questionName;
		this.questionImageUrl = questionImageUrl;
		this.questionId = questionId;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		badScriptFont = Typeface.createFromAsset(activity.getAssets(),
				"BadScriptRegular.ttf");
		lightFont = Typeface.createFromAsset(activity.getAssets(),
				"MontserratLight.ttf");
		regularFont = Typeface.createFromAsset(activity.getAssets(),
				"MontserratRegular.ttf");

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
				.build();
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	/**
	 * Shows a title-less dialog on a transparent background with msgText. The accept button closes
	 * it and opens LoginActivity with the extra type "other"; the reject button only closes it.
	 */
	protected void showLoginDialog(int mode, String msgText) {
		final  Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_two);

		Typeface face = Typeface.createFromAsset(activity.getAssets(),
				"MontserratLight.ttf");
		Typeface face2 = Typeface.createFromAsset(activity.getAssets(),
				"MontserratRegular.ttf");

		TextView msgView = (TextView) dialog.findViewById(R.id.textVidialogtwo);
		msgView.setTypeface(face);
		// Prefixing "" turns a null msgText into the text "null" instead of throwing.
		msgView.setText("" + msgText);

		Button okButton = (Button) dialog
				.findViewById(R.id.btn_accepttimeslot);
		okButton.setTypeface(face2);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent loginIntent = new Intent(activity, LoginActivity.class);
				loginIntent.putExtra("type", "other");
				activity.startActivity(loginIntent);
			}
		});
		Button closeButton = (Button) dialog
				.findViewById(R.id.btn_rejecttimeslot);
		closeButton.setTypeface(face2);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * With three answers this returns 4: row 0 is the question and rows 1 to 3 are answers 0 to 2.
	 */
	@Override
	public int getCount() {
		// first row shows the question, the rest show the answers
		return answers.size() + 1;
	}

	@Override
	public Object getItem(int pos) {
		return answers.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Fills both halves of the row layout and then shows only the half that matches the position.
	 * It also binds the share and like listeners on every row.
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		View gridView;

		gridView = null;
		if (gridView == null) {

			// Because gridView starts as null, every call takes this branch and inflates a new
			// row.
			gridView = inflater.inflate(R.layout.discussion_sub_item, null);
			holder = new ViewHolder();
			holder.questionLayout = (RelativeLayout) gridView.findViewById(R.id.lncover_rl_question);
			holder.answerLayout = (RelativeLayout) gridView.findViewById(R.id.lncover_rl_answer);
			/* Question Section */
			holder.questionImage = (ImageView) gridView.findViewById(R.id.image_n_sub_quest);
			holder.userNameView = (TextView) gridView.findViewById(R.id.text_sub_quest_name);
			holder.diseaseView = (TextView) gridView.findViewById(R.id.text_sub_quest_deases);
			holder.timeView = (TextView) gridView.findViewById(R.id.text_quest_subtime);
			holder.questionTextView = (TextView) gridView.findViewById(R.id.textViewquestion_sub);
			holder.countsView = (TextView) gridView.findViewById(R.id.textView1namepp_sub);
			holder.userNameView.setTypeface(lightFont);
			holder.diseaseView.setTypeface(lightFont);
			holder.timeView.setTypeface(lightFont);
			holder.questionTextView.setTypeface(regularFont);
			holder.countsView.setTypeface(lightFont);
			/* Answer Section */
			holder.answerImage = (ImageView) gridView.findViewById(R.id.image_sub_answer);
			holder.answerNameView = (TextView) gridView.findViewById(R.id.text_anssub_name);
			holder.answerTextView = (TextView) gridView.findViewById(R.id.text_anssub_answer);
			holder.answerDateView = (TextView) gridView.findViewById(R.id.text_sun_ansdate);
			holder.answerLikeCountView = (TextView) gridView.findViewById(R.id.textv_ans_likecount);
			holder.likeButton = (TextView) gridView.findViewById(R.id.textView_sub_like_quest);
			holder.shareView = (TextView) gridView.findViewById(R.id.textView6_sub_sharee);
			holder.answerNameView.setTypeface(lightFont);
			holder.answerTextView.setTypeface(regularFont);
			holder.answerDateView.setTypeface(lightFont);
			holder.answerLikeCountView.setTypeface(lightFont);
			holder.shareView.setTypeface(lightFont);
			holder.likeButton.setTypeface(lightFont);

			gridView.setTag(holder);
		} else {

			holder = (ViewHolder) gridView.getTag();

		}

		Typeface.createFromAsset(activity.getAssets(), "hindi.ttf");

		// Row 0 hides the answer half and draws the question from the adapter's fields, which the
		// like task may have changed since the last redraw.
		if (position == 0) {
			
			holder.questionLayout.setVisibility(View.VISIBLE);
			holder.answerLayout.setVisibility(View.GONE);
			
			// The "" prefix makes a null field show as "null" rather than throwing.
			holder.userNameView.setText(""+questionName);
			holder.diseaseView.setText(""+questionDisease);
			holder.timeView.setText(""+questionTime);
			holder.questionTextView.setText(""+questionText);
			// With likeCount "5" and answerCount "3" this shows "5 Like,3 Answer".
			holder.countsView.setText(likeCount+" Like,"+answerCount+" Answer");
			imageLoader.displayImage(questionImageUrl,
					holder.questionImage, imageOptions);
			
			// Dark blue marks a liked question and dark gray an unliked one. This is how a like
			// toggled by the task shows up after notifyDataSetChanged.
			if (questionLiked.equals("1"))
				holder.likeButton.setTextColor(activity.getResources().getColor(R.color.darkblue));
			else
				holder.likeButton.setTextColor(activity.getResources().getColor(R.color.Dark_Gray));
			
		} else {
			
			// Rows after the first map back one place into answers, so row 1 shows answers.get(0).
			int index = position-1;
			
			holder.questionLayout.setVisibility(View.GONE);
			holder.answerLayout.setVisibility(View.VISIBLE);

			imageLoader.displayImage(answers.get(index).getUserImage(),
					holder.answerImage, imageOptions);
			holder.answerNameView.setText(""+answers.get(index).getUserName());
			holder.answerTextView.setText(""+answers.get(index).getAnswer());
			holder.answerDateView.setText(""+answers.get(index).getDate());
			holder.answerLikeCountView.setText(""+answers.get(index).getLikeCount());
			// "1" marks the answer as liked (dark blue text); anything else gives white. It must
			// not be null.
			if (answers.get(index).getLiked().equals("1"))
				holder.answerLikeCountView.setTextColor(activity.getResources().getColor(R.color.darkblue));
			else
				holder.answerLikeCountView.setTextColor(activity.getResources().getColor(R.color.White));
		}

		// Shares the question text plus a fixed invitation as plain text through the system
		// chooser. The listener is set on every row, so every row shares the question text.
		holder.shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"About Health Discussion");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						""+questionText
								+ ". for See full discussion on this topic downaload app \n https://play.google.com/store/apps/details?id=com.almelix.yoga");
					activity.startActivity(Intent.createChooser(
							sharingIntent, "Share via"));
			}
		});
		
		holder.likeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An empty stored user id means no one is logged in, so the login dialog is shown
				// instead of sending a like. Connectivity is checked only after that.
				if (SessionPrefs.getUserId(activity).equals(""))
					showLoginDialog(1, "You must need to login for Access this");
				else {
					if (!NetworkUtils.isNetworkAvailable(activity))
						DialogHelper.showNoInternetDialog(activity);
					else {
						// likeMode must be set before the task is created, which copies it.
						likeMode = 0;
						// The index 0 is ignored for a question like, since onPostExecute reads
						// position only in mode 1.
						new DiscussionLikeTask(questionId, 0).execute();
					}
				}
			}
		});
		
		holder.answerLikeCountView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same login and network checks as the question like, in the same order.
				if (SessionPrefs.getUserId(activity).equals(""))
					showLoginDialog(1, "You must need to login for Access this");
				else {
					if (!NetworkUtils.isNetworkAvailable(activity))
						DialogHelper.showNoInternetDialog(activity);
					else {
						// Mode 1 makes the task call likeAnswer and update the answer at position
						// - 1, so row 3 updates answers.get(2).
						likeMode = 1;
						// The index passed is already 0-based in answers.
						new DiscussionLikeTask(answers.get(position-1).getAnswerId(), position-1).execute();
					}
				}
			}
		});

		

		return gridView;
	}

	/**
	 * Sends one like or unlike request. requestUrl holds the question or answer id. position is
	 * the answer index, and is only used when mode is 1. likeMessage holds the "msg" field of this
	 * task's reply, and stays "" when the request fails.
	 */
	class DiscussionLikeTask extends AsyncTask<String, String, String> {

		String requestUrl;
		int position;
		int mode = likeMode;
		String likeMessage = "";

	    public DiscussionLikeTask(String url, int pos) {
	        requestUrl = url;
	        position = pos;
	    }

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Calls the endpoint that matches the task's mode with the stored user id. It returns null
		 * on every path, so the outcome reaches onPostExecute only through likeMessage.
		 */
		@Override
		protected String doInBackground(String... args) {
			try {
				JSONObject object = null;
				if (mode == 0) {
					object = ApiService.likeQuestion(requestUrl,
							SessionPrefs.getUserId(activity));
					likeMessage = object.getString("msg");
				} else {
					Log.d("AAA", ""+requestUrl+"  "+SessionPrefs.getUserId(activity));
					object = ApiService.likeAnswer(requestUrl,
							SessionPrefs.getUserId(activity));
					likeMessage = object.getString("msg");
				}
			} catch (Exception e) {
				return null;
			}
			return null;
		}

		/**
		 * Runs on the UI thread and compares likeMessage with exact reply strings. A like sets the
		 * flag to "1" and adds one, an unlike sets "0" and subtracts one, and any other text,
		 * including "", shows a "Something Wrong" toast. For example, an answer with count "7"
		 * becomes "8" after "You Like the Answer".
		 */
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
					if (mode == 0) {
						if (likeMessage.equals("You Like the Question")) {
							// The flag is set before the count is parsed. If parseInt throws, the
							// flag has already changed, but the count update and the redraw are
							// skipped by the empty catch.
							questionLiked = "1";
							likeCount = ""+(Integer.parseInt(likeCount) + 1);
							// Redraws through the static DiscussionSubActivity.subAdapter
							// reference.
							DiscussionSubActivity.subAdapter.notifyDataSetChanged();
						} else if (likeMessage
								.equals("You Unlike the Question")) {
							questionLiked = "0";
							likeCount = ""+(Integer.parseInt(likeCount) - 1);
							DiscussionSubActivity.subAdapter.notifyDataSetChanged();
						} else
							Toast.makeText(activity, "Something Wrong",
									Toast.LENGTH_SHORT).show();
					}
					// mode is only ever 0 or 1, so at most one of these two blocks runs.
					if (mode == 1) {
						if (likeMessage.equals("You Like the Answer")) {
							answers.get(position).setLiked("1");
							answers.get(position).setLikeCount(""+(Integer.parseInt(answers.get(position).getLikeCount()) + 1));
							DiscussionSubActivity.subAdapter.notifyDataSetChanged();
						} else if (likeMessage.equals("You Unlike the Answer")) {
							answers.get(position).setLiked("0");
							answers.get(position).setLikeCount(""+(Integer.parseInt(answers.get(position).getLikeCount()) - 1));
							DiscussionSubActivity.subAdapter.notifyDataSetChanged();
						} else
							Toast.makeText(activity, "Something Wrong",
									Toast.LENGTH_SHORT).show();
					}
			} catch (Exception e) {
				
			}
		}

	}

	/**
	 * Holds the views of both halves, because every row carries both the question and the answer
	 * layouts and getView chooses which one to show.
	 */
	private class ViewHolder {

		RelativeLayout questionLayout, answerLayout;
		ImageView questionImage, answerImage;
		TextView userNameView, diseaseView, timeView, questionTextView,
				countsView, answerNameView, answerTextView, answerDateView,
				answerLikeCountView, likeButton,
				 shareView;

	}

}
