/*
 * Gathers the app's generated R layout and view ids into two nested holders of constants, so
 * widget code in this package can reach them through ResourceIds instead of the app's R class.
 */
package com.costum.android.widget;

import com.almelix.yoga.R;

public final class ResourceIds {

	/**
	 * Layout id holder
	 */
	public static final class LayoutIds {

		public static final int load_more_footer = R.layout.load_more_footer;
		public static final int pull_to_refresh_header = R.layout.pull_to_refresh_header;
	}

	/**
	 * View id holder
	 */
	public static final class ViewIds {
		/**
		 * Some view ids share a name with a layout id, such as load_more_footer, but each holder
		 * keeps its own R.id or R.layout value.
		 */
		public static final int load_more_footer= R.id.load_more_footer;
		public static final int load_more_progressBar = R.id.load_more_progressBar;
		public static final int pull_to_refresh_header = R.id.pull_to_refresh_header;
		public static final int pull_to_refresh_progress = R.id.pull_to_refresh_progress;
		public static final int pull_to_refresh_image = R.id.pull_to_refresh_image;
		public static final int pull_to_refresh_updated_at = R.id.pull_to_refresh_updated_at;
		public static final int pull_to_refresh_text = R.id.pull_to_refresh_text;
		public static final int top_line = R.id.top_line;
	}

	
}
