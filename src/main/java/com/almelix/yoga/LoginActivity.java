/*
 * Collects an email and password, checks that both are non-empty and that a network is available,
 * then runs a login request on a background task. The task stores the server's "msg" and user
 * fields in activity fields. onPostExecute, back on the UI thread, saves the session when the
 * message is "verified" and chooses where to go from the "type" extra read in onCreate. A
 * non-cancelable progress dialog covers the request from onPreExecute to onPostExecute.
 */
package com.almelix.yoga;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.NetworkUtils;
import com.utils.SessionPrefs;

import org.json.JSONObject;

public class LoginActivity  extends AppCompatActivity

{
	EditText emailInput,passwordInput;
	TextView forgotPasswordText,signupText;
	Button loginButton;
	/**
	 * Written by doInBackground and read in onPostExecute. AsyncTask guarantees that writes made
	 * in the background are visible in onPostExecute.
	 */
	String email,password,message = "",firstName,lastName,imageUrl,userId,returnTarget;
	ProgressDialog progressDialog;
	/**
	 * Fixed coordinates sent with every login request.
	 */
	String latitude = "22.745",longitude = "76.3534";
	private void setClickListeners()
	{
		forgotPasswordText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,ForgetActivity.class);
				startActivity(intent);
				
			}
		});
		
		signupText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,SignupActivity.class);
				startActivity(intent);
				
			}
		});
		
		// Checks run in order: empty email, empty password, then no network. Only when all three
		// pass is a request started, and whitespace-only input counts as filled.
		loginButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{
				email = emailInput.getText().toString();
				password = passwordInput.getText().toString();
				
				if(email.equals(""))
				{
					Toast.makeText(LoginActivity.this, "Please Enter Email", Toast.LENGTH_LONG).show();
					
				}
				else if(password.equals(""))
				{
					Toast.makeText(LoginActivity.this, "Please Enter Password", Toast.LENGTH_LONG).show();
				}
				else
				{
					if(!NetworkUtils.isNetworkAvailable(LoginActivity.this))
					{
						DialogHelper.showNoInternetDialog(LoginActivity.this);
						
					}
					else
					{
						// A new task is created on each click because an AsyncTask instance can be
						// executed only once.
						new LoginTask().execute();
					}
				}
				
			}
		});
	}
	private void bindViews()
	{
		Typeface mylight = Typeface.createFromAsset(getAssets(), "MontserratLight.ttf");
		forgotPasswordText = (TextView)findViewById(R.id.textView1lgn_forgot);
		signupText = (TextView)findViewById(R.id.textView1_lgcrtaccc);
		loginButton = (Button)findViewById(R.id.button1_login);
		emailInput = (EditText)findViewById(R.id.ed_email_login);
		passwordInput = (EditText)findViewById(R.id.ed_password_login);
		
		forgotPasswordText.setTypeface(mylight);
		signupText.setTypeface(mylight);
		emailInput.setTypeface(mylight);
		passwordInput.setTypeface(mylight);
		
		
		
	}
	
	class LoginTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			showProgress();
		}
		@Override
		protected  String doInBackground(String... params)
		{
			try
			{
				// Runs off the UI thread. On any exception message is cleared below, so
				// onPostExecute shows the generic error dialog.
				JSONObject  jsonObject			= ApiService.login(email, password, latitude, longitude);
								
				// Profile fields are read only for "verified". A verified reply missing any of
				// them throws, which discards the whole login.
				message	= jsonObject.getString("msg");
				if(message.equals("verified"))
				{
				  firstName	=  jsonObject.getString("First_name");
				  lastName		= jsonObject.getString("Last_name");
				  // Replaces the typed email with the server's copy, which is the value that gets
				  // saved.
				  email				=  jsonObject.getString("email");
				  imageUrl		= jsonObject.getString("Image");
				  userId			= jsonObject.getString("Id");
				}
					
				Log.d("DD ", "AA  "+jsonObject);

	            
			}
			catch(Exception e)
			{
				message = "";
			}
			
			
			// The return value is unused; results travel through the activity fields instead.
			return null;
			
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			hideProgress();
			try
			{

				// Maps the server's msg strings to outcomes. Any other value, including the empty
				// one set on failure, falls through to the generic "Something Wrong" dialog.
				if(message.equals("verified"))
	            {
	                   
	                     // The session is saved before navigating, so screens that check
	                     // SessionPrefs.getUserId, such as InfoActivity's account button, treat
	                     // the user as logged in.
	                     SessionPrefs.saveLoginDetails(firstName, lastName, email, imageUrl, userId, LoginActivity.this);
	                    Toast.makeText(LoginActivity.this, "Login Success", Toast.LENGTH_LONG).show();
	                    // "myaccount" is the value InfoActivity's login prompt sends. Any other
	                    // value, or none, just closes this screen and returns to the caller.
	                    if("myaccount".equals(returnTarget))
						{
							Intent intent = new Intent(LoginActivity.this, MyAccountActivity.class);
							startActivity(intent);
							finish();
						}
	                    else
	    				{
	    					finish();
	    				}
	            }
	            else if(message.equals("not verified"))
	            {
	                
	        			DialogHelper.showMessageDialog(LoginActivity.this, "Please Verify your Email Address", 1);
	               
	                
	            }
	            else if(message.equals("No User found!"))
	            {
	                                  
	            		DialogHelper.showMessageDialog(LoginActivity.this, "User Not Found", 1);  
	            }
	            else
	            {
	                DialogHelper.showMessageDialog(LoginActivity.this, "Something Wrong", 1);	               
	            }				
				
	            
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	private void showProgress()
	{
		try 
	     {
	        progressDialog = null;
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	            progressDialog = new ProgressDialog(LoginActivity.this,ProgressDialog.THEME_HOLO_DARK);
	        else
	            progressDialog = new ProgressDialog(LoginActivity.this);
	        progressDialog.setMessage("Loading..");
	        // The dialog cannot be dismissed by the user, so only hideProgress closes it.
	        progressDialog.setCancelable(false);
	        progressDialog.show();
	     }
	     catch (Exception e) 
	     {
	        e.printStackTrace();
	     }

		
	}
	private void hideProgress()
	{
		try 
	     {
	        // The null and isShowing checks make this a no-op when showProgress failed or the
	        // dialog is already gone.
	        if(progressDialog != null && progressDialog.isShowing())
	        progressDialog.dismiss();
	     }
	     catch (Exception e) 
	     {
	        e.printStackTrace();
	     }
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity);
		bindViews();
		AdView adView = (AdView) findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Read before the listeners are attached. It is null when the activity is started without
		// the extra, which leads to a plain finish after login.
		returnTarget = getIntent().getStringExtra("type");
        setClickListeners();
	}

}
