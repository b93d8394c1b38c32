/*
 * Gathers a tip's text, a category id and an encoded photo into fields, and posts them only when
 * submit finds all three filled and a network is up. Request code 0 brings back a gallery picture,
 * whose file path loadPhoto decodes. Request code 1 brings back the chosen category. AddTipTask
 * reads the fields on its worker thread and leaves the reply in responseMessage and success.
 * onPostExecute turns those into a dialog and, on success, a reset form.
 */
package com.almelix.yoga;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.ImageEncoder;
import com.utils.NetworkUtils;
import com.utils.SessionPrefs;

import org.json.JSONObject;

/**
 * Posts a tip with a category (picked through SelectCategoryActivity) and a photo (picked from the
 * gallery as SignupActivity picks one), then shows the server's reply.
 */
public class AddTipsActivity extends AppCompatActivity {

	/**
	 * Created by the task's onPreExecute and dismissed by its onPostExecute.
	 */
	ProgressDialog progressDialog;
	private String tip;
	/**
	 * Empty until a category comes back under request code 1. Submit refuses to post while it is
	 * empty, and a successful post sets it back to empty.
	 */
	private String categoryId = "";
	/**
	 * Empty means no photo has been loaded yet.
	 */
	private String imageData = "";
	/**
	 * The decoded picture held by the preview, kept so it can be recycled once a newer photo
	 * replaces it.
	 */
	private Bitmap photoBitmap;
	/**
	 * Written on the worker thread by doInBackground and read by onPostExecute; null there means
	 * the request failed or the reply had no "msg".
	 */
	private String responseMessage;
	/**
	 * True only when the reply's "success" is the string "1".
	 */
	private boolean success;
	private Button categoryButton;
	private Button photoButton;
	private Button submitButton;
	private ImageView photoPreview;
	private EditText tipInput;

	private void findViews() {

		final Typeface typeface = Typeface.createFromAsset(getAssets(), "MontserratLight.ttf");

		tipInput = (EditText) findViewById(R.id.addtip_text);
		categoryButton = (Button) findViewById(R.id.addtip_category_button);
		photoButton = (Button) findViewById(R.id.addtip_photo_button);
		photoPreview = (ImageView) findViewById(R.id.addtip_photo);
		submitButton = (Button) findViewById(R.id.addtip_submit_button);

		tipInput.setTypeface(typeface);
	}

	private void setupListeners() {

		categoryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddTipsActivity.this, SelectCategoryActivity.class);
				// Request code 1 is what onActivityResult matches for the category branch.
				startActivityForResult(intent, 1);
			}
		});

		photoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 0 is what onActivityResult matches for the gallery branch.
				startActivityForResult(intent, 0);
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tip = tipInput.getText().toString();

				// The checks run in order and only the first missing field is reported. With an
				// empty tip and no category, only "Please Enter Tip" shows and nothing is sent.
				if (tip.equals("")) {
					Toast.makeText(AddTipsActivity.this, "Please Enter Tip", Toast.LENGTH_LONG).show();
				} else if (categoryId.equals("")) {
					Toast.makeText(AddTipsActivity.this, "Please Select Category", Toast.LENGTH_LONG).show();
				} else if (imageData.equals("")) {
					Toast.makeText(AddTipsActivity.this, "Please Select Image", Toast.LENGTH_LONG).show();
				} else {
					// The connection is checked before the task starts, so an offline tap never
					// opens the progress dialog.
					if (!NetworkUtils.isNetworkAvailable(AddTipsActivity.this)) {
						DialogHelper.showNoInternetDialog(AddTipsActivity.this);
					} else {
						new AddTipTask().execute();
					}
				}
			}
		});
	}

	/**
	 * Decodes the picked file at reduced size, shows it and sets imageData. Any failure leaves
	 * imageData as it was.
	 */
	private void loadPhoto(String path) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the picture's size without allocating pixels, so the
			// sample size can be chosen before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			final int REQUIRED_SIZE = 200;
			// Takes the smaller of the two ratios to 200 so neither side drops far below 200
			// pixels. A 1600x1200 picture gives min(8, 6) = 6, which the decoder rounds down to
			// the power of two 4, giving 400x300. A picture under 200 pixels on a side gives 0,
			// which the decoder treats as 1, full size.
			int scale = Math.min(options.outWidth / REQUIRED_SIZE, options.outHeight / REQUIRED_SIZE);
			options.inJustDecodeBounds = false;
			options.inSampleSize = scale;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			// A file the decoder cannot read leaves the preview, photoBitmap and imageData as they
			// were.
			if (bitmap == null) {
				return;
			}
			photoPreview.setImageBitmap(bitmap);
			// The old bitmap is recycled only after the preview has switched to the new one, so
			// the view never draws a recycled bitmap.
			if (photoBitmap != null) {
				photoBitmap.recycle();
			}
			photoBitmap = bitmap;
			// The picture goes through JPEG, then base64, then URL encoding, because
			// ApiService.addTip appends this value to the form body without encoding it again.
			imageData = ImageEncoder.encode(NetworkUtils.bitmapToBase64(photoBitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the user backs out of the picker. The query maps the picked content
		// URI to a file path through the DATA column.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			loadPhoto(picturePath);
		}
		// SelectCategoryActivity answers with result code 1 and the extras "cat" and "cat_id".
		else if (requestCode == 1 && resultCode == 1 && data != null) {
			categoryId = data.getStringExtra("cat_id");
			categoryButton.setText(data.getStringExtra("cat"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtips);

		findViews();

		setupListeners();
	}

	class AddTipTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the activity's field so onPostExecute can dismiss it.
			progressDialog = DialogHelper.showProgress(AddTipsActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// Reset before every request so a reply left by an earlier submit is never shown for
			// this one.
			responseMessage = null;
			success = false;
			try {
				JSONObject json = ApiService.addTip(SessionPrefs.getUserId(AddTipsActivity.this), tip, categoryId, imageData);
				// getString throws when "msg" is missing, which leaves responseMessage null.
				// optString gives "" for a missing "success", which counts as failure.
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
				// No message at all shows a generic dialog of type 0, without the image.
				if (responseMessage == null) {
					DialogHelper.showMessageDialog(AddTipsActivity.this, "Something Wrong", 0);
				} else if (success) {
					// A success clears all three inputs, so the next tip must pick its category
					// and photo again. A failure keeps them so the user can resend.
					tipInput.setText("");
					categoryId = "";
					categoryButton.setText("Select Category");
					imageData = "";
					photoPreview.setImageDrawable(null);
					DialogHelper.showMessageDialog(AddTipsActivity.this, responseMessage, 1);
				} else {
					DialogHelper.showMessageDialog(AddTipsActivity.this, responseMessage, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
