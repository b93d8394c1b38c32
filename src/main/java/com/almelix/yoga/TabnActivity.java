/*
 * Shows three activities as tabs of the activity's TabHost, each tab's indicator being an inflated
 * icon view. onCreate builds every tab through createTabSpec and adds it to the host.
 */
package com.almelix.yoga;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

public class TabnActivity extends TabActivity {
    private String tag="a";
	/**
	 * The intent's activity runs embedded as the tab content, the indicator is a fresh tabn layout
	 * inflated without a parent and given the icon, and the tag identifies the tab within the
	 * host.
	 */
	private TabHost.TabSpec createTabSpec(Class<?> cls, String tag, int iconResId) {
		Intent intent = new Intent().setClass(this, cls);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    LayoutInflater inflater= LayoutInflater.from(getTabHost().getContext());
	    View view=inflater.inflate(R.layout.tabn,null);
	    ((ImageView)view.findViewById(R.id.tab_icon)).setImageResource(iconResId);
	    TabHost.TabSpec spec=getTabHost().newTabSpec(tag).setIndicator(view).setContent(intent);
	    
		return spec;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host);
		
		TabHost tabHost = getTabHost();
		// Tabs appear in the order added; each has its own tag, which names its embedded activity.
		tabHost.addTab(createTabSpec(HomeActivity.class, "video", R.drawable.tab_video));
		
		tabHost.addTab(createTabSpec(SecondActivity.class, "tips", R.drawable.tab_homeee));
		
		tabHost.addTab(createTabSpec(InfoActivity.class, "info", R.drawable.tab_info));
	}
}
