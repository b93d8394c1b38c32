/*
 * Asks the server to send account information for an entered email address and reports the outcome
 * in a dialog. A click on the submit button checks that the field is not empty and that the
 * network is up, then starts ForgetPasswordTask. The task shows a progress dialog, stores the
 * server's "msg" text in responseMessage from the background thread, and then hides the progress
 * dialog and picks a message dialog by comparing that text exactly.
 */
package com.almelix.yoga;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.NetworkUtils;

import org.json.JSONObject;

public class ForgetActivity extends AppCompatActivity {

	ProgressDialog progressDialog;
	private String email;
	/**
	 * Written in doInBackground and read in onPostExecute. An empty value means the request or
	 * parsing failed.
	 */
	private String responseMessage;
	private Button submitButton;
	private EditText emailInput;
	
	private void findViews(){
		
	final Typeface typeface = Typeface.createFromAsset(getAssets(), "MontserratLight.ttf");
		
		submitButton=(Button) findViewById(R.id.button1_doneforget);
		emailInput=(EditText) findViewById(R.id.editText1_forget);
		
		emailInput.setTypeface(typeface);
		
	}
	
	/**
	 * Only emptiness is checked. Any non-empty text, with or without spaces, is sent as the email.
	 */
	private void setupListeners() {
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				email=emailInput.getText().toString();
				
				if(email.equals(""))
				{
					Toast.makeText(ForgetActivity.this, "Please Enter Email", Toast.LENGTH_LONG).show();
				} 
				else
				{
					if (!NetworkUtils.isNetworkAvailable(ForgetActivity.this)) {
						DialogHelper.showNoInternetDialog(ForgetActivity.this);
					} 
					else 
					{
						new ForgetPasswordTask().execute();
					}
				}
			}
		});
	}
	
	/**
	 * Replaces any earlier dialog reference. The dialog cannot be cancelled, so it stays until
	 * hideProgress runs after the request.
	 */
	private void showProgress() {
		try {
			progressDialog = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				progressDialog = new ProgressDialog(ForgetActivity.this,android.app.ProgressDialog.THEME_HOLO_DARK);
			else
				progressDialog = new ProgressDialog(ForgetActivity.this);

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetactivity);
		
		findViews();
		
		setupListeners();
	}

	/**
	 * The email field is read on the UI thread at click time, and the background call uses that
	 * stored value.
	 */
	class ForgetPasswordTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject json=ApiService.forgotPassword(email);
				// When the request or parsing fails, responseMessage is cleared, so the generic
				// error dialog shows.
				responseMessage=json.getString("msg");
			} 
			catch (Exception e)
			{
				responseMessage="";
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try
			{
				hideProgress();
				// Replies are matched by exact text. Any other value gets the generic error dialog.
				if(responseMessage.equals("Your requested information has Been Sent on your email id. Check your inbox or spam."))
				{
					// The success text is shown with flag 1. "Email doesn't exist." and every
					// other outcome are shown with flag 0.
					DialogHelper.showMessageDialog(ForgetActivity.this
							, "Your requested information has Been Sent on your email id. Check your inbox or spam."
							, 1);
				}
				else if(responseMessage.equals("Email doesn't exist."))
				{
					DialogHelper.showMessageDialog(ForgetActivity.this
							, "Email doesn't exist."
							, 0);
				} 
				else
				{
					DialogHelper.showMessageDialog(ForgetActivity.this
							, "Something Wrong"
							, 0);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

		}

	}
	
}
