/*
 * Follows the same flow as posting a tip, but without a photo. Submit checks the question text and
 * a category id gathered through request code 1, then AskQuestionTask posts them when a network is
 * up. The task's worker thread reads question and categoryId and writes responseMessage and
 * success. onPostExecute reads those on the UI thread to choose the dialog and, after a success,
 * reset the form.
 */
package com.almelix.yoga;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.NetworkUtils;
import com.utils.SessionPrefs;

import org.json.JSONObject;

/**
 * Posts a question in a category picked through SelectCategoryActivity and shows the server's reply.
 */
public class AskQuestionActivity extends AppCompatActivity {

	ProgressDialog progressDialog;
	private String question;
	/**
	 * Empty until a category comes back. Submit refuses to post while it is empty, and a success
	 * empties it again.
	 */
	private String categoryId = "";
	private String responseMessage;
	private boolean success;
	private Button categoryButton;
	private Button submitButton;
	private EditText questionInput;

	private void findViews() {

		final Typeface typeface = Typeface.createFromAsset(getAssets(), "MontserratLight.ttf");

		questionInput = (EditText) findViewById(R.id.ask_question_text);
		categoryButton = (Button) findViewById(R.id.ask_category_button);
		submitButton = (Button) findViewById(R.id.ask_submit_button);

		questionInput.setTypeface(typeface);
	}

	private void setupListeners() {

		categoryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AskQuestionActivity.this, SelectCategoryActivity.class);
				// Request code 1 is the only code onActivityResult acts on.
				startActivityForResult(intent, 1);
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				question = questionInput.getText().toString();

				// Only the first empty requirement is reported. With an empty question, the
				// category is not checked at all.
				if (question.equals("")) {
					Toast.makeText(AskQuestionActivity.this, "Please Enter Question", Toast.LENGTH_LONG).show();
				} else if (categoryId.equals("")) {
					Toast.makeText(AskQuestionActivity.this, "Please Select Category", Toast.LENGTH_LONG).show();
				} else {
					// Offline, a dialog is shown and no task or progress dialog is started.
					if (!NetworkUtils.isNetworkAvailable(AskQuestionActivity.this)) {
						DialogHelper.showNoInternetDialog(AskQuestionActivity.this);
					} else {
						new AskQuestionTask().execute();
					}
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SelectCategoryActivity answers with result code 1 and the extras "cat" and "cat_id".
		if (requestCode == 1 && resultCode == 1 && data != null) {
			categoryId = data.getStringExtra("cat_id");
			categoryButton.setText(data.getStringExtra("cat"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askquestion);

		findViews();

		setupListeners();
	}

	class AskQuestionTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the activity's field for onPostExecute to dismiss.
			progressDialog = DialogHelper.showProgress(AskQuestionActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// Reset so a result left by an earlier submit cannot be shown for this one.
			responseMessage = null;
			success = false;
			try {
				JSONObject json = ApiService.askQuestion(SessionPrefs.getUserId(AskQuestionActivity.this), question, categoryId);
				// A missing "msg" throws and leaves responseMessage null, which leads to
				// "Something Wrong". A missing "success" reads as "" and so counts as failure.
				responseMessage = json.getString("msg");
				success = json.optString("success").equals("1");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
				if (responseMessage == null) {
					DialogHelper.showMessageDialog(AskQuestionActivity.this, "Something Wrong", 0);
				} else if (success) {
					// Only a success clears the input; after a failure the typed question stays so
					// it can be sent again.
					questionInput.setText("");
					categoryId = "";
					categoryButton.setText("Select Category");
					DialogHelper.showMessageDialog(AskQuestionActivity.this, responseMessage, 1);
				} else {
					DialogHelper.showMessageDialog(AskQuestionActivity.this, responseMessage, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
