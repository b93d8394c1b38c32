/*
 * Reads three password fields on submit and checks that none is empty and that the repeat equals
 * the new password. Only then, and only with a network up, does it start ChangePasswordTask. The
 * task sends the user id from SessionPrefs with the old and new passwords on its worker thread. It
 * stores the reply's message and success flag in fields that onPostExecute reads to pick the
 * dialog. The fields are left as typed after either outcome.
 */
package com.almelix.yoga;

import android.app.ProgressDialog;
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
 * Sends the old and the new password of the logged-in user and shows the server's reply.
 */
public class ChangePasswordActivity extends AppCompatActivity {

	ProgressDialog progressDialog;
	private String oldPassword;
	private String newPassword;
	/**
	 * Only compared with newPassword and never sent.
	 */
	private String rePassword;
	private String responseMessage;
	private boolean success;
	private Button submitButton;
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText rePasswordInput;

	private void findViews() {

		final Typeface typeface = Typeface.createFromAsset(getAssets(), "MontserratLight.ttf");

		oldPasswordInput = (EditText) findViewById(R.id.chpass_old);
		newPasswordInput = (EditText) findViewById(R.id.chpass_new);
		rePasswordInput = (EditText) findViewById(R.id.chpass_repeat);
		submitButton = (Button) findViewById(R.id.chpass_submit_button);

		oldPasswordInput.setTypeface(typeface);
		newPasswordInput.setTypeface(typeface);
		rePasswordInput.setTypeface(typeface);
	}

	private void setupListeners() {

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				oldPassword = oldPasswordInput.getText().toString();
				newPassword = newPasswordInput.getText().toString();
				rePassword = rePasswordInput.getText().toString();

				// The checks run in order, and the first failing one shows its toast and stops.
				// Old "a", new "b" and repeat "c" pass the emptiness checks and stop at the
				// mismatch.
				if (oldPassword.equals("")) {
					Toast.makeText(ChangePasswordActivity.this, "Please Enter Old Password", Toast.LENGTH_LONG).show();
				} else if (newPassword.equals("")) {
					Toast.makeText(ChangePasswordActivity.this, "Please Enter New Password", Toast.LENGTH_LONG).show();
				} else if (rePassword.equals("")) {
					Toast.makeText(ChangePasswordActivity.this, "Please Re Enter New Password", Toast.LENGTH_LONG).show();
				} else if (!rePassword.equals(newPassword)) {
					Toast.makeText(ChangePasswordActivity.this, "Password Does not match", Toast.LENGTH_LONG).show();
				} else {
					// Offline, only the notice is shown, with no task and no progress dialog.
					if (!NetworkUtils.isNetworkAvailable(ChangePasswordActivity.this)) {
						DialogHelper.showNoInternetDialog(ChangePasswordActivity.this);
					} else {
						new ChangePasswordTask().execute();
					}
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);

		findViews();

		setupListeners();
	}

	class ChangePasswordTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = DialogHelper.showProgress(ChangePasswordActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// Reset before each request so an earlier reply cannot be shown for this one.
			responseMessage = null;
			success = false;
			try {
				JSONObject json = ApiService.changePassword(SessionPrefs.getUserId(ChangePasswordActivity.this), oldPassword, newPassword);
				// A missing "msg" throws, leaving responseMessage null and leading to the generic
				// dialog.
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
					DialogHelper.showMessageDialog(ChangePasswordActivity.this, "Something Wrong", 0);
				} else {
					// A success shows the dialog with its image (type 1). Otherwise it shows
					// without the image, as for "Old Password is wrong" with success "0".
					DialogHelper.showMessageDialog(ChangePasswordActivity.this, responseMessage, success ? 1 : 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
