/*
 * Builds three parallel lists of app names, image resource ids and links, has
 * TabLatestActivity.addMakerApps fill them, and hands all three to AppListAdapter to fill the
 * grid.
 */
package com.almelix.yoga;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.adapter.AppListAdapter;

import java.util.ArrayList;

/**
 * The maker's other apps in a grid, the same list as the rate dialog's; a tap opens the app's
 * store page.
 */
public class MoreAppsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps);

		ArrayList<String> appNames = new ArrayList<String>();
		ArrayList<Integer> appImages = new ArrayList<Integer>();
		ArrayList<String> appLinks = new ArrayList<String>();
		TabLatestActivity.addMakerApps(appNames, appImages, appLinks);

		GridView appGrid = (GridView) findViewById(R.id.grid_more_apps);
		appGrid.setAdapter(new AppListAdapter(this, appNames, appImages, appLinks));
	}
}
