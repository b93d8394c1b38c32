/*
 * Builds the three dialogs the posting screens use. The first is a blocking progress dialog that
 * the caller must dismiss itself. The second is a plain notice for a missing connection, and the
 * third a custom message dialog from the dialog_two layout. Each call creates and shows a fresh
 * dialog, and none is kept or reused here.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelix.yoga.R;

public class DialogHelper {

	/** The "Loading.." dialog that the posting screens show while the server answers. */
	public static ProgressDialog showProgress(Activity activity) {
		ProgressDialog progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_DARK);
		progressDialog.setMessage("Loading..");
		// Not cancelable, so the back key cannot close it; only the caller's dismiss does.
		progressDialog.setCancelable(false);
		progressDialog.show();
		return progressDialog;
	}

	public static void showNoInternetDialog(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("No Internet Connection")
				.setMessage("Please check your internet connection and try again.")
				.setPositiveButton("OK", null)
				.show();
	}

	/**
	 * dialogType 1 shows the dialog image, any other value hides it. Accept only closes the
	 * dialog, so the user stays on the screen to try again.
	 */
	public static void showMessageDialog(Activity activity, String message, int dialogType) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background lets only the layout's own shape show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_two);
		ImageView dialogImage = (ImageView) dialog.findViewById(R.id.imageViedialogtwo);
		if (dialogType == 1) {
			dialogImage.setVisibility(View.VISIBLE);
		} else {
			dialogImage.setVisibility(View.GONE);
		}
		// Both fonts are loaded from assets again on every call.
		Typeface messageFont = Typeface.createFromAsset(activity.getAssets(), "MontserratLight.ttf");
		Typeface buttonFont = Typeface.createFromAsset(activity.getAssets(), "MontserratRegular.ttf");
		TextView messageText = (TextView) dialog.findViewById(R.id.textVidialogtwo);
		messageText.setTypeface(messageFont);
		// The concatenation turns a null message into the text "null".
		messageText.setText("" + message);
		Button acceptButton = (Button) dialog.findViewById(R.id.btn_accepttimeslot);
		acceptButton.setTypeface(buttonFont);
		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Only accept is shown.
		Button rejectButton = (Button) dialog.findViewById(R.id.btn_rejecttimeslot);
		rejectButton.setVisibility(View.GONE);
		dialog.show();
	}
}
