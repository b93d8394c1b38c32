/*
 * Each bound row gets the "hindi.ttf" typeface, the colours given to the constructor, and a click
 * listener. The listener passes the row's map value as the "video_id" extra to
 * PlayerViewDemoActivity. A recycled row view is reused when the list supplies one.
 */
package com.almelix.yoga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per video, showing the map's "name"; a tap plays the map's "id". The rows are coloured
 * as TipAdapter colours its rows: 0 means the colour is not set.
 */
public class VideoListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList<HashMap<String, String>> items;
	Activity activity;
	/**
	 * 0 falls back to the colorPrimary resource.
	 */
	int textColor;
	/**
	 * 0 leaves the row layout's own background untouched.
	 */
	int backgroundColor;
	Typeface typeface;

	/**
	 * mode is not read: both callers pass 1.
	 */
	public VideoListAdapter(Activity activity, ArrayList<HashMap<String, String>> items, int mode,
			int textColor, int backgroundColor) {
		this.activity = activity;
		this.items = items;
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loaded once per adapter rather than once per row.
		typeface = Typeface.createFromAsset(activity.getAssets(), "hindi.ttf");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			// Inflated without a parent only when no recycled view is given; a recycled view
			// already has the same children, so the lookups below work on either.
			vi = inflater.inflate(R.layout.row_item_new_layout, null);
		}
		RelativeLayout layout = (RelativeLayout) vi.findViewById(R.id.layout_11_rowitemlayout);
		TextView textView = (TextView) vi.findViewById(R.id.textVsecitem);

		if (textColor == 0) {
			textView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
		} else {
			textView.setTextColor(textColor);
		}
		if (backgroundColor != 0) {
			layout.setBackgroundColor(backgroundColor);
		}

		textView.setTypeface(typeface);
		// The concatenation turns a missing "name" into the text "null".
		textView.setText("" + items.get(position).get("name"));

		// Each bind replaces the listener, so a recycled row opens the video at its current
		// position, which is captured as final.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PlayerViewDemoActivity.class);
				intent.putExtra("video_id", items.get(position).get("id"));
				activity.startActivity(intent);
			}
		});

		return vi;
	}
}
