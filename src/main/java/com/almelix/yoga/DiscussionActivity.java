/*
 * Shows a paged list of discussion questions of the kind named by the "type" extra, and lets
 * logged-in users open the screen for asking one. onCreate sets up the toolbar, views, user id,
 * type and banner ad, then calls setupListeners, which registers the load-more and add handlers
 * and starts the first fetch when the network is available. LoadDiscussionsTask fetches page 0 in
 * the background, replaces discussions and builds discussionAdapter on it. LoadMoreTask fetches
 * the current page into its own list and appends it on the UI thread. Appending calls
 * notifyDataSetChanged on discussionAdapter, so it depends on the first load having created the
 * adapter.
 */
package com.almelix.yoga;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.adapter.DiscussionAdapter;
import com.costum.android.widget.LoadMoreListView;
import com.model.Video;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.SessionPrefs;
import com.utils.NetworkUtils;

import java.util.ArrayList;

public class DiscussionActivity extends AppCompatActivity {

	private ProgressDialog progressDialog;
	private ListView listView;
	/**
	 * Backs the adapter. LoadDiscussionsTask replaces it from a background thread, and
	 * LoadMoreTask appends to it on the UI thread.
	 */
	private ArrayList<Video> discussions=new ArrayList<Video>();
	/**
	 * Set when a non-empty first page arrives.
	 */
	public DiscussionAdapter discussionAdapter;

	/**
	 * Page index sent with each request. It starts at 0 and grows by one per load-more; a page
	 * that fails to load is taken back, so the next load-more asks for it again.
	 */
	private int page=0;
	private ImageView addButton;
	/**
	 * Read from the "type" extra. It is null when the extra is absent, and it is sent unchanged
	 * with every question request and to the adapter.
	 */
	private String type;
	private String userId;
	
	/**
	 * The first fetch starts only when the network check passes. Otherwise a dialog is shown and
	 * the list stays without an adapter until the screen is reopened.
	 */
	private void setupListeners() {
		((LoadMoreListView) listView).setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
            	// The increment runs on the UI thread before the task starts, so loadNextPage
            	// reads the new value. For example, after page 0 the first scroll to the end
            	// requests page 1.
            	page++;
                new LoadMoreTask().execute();
            }
        });
		
		addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent k = new Intent(DiscussionActivity.this, AskQuestionActivity.class);
				startActivity(k);
				
			}
		});
		
		if (!NetworkUtils.isNetworkAvailable(DiscussionActivity.this)) {
			DialogHelper.showNoInternetDialog(DiscussionActivity.this);
		} 
		else
		{
			// The user id is read again just before the fetch, so the request carries the stored
			// id as it is at that moment.
			userId=SessionPrefs.getUserId(DiscussionActivity.this);
			new LoadDiscussionsTask().execute();
		}
	}
	
	private void findViews(){
		
		listView=(ListView) findViewById(R.id.list_discussion);
		addButton=(ImageView) findViewById(R.id.imageView1_adddisc);
		// Only logged-in users may ask a question
		if(SessionPrefs.getUserId(DiscussionActivity.this).equals(""))
		{
			
			addButton.setVisibility(View.GONE);
		} else
		{
			
			addButton.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Drops any earlier dialog reference before making a new one. The dialog is not cancelable, so
	 * it stays up until hideProgress runs. Exceptions are printed and swallowed, so loading goes
	 * on without a dialog.
	 */
	private void showProgress() {
		try 
		{
			progressDialog = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				progressDialog = new ProgressDialog(DiscussionActivity.this,android.app.ProgressDialog.THEME_HOLO_DARK);
			else
				progressDialog = new ProgressDialog(DiscussionActivity.this);

			progressDialog.setMessage("Loading..");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no dialog was created or it is already closed, so it can be called after a
	 * failed showProgress.
	 */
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discussion);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbardsc);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		findViews();
		
		userId=SessionPrefs.getUserId(DiscussionActivity.this);
		
		
		Intent intent=getIntent();
		// Must be set before setupListeners, because both tasks send it with the request.
		type=intent.getStringExtra("type");
		
		
		
		AdView mAdView = (AdView) findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		  mAdView.loadAd(adRequest);
		setupListeners();
	}
	
	private class LoadMoreTask extends AsyncTask<Void, Void, Void> {

		// The fetched page, added to discussions on the UI thread before the adapter is told.
		ArrayList<Video> temp = new ArrayList<Video>();
		
		/**
		 * If the request throws, temp keeps its initial empty list, so onLoadFinished appends
		 * nothing and only ends the loading state.
		 */
		protected Void loadNextPage(Void... params) {
			
			if (!isCancelled()) {
				try
				{
					temp = ApiService.getQuestions(userId, type, page);
				}
				catch(Exception e)
				{
					page--;
					e.printStackTrace();
				}
		    	
			}
			return null;
		}
		
		        
        protected void onLoadFinished(Void result) {
            discussions.addAll(temp);
            discussionAdapter.notifyDataSetChanged();
            ((LoadMoreListView) listView).onLoadMoreComplete();
            super.onPostExecute(result);
            
        }

        @Override
        protected void onCancelled() {
            // Notify the loading more operation has finished
            ((LoadMoreListView) listView).onLoadMoreComplete();
        }

		@Override
		protected Void doInBackground(Void... params) {
			
			return loadNextPage(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			onLoadFinished(result);
		}

    }
	
	class LoadDiscussionsTask extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected String doInBackground(String... params) {
			try
			{
				// Replaces the whole list. On failure the previous list, empty at first, is kept and
				// the error is returned for onPostExecute to report.
				discussions = ApiService.getQuestions(userId, type, page);
			}
			catch(Exception e)
			{
				// A non-null result marks failure; null means success.
				return e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideProgress();
			if(result!=null)
				Toast.makeText(DiscussionActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
			
			// An empty first page leaves the list with no adapter.
			if(discussions.size()>0)
			{
				discussionAdapter= new DiscussionAdapter(DiscussionActivity.this, discussions, 0, 0, type);
		    	listView.setAdapter(discussionAdapter);
			}
		}
		
		
	}
	
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	           
	            case android.R.id.home:
	                // The toolbar's up arrow closes this screen instead of navigating up.
	                finish();
	        }
	        return super.onOptionsItemSelected(item);
	    }

}
