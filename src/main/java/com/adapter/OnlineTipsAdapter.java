/*
 * Feeds a list with one row per ContentItem, each drawn with the answer half of the
 * discussion_sub_item layout, and lets a logged-in user like or unlike an item. getView binds row
 * n to answers.get(n) directly, with no header row. A like click checks the stored user id and the
 * network, sets likeMode and starts an OnlineTipsLikeTask, which calls ApiService in the
 * background. The reply's "msg" string comes back through the adapter-wide likeMessage field.
 * onPostExecute then flips the item's liked flag, adjusts its count and asks
 * OnlineTipsActivity.commentAdapter to redraw.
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
import com.almelix.yoga.OnlineTipsActivity;
import com.almelix.yoga.R;
import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.NetworkUtils;
import com.utils.SessionPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OnlineTipsAdapter extends BaseAdapter {
	LayoutInflater inflater = null;
	ViewHolder holder;
	Activity activity;
	ArrayList<HashMap<String, String>> mapItems = new ArrayList<HashMap<String, String>>();
	/**
	 * Stored as the caller's own list reference, so the task's like updates change the caller's
	 * items as well.
	 */
	ArrayList<ContentItem> answers;
	/**
	 * A click handler sets this to 0 for the question like or 1 for an item like just before it
	 * creates a task, and each task copies it into its own mode when built.
	 */
	int likeMode = 0;
	/**
	 * A single field shared by every like task: each task's doInBackground writes the reply's
	 * "msg" here, and its onPostExecute reads whatever value the field holds at that moment.
	 */
	String likeMessage = "";
	int sectionId;
	int topicId;
	String questionId;
	Typeface badScriptFont, lightFont, regularFont;
	String questionTime;
	String likeCount;
	String questionLiked;
	ImageLoader imageLoader;
	/**
	 * Rows show noprofilepic while loading or for an empty URI; bitmaps are cached in memory and
	 * on disk and drawn with corner radius 100.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.noprofilepic)
			.showImageForEmptyUri(R.drawable.noprofilepic)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100)).build();

	/**
	 * Keeps the list and the two ids and loads the three fonts once. It initialises the
	 * ImageLoader singleton, which imageLoader then refers to.
	 */
	public OnlineTipsAdapter(Activity act, ArrayList<ContentItem> items,
			int section, int topic) {
		answers = items;
		activity = act;
		sectionId = section;
		topicId = topic;
		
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
	 * Title-less dialog on a transparent background that shows msgText. Accept dismisses it and
	 * opens LoginActivity with type "other"; reject only dismisses it.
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
	 * One row per item, so an empty list shows no rows and row n is answers.get(n).
	 */
	@Override
	public int getCount() {
		return answers.size();
	}

	@Override
	public Object getItem(int pos) {
		return answers.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		View gridView;

		gridView = null;
		if (gridView == null) {

			// gridView starts as null, so each call inflates and tags a new row.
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

			// Every row hides the question half and shows only the answer half of the layout.
			holder.questionLayout.setVisibility(View.GONE);
			holder.answerLayout.setVisibility(View.VISIBLE);

			imageLoader.displayImage(answers.get(position).getUserImage(),
					holder.answerImage, imageOptions);
			holder.answerNameView.setText(""+answers.get(position).getUserName());
			holder.answerTextView.setText(""+answers.get(position).getAnswer());
			holder.answerDateView.setText(""+answers.get(position).getDate());
			holder.answerLikeCountView.setText(""+answers.get(position).getLikeCount());
			// getLiked must not be null: "1" colors the count dark blue, and anything else colors
			// it white.
			if (answers.get(position).getLiked().equals("1"))
				holder.answerLikeCountView.setTextColor(activity.getResources().getColor(R.color.darkblue));
			else
				holder.answerLikeCountView.setTextColor(activity.getResources().getColor(R.color.White));

		// Shares questionTime followed by a fixed invitation as plain text through the system
		// chooser, with the same text on every row.
		holder.shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"About Health Discussion");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						""+questionTime
								+ ". for See full discussion on this topic downaload app \n https://play.google.com/store/apps/details?id=com.almelix.yoga");
					activity.startActivity(Intent.createChooser(
							sharingIntent, "Share via"));
			}
		});
		
		holder.likeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An empty stored user id means the user is logged out, so the login dialog
				// replaces the like. Connectivity is checked only for a logged-in user.
				if (SessionPrefs.getUserId(activity).equals(""))
					showLoginDialog(1, "You must need to login for Access this");
				else {
					if (!NetworkUtils.isNetworkAvailable(activity))
						DialogHelper.showNoInternetDialog(activity);
					else {
						// Question mode sends questionId with index 0; the index is read only in
						// mode 1.
						likeMode = 0;
						new OnlineTipsLikeTask(questionId, 0).execute();
					}
				}
			}
		});
		
		holder.answerLikeCountView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same login-then-network order as the other like button.
				if (SessionPrefs.getUserId(activity).equals(""))
					showLoginDialog(1, "You must need to login for Access this");
				else {
					if (!NetworkUtils.isNetworkAvailable(activity))
						DialogHelper.showNoInternetDialog(activity);
					else {
						// The task takes likeMode when it is created, so it must be set before the
						// task is.
						likeMode = 1;
						// Sends the answer id and the row's own index, which equals
						// the answer index.
						new OnlineTipsLikeTask(answers.get(position).getAnswerId(), position).execute();
					}
				}
			}
		});

		

		return gridView;
	}

	class OnlineTipsLikeTask extends AsyncTask<String, String, String> {

		String requestUrl;
		int position, mode = likeMode;

	    public OnlineTipsLikeTask(String url, int pos) {
	        requestUrl = url;
	        position = pos;
	    }

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Calls likeQuestion or likeAnswer by mode with the stored user id and writes the reply's
		 * "msg" into the shared likeMessage. null is returned on every path.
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
				// On any failure, such as a reply without "msg", the shared message is reset to
				// "". onPostExecute then shows the error toast instead of acting on an earlier
				// reply.
				likeMessage = "";
				return null;
			}
			return null;
		}

		/**
		 * Matches likeMessage exactly. For example, an item with count "2" and the reply "You
		 * Unlike the Answer" gets liked "0" and count "1". Other text shows a "Something Wrong"
		 * toast, and a count that fails to parse ends in the empty catch after the flag has
		 * already changed.
		 */
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
					if (mode == 0) {
						if (likeMessage.equals("You Like the Question")) {
							questionLiked = "1";
							likeCount = ""+(Integer.parseInt(likeCount) + 1);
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
							// Redraws through the static OnlineTipsActivity.commentAdapter
							// reference.
							OnlineTipsActivity.commentAdapter.notifyDataSetChanged();
						} else if (likeMessage.equals("You Unlike the Answer")) {
							answers.get(position).setLiked("0");
							answers.get(position).setLikeCount(""+(Integer.parseInt(answers.get(position).getLikeCount()) - 1));
							OnlineTipsActivity.commentAdapter.notifyDataSetChanged();
						} else
							Toast.makeText(activity, "Something Wrong",
									Toast.LENGTH_SHORT).show();
					}
			} catch (Exception e) {
				
			}
		}

	}

	/**
	 * Holds the views of both layout halves, although getView here fills and shows only the answer
	 * half.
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
