/*
 * Shows one yoga pose: the name in a collapsing toolbar, a drawable image looked up by name, and
 * preparation, benefits and problem texts, all taken from intent extras. onCreate starts an
 * interstitial ad load, reads the extras and sets up the toolbar. It then calls initViews to bind
 * the text views and updateViews to fill them; updateViews relies on the views bound by initViews,
 * so the order matters. The interstitial shows itself as soon as it finishes loading.
 */
package com.almelix.yoga;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

@SuppressWarnings("deprecation")
public class YogAasanDetailActivity extends AppCompatActivity {

	ImageView image;
	Intent intent;
	String name,detail,imageName,benefits,problem;
	TextView benefitsText,problemText,preparationText;
	TextView benefitsTitle,problemTitle,preparationTitle;
	LinearLayout contentLayout;
	private CollapsingToolbarLayout collapsingToolbar = null;
	
	PublisherInterstitialAd interstitialAd;
	
	private void updateViews() {
		// getIdentifier turns "drawable/<imagename>" into a resource id at runtime, so the extra
		// must match a drawable name exactly; it returns 0 when nothing matches.
		String imageUrl = "drawable/" + imageName;
		int imageResource = getResources().getIdentifier(imageUrl, "drawable",
				getPackageName());

		Typeface font = Typeface.createFromAsset(getAssets(), "hindi.ttf");
		image.setImageResource(imageResource);
		// Concatenating with "" shows a missing extra as the text "null".
		preparationText.setText(""+detail);
		preparationText.setTypeface(font);
		benefitsText.setTypeface(font);
		problemText.setTypeface(font);
		
		benefitsText.setText(""+benefits);
		problemText.setText(""+problem);
	}
	
	private void initViews() {
		image = (ImageView) findViewById(R.id.img_mdetail);
		contentLayout = (LinearLayout) findViewById(R.id.ln_yogmddetail);
		contentLayout.setBackgroundResource(R.color.colorPrimary);
		
		// The text views are looked up inside the included detailtest view, not across the whole
		// layout.
		View detailtest = findViewById(R.id.detailtest);
		preparationText = (TextView)detailtest.findViewById(R.id.txtpreparation);
		benefitsTitle = (TextView)detailtest.findViewById(R.id.txt_benifitstlt);
		benefitsText = (TextView)detailtest.findViewById(R.id.txt_benifits);
		problemTitle = (TextView)detailtest.findViewById(R.id.txt_problem_tlt);
		problemText = (TextView)detailtest.findViewById(R.id.txt_problem);
		preparationTitle = (TextView)detailtest.findViewById(R.id.txtpreparation_tl);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "hindi.ttf");
		benefitsTitle.setTypeface(font);
		problemTitle.setTypeface(font);
		preparationTitle.setTypeface(font);
	}
	
	private void loadAd(){
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		// onAdLoaded shows the interstitial immediately, over the pose details.
		interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}
			
			@Override
			public void onAdClosed() {
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yogmudradetail);
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		loadAd();
		intent = getIntent();
		name = intent.getStringExtra("name");
		detail = intent.getStringExtra("detail");
		imageName = intent.getStringExtra("imagename");
		// The key is spelled "benifits", and the sending side must use the same spelling.
		benefits = intent.getStringExtra("benifits");
		problem = intent.getStringExtra("problem");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		toolbar.setTitle(""+name);
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		// Sets separate title appearances for the expanded and collapsed toolbar states.
		collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBarYoga);
		collapsingToolbar.setCollapsedTitleTextAppearance(R.style.ExpandAppBar);
		collapsingToolbar.setTitle(""+name);
		initViews();
		updateViews();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar up arrow finishes the activity.
		if(id == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
