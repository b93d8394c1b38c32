/*
 * Collects a new user's name, email, password and profile picture, and sends them to the signup
 * service together with fixed coordinates. Tapping the image opens the gallery picker, and
 * onActivityResult turns the picked item into a file path for loadProfileImage. That method shows
 * a circular preview and stores the encoded picture in profileImageData. The submit listener
 * validates the fields in order, copies them into member fields and starts SignupTask. The
 * background call leaves the server's message in responseMessage, and onPostExecute turns it into
 * a dialog, so member fields carry the data between the UI thread and the task.
 */
package com.almelix.yoga;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.ImageEncoder;
import com.utils.NetworkUtils;

import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity {
	/**
	 * Bound once in initViews; the listeners and loaders assume they are non-null, so initViews
	 * must run before any of them.
	 */
	EditText emailField, firstNameField, lastNameField, passwordField,
			rePasswordField;
	ImageView profileImage;
	Button submitButton;
	ProgressDialog progressDialog;
	String responseMessage;
	/**
	 * Snapshot of the form taken on submit; SignupTask reads these fields rather than the views.
	 */
	String emailValue;
	String firstNameValue;
	String lastNameValue;
	String passwordValue;
	String rePasswordValue;
	/**
	 * Sampled bitmap of the current picture; recycled before a newer pick replaces it.
	 */
	Bitmap profileBitmap;
	/**
	 * Empty means no picture has been chosen yet; the submit check refuses to send until
	 * loadProfileImage fills it.
	 */
	String profileImageData = "";
	/**
	 * Fixed coordinates sent with every signup; nothing in this class changes them.
	 */
	String latitude="22.745"; 
	String longitude="76.3534";
	/**
	 * Scales the picture to 350x350 first, so a circle centred at (175, 175) with radius 175 fills
	 * the square. Pixels outside the circle stay transparent in the new ARGB_8888 bitmap. The
	 * result goes only to the preview, not into profileImageData.
	 */
	private void toCircularBitmap(Bitmap originBitmap) {
		originBitmap=scaleBitmap(originBitmap, 350, 350);
		Bitmap outputBitmap = Bitmap.createBitmap(originBitmap.getWidth(),
				originBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		BitmapShader shader = new BitmapShader(originBitmap,
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setShader(shader);
		paint.setAntiAlias(true);

		Canvas c = new Canvas(outputBitmap);
		c.drawCircle(originBitmap.getWidth() / 2, originBitmap.getHeight() / 2,
				originBitmap.getWidth() / 2, paint);
		profileImage.setImageBitmap(outputBitmap);
	}

	private void loadProfileImage(String uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions without allocating pixels, so the sample
			// size can be chosen before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(
					uri, options);
			final int REQUIRED_SIZE = 200;
			int width_tmp = options.outWidth, height_tmp = options.outHeight;

			// Largest whole step that keeps both sides at least 200 px: a 1000x800 image gives
			// min(5, 4) = 4 and decodes at about 250x200. An image under 200 px on a side gives 0,
			// which the decoder treats as 1.
			int scale = Math.min(width_tmp / REQUIRED_SIZE, height_tmp
					/ REQUIRED_SIZE);
			options.inJustDecodeBounds = false;
			options.inSampleSize = scale;
			options.inPurgeable = true;
			// Frees the previous pick's pixels before the field is overwritten; the preview shows
			// a separately drawn bitmap.
			if (profileBitmap != null) {
				profileBitmap.recycle();
			}
			profileBitmap = BitmapFactory.decodeFile(
					uri, options);
			
			toCircularBitmap(profileBitmap);
			// Encodes the sampled bitmap, not the circular preview, so the server receives the
			// rectangular picture.
			profileImageData = ImageEncoder.encode(NetworkUtils.bitmapToBase64(profileBitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the form views and applies the asset font to the text fields; must run after
	 * setContentView and before setListeners.
	 */
	private void initViews() {
		Typeface face = Typeface.createFromAsset(getAssets(),
				"MontserratLight.ttf");

		profileImage = (ImageView) findViewById(R.id.imageView1_singnup);
		submitButton = (Button) findViewById(R.id.button1_signupdone);
		emailField = (EditText) findViewById(R.id.ed_email_signup);
		firstNameField = (EditText) findViewById(R.id.ed_fname_signup);
		lastNameField = (EditText) findViewById(R.id.ed_lname_signup);
		passwordField = (EditText) findViewById(R.id.ed_password_signup);
		rePasswordField = (EditText) findViewById(R.id.ed_repassword_signup);
		emailField.setTypeface(face);
		firstNameField.setTypeface(face);
		lastNameField.setTypeface(face);
		passwordField.setTypeface(face);
		rePasswordField.setTypeface(face);
	}

	private void setListeners() {
		profileImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 0 is the one onActivityResult handles.
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 0);
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copied into fields here because SignupTask reads them later from a background
				// thread.
				emailValue = emailField.getText().toString();
				firstNameValue = firstNameField.getText().toString();
				lastNameValue = lastNameField.getText().toString();
				passwordValue = passwordField.getText().toString();
				rePasswordValue = rePasswordField.getText().toString();
				// Checks run in this order and only the first failure is reported. The password
				// match is exact and case-sensitive, so "Abc" against "abc" is refused.
				if (firstNameValue.equals("")) {
					Toast.makeText(SignupActivity.this,
							"Please Enter First name", Toast.LENGTH_LONG)
							.show();
				} else if (lastNameValue.equals("")) {
					Toast.makeText(SignupActivity.this,
							"Please Enter Last name", Toast.LENGTH_LONG)
							.show();
				} else if (emailValue.equals("")) {
					Toast.makeText(SignupActivity.this, "Please Enter Email",
							Toast.LENGTH_LONG).show();
				} else if (passwordValue.equals("")) {
					Toast.makeText(SignupActivity.this,
							"Please Enter Password", Toast.LENGTH_LONG)
							.show();
				} else if (rePasswordValue.equals("")) {
					Toast.makeText(SignupActivity.this, "Please Re Enter Password",
						Toast.LENGTH_LONG).show();
				}  else if (!rePasswordValue.equals(passwordValue)) {
					Toast.makeText(SignupActivity.this, "Password Does not match",
							Toast.LENGTH_LONG).show();
				} else if (profileImageData.equals("")) {
					Toast.makeText(SignupActivity.this,
							"Please Select Profile Pic", Toast.LENGTH_LONG)
							.show();
				} else {
					// Connectivity is checked only after the whole form passes, just before the
					// request starts.
					if (!NetworkUtils.isNetworkAvailable(SignupActivity.this)) {
						DialogHelper.showNoInternetDialog(SignupActivity.this);
					} else {
						new SignupTask().execute();
					}
				}

			}
		});
	}

	private void showProgress() {
		try {
			// A new dialog is created on every call; the themed constructor is used only from the
			// API level that provides it.
			progressDialog = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progressDialog = new ProgressDialog(SignupActivity.this,
						ProgressDialog.THEME_HOLO_DARK);
			} else {
				progressDialog = new ProgressDialog(SignupActivity.this);
			}
			progressDialog.setMessage("Loading..");
			// Not cancelable, so the user cannot dismiss it while the request runs; hideProgress
			// closes it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void hideProgress() {
		try {
			// Does nothing when no dialog was created or it is already closed.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Stretches to exactly the given size without keeping the aspect ratio. For example, a 700x350
	 * bitmap scaled to 350x350 gets scaleX 0.5 and scaleY 1.
	 */
	public Bitmap scaleBitmap(Bitmap bitmapToScale, int height, int width) {

		// get the original width and height
		int bitmapWidth = bitmapToScale.getWidth();
		int bitmapHeight = bitmapToScale.getHeight();
		
		Matrix scaleMatrix = new Matrix();
		
		float scaleX =
		(float) width / (float) bitmapWidth;
		float scaleY = (float) height / (float) bitmapHeight;
		scaleMatrix.postScale(scaleX, scaleY);
		
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmapToScale, 0, 0,
		bitmapWidth, bitmapHeight, scaleMatrix, false);

		return scaledBitmap;
		}
	/**
	 * Shows the dialog_two layout with only its accept button visible. A dialogType of 1 shows the
	 * image, and any other value hides it. Accepting dismisses the dialog and also finishes this
	 * activity, leaving the signup screen.
	 */
	public void showMessageDialog(final Activity activity, String message,
			int dialogType) {

		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_two);
		ImageView dialogImage = (ImageView) dialog
				.findViewById(R.id.imageViedialogtwo);
		if (dialogType == 1) {
			dialogImage.setVisibility(View.VISIBLE);
		} else {
			dialogImage.setVisibility(View.GONE);
		}
		Typeface messageFont = Typeface.createFromAsset(activity.getAssets(),
				"MontserratLight.ttf");
		Typeface buttonFont = Typeface.createFromAsset(activity.getAssets(),
				"MontserratRegular.ttf");
		TextView msgTxt = (TextView) dialog.findViewById(R.id.textVidialogtwo);
		msgTxt.setTypeface(messageFont);
		msgTxt.setText("" + message);
		Button acceptButton = (Button) dialog
				.findViewById(R.id.btn_accepttimeslot);
		acceptButton.setTypeface(buttonFont);
		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		Button rejectButton = (Button) dialog
				.findViewById(R.id.btn_rejecttimeslot);
		rejectButton.setTypeface(buttonFont);

		rejectButton.setVisibility(View.GONE);
		rejectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("BaseContaineronActivityResult", "akjlaks");
		// Only code 0, the gallery pick, is handled; a cancelled pick or missing data leaves the
		// current picture unchanged.
		switch (requestCode) {
		case 0: {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					// Resolves the picked content URI to a file path through the MediaStore DATA
					// column, which loadProfileImage then decodes directly. No cursor, no row or no
					// such column leaves the picture unset.
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					if (cursor != null) {
						try {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							if (cursor.moveToFirst() && columnIndex >= 0) {
								String picturePath = cursor.getString(columnIndex);
								loadProfileImage(picturePath);
							}
						} finally {
							cursor.close();
						}
					}
				}

			}
		}
			break;

		}
	}

	class SignupTask extends AsyncTask<String, String, String> {

		/**
		 * Runs on the UI thread before doInBackground, so the blocking dialog appears before the
		 * request starts.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				Log.d("imagedata", "AA  " + profileImageData);
				JSONObject response = ApiService.signUp(emailValue,
						passwordValue, firstNameValue, lastNameValue,
						profileImageData,latitude,longitude);
				// Cleared when the request throws, so onPostExecute shows the generic error dialog.
				responseMessage = response.getString("msg");
				Log.d("AA", "BB " + response);
			} catch (Exception e) {
				e.printStackTrace();
				responseMessage = "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideProgress();
			try {
				// Compares against exact server strings. Success shows this class's dialog with
				// type 0, which closes the activity on accept. The duplicate-email reply and
				// everything else, including the empty message after an error, use DialogHelper
				// with type 1.
				if(responseMessage.equals("You are successfully signup!")){
					showMessageDialog(SignupActivity.this,
							"You are successfully signup.please Check your email and verify.", 0);
				} else if(responseMessage.equals("This Mail id is already exist!")){
					DialogHelper.showMessageDialog(SignupActivity.this,
							"This Mail id is already exist!", 1);
				} else{
					DialogHelper.showMessageDialog(SignupActivity.this,
							"Something Wrong", 1);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The banner ad is requested first; initViews must precede setListeners because the
		// listeners attach to the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signupactivity);
		AdView mAdView = (AdView) findViewById(R.id.adViewnn);
		mAdView.loadAd(new AdRequest.Builder().build());
		initViews();
		setListeners();
	}

}
