/*
 * Shows the page at the "url" extra in a WebView with zoom and JavaScript on, keeping link clicks
 * inside the view, and loads a banner ad. Back moves through the page history. Once the header
 * back image has been tapped, back leaves the activity instead.
 */
package com.almelix.yoga;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

@SuppressWarnings("deprecation")
public class WebviewActivity extends AppCompatActivity {

	WebView webView;
	ImageView backButton;
	TextView titleText;
	// 1 once the back image was tapped: leave instead of going back in the page history
	int exitOnBack = 0;

	private void loadPage(String page_url){

		// Loading the URL here and returning true keeps followed links in this WebView instead of
		// handing them to another app.
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url)
			{
			}
			@Override
			public void onLoadResource(WebView view, String url) {

			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(page_url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);

		backButton = (ImageView)findViewById(R.id.webbacknn);
		titleText = (TextView)findViewById(R.id.txtwebviewnn);
		AdView mAdView = (AdView) findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Intent intent=getIntent();
		String urlView = intent.getStringExtra("url");

		// Logs the received URL under the "urlview" tag with an "AA " prefix.
		Log.d("urlview", "AA "+urlView);

		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitOnBack = 1;
				onBackPressed();
			}
		});

		// webView must be bound before loadPage, which is called last.
		webView = (WebView)findViewById(R.id.web_termslayout);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebChromeClient(new WebChromeClient() {
		});
		loadPage(urlView);
	}
	@Override
	public void onBackPressed() {

		// With no page history left, back falls through to the default and finishes the activity.
		if(exitOnBack==0){
			if (this.webView.canGoBack()){
				this.webView.goBack();
			}else{
				super.onBackPressed();
			}
		}else{
			super.onBackPressed();
		}

	}
}
