/*
 * Shows a menu screen whose buttons open other activities, share or store intents, and a second
 * in-place pane for picking text and background colours. onCreate inflates the layout, fills the
 * view fields in bindViews, starts an ad request, then attaches handlers in setListeners. That
 * order matters because setListeners dereferences every field bindViews sets. The screenState
 * field is shared by the colour-pane button, onBackPressed and the rate dialog's Exit button, so
 * back first leaves the colour pane, then opens the rate dialog, and only finishes the activity
 * after Exit sets it to 0. Applied colours are written as ARGB ints to the private "colors"
 * preferences under the keys "text" and "background".
 */
package com.almelix.yoga;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.utils.SessionPrefs;

/**
 * Registers itself as the picker's colour-change listener, but that callback is empty. Colours are
 * read from the picker only when one of the two apply buttons is tapped.
 */
public class InfoActivity  extends AppCompatActivity implements ColorPicker.OnColorChangedListener
{
	
    /**
     * The two panes of info_layout. The colour button and onBackPressed toggle between them by
     * swapping their visibility.
     */
    RelativeLayout infoLayout,colorChangeLayout;
	Button homeRemediesButton,discussionButton,myAccountButton,myTipsButton,shareButton,rateUsButton,resetColorsButton;
    Button healthyFoodButton;
    private Button textColorButton,backgroundColorButton,moreAppsButton,changeColorButton,moreButton;
    private TextView titleText;
    private ColorPicker colorPicker;
	private SVBar saturationBar;private OpacityBar opacityBar;
	private Button nextButton;
	// 2 = colour screen shown, 1 = info screen shown, 0 = leave on next back press
	int screenState = 1;	
	/**
	 * Rebuilt on every showRateDialog call. It is kept as a field so the dialog's click handlers
	 * can dismiss it.
	 */
	Dialog rateDialog;
	/**
	 * Filled only by showRateDialog from the rate dialog's content view, so these stay null until
	 * that dialog has been built once.
	 */
	LinearLayout firstLayout,secondLayout,thirdLayout,fourthLayout,app1Layout,app2Layout;
	ImageView firstImage,secondImage,thirdImage,fourthImage,closeImage;
	/**
	 * One pair of animations is shared by every animated view in the rate dialog. Each one's end
	 * listener starts the other, giving a repeating zoom in/out.
	 */
	Animation zoomInAnimation, zoomOutAnimation;
	/**
	 * Last colours applied in this session; the copies written to preferences are what persist.
	 */
	private int textColor,backgroundColor;
	/**
	 * Must run after bindViews, since every handler is attached to a field that bindViews assigns;
	 * a view missing from the layout would fail here with a NullPointerException.
	 */
	private void setListeners()
	{
		closeImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{
				// ACTION_VIEW with an https URI lets the system choose an app to open the store
				// page. If no app can handle it, startActivity throws ActivityNotFoundException.
				Intent intent=new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.yoga"));
				startActivity(intent);

				
			}
		});
		
        shareButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// Marks the share target so it is cleared from this task when the task is reset
				// from the launcher.
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "About Yoga and Health Tips");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded Yoga and Health Tips app \nIt is very useful app for health.\nYou should also try\n https://play.google.com/store/apps/details?id=com.almelix.yoga");
				// createChooser shows the app picker every time instead of reusing a default share
				// target.
				startActivity(Intent.createChooser(sharingIntent, "Share via"));

				
			}
		});
        
        rateUsButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.yoga"));
		        startActivity(intent);

				
			}
		});
        discussionButton.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View v)
			{
				   Intent moreIntent = new Intent(InfoActivity.this,DiscussionActivity.class);
		            // The "type" extra with value "all" is handed to the receiving activity to
		            // read.
		            moreIntent.putExtra("type", "all");

				   startActivity(moreIntent);
				
			}
		});
                        
		healthyFoodButton.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View v) 
			{
				   Intent moreIntent = new Intent(InfoActivity.this,HealthyFoodActivity.class);
		            moreIntent.putExtra("type", "all");

				   startActivity(moreIntent);
				
			}
		});
        myTipsButton.setOnClickListener(new View.OnClickListener() 
        {

			public void onClick(View v)
			{
				   Intent moreIntent = new Intent(InfoActivity.this,OnlineTipsActivity.class);
				   startActivity(moreIntent);
				
			}
		});
        
        myAccountButton.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View v)
			{
				   // An empty stored user id means nobody is logged in. In that case a prompt is
				   // shown whose Yes button leads to LoginActivity, instead of opening the account
				   // screen.
				   if(SessionPrefs.getUserId(InfoActivity.this).equals(""))
					{
						showMessageDialog(1, "You must need to login for Access this");

					}
					else
					{
					   Intent moreIntent = new Intent(InfoActivity.this,MyAccountActivity.class);
					   startActivity(moreIntent);
					}
				
			}
		});
        
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			Intent intent=new Intent(getApplicationContext(),MoreAppsActivity.class);
				startActivity(intent);
				
			}
		});
        homeRemediesButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0)
			{
				
            	// Passes a video search page address to WebviewActivity in the "url" extra.
            	Intent intent=new Intent(getApplicationContext(),WebviewActivity.class);
            	intent.putExtra("url", "https://www.youtube.com/results?search_query=home+remedies+in+hindi");
				startActivity(intent);
            		
								
			}
		});
        
        moreButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{
				    Intent moreIntent=new Intent(getApplicationContext(),MoreActivity.class);
               		startActivity(moreIntent);				
			}
		});  
        
        changeColorButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{
				// Setting state 2 before swapping panes makes the next back press return to the
				// info pane instead of opening the rate dialog.
				screenState = 2;
			   colorChangeLayout.setVisibility(View.VISIBLE);
		       infoLayout.setVisibility(View.GONE);
				
			}
		});

        // Attaching the bars links them to the picker, so moving them changes the colour that
        // getColor later returns.
        colorPicker.addSVBar(saturationBar);
        colorPicker.addOpacityBar(opacityBar);
        // The registered callback does nothing, so no view updates live while the user drags the
        // picker.
        colorPicker.setOnColorChangedListener(this);
        
        textColorButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 // Previews the chosen colour on this button's own text.
				 textColorButton.setTextColor(colorPicker.getColor());
				 textColor = colorPicker.getColor();
		         Log.d("picker.getColor()", "AA "+colorPicker.getColor());
		         // Sets the picker's "old" centre half to the colour just applied, so the next
		         // comparison starts from it.
		         colorPicker.setOldCenterColor(colorPicker.getColor());
		         
		         // commit writes synchronously on the UI thread. The stored value is the raw ARGB
		         // int, including the opacity chosen on the bar.
		         SharedPreferences sharedpreferences = getSharedPreferences("colors", Context.MODE_PRIVATE);
			     Editor editor = sharedpreferences.edit();
				 editor.putInt("text", textColor);
				 editor.commit();
				
			}
		});
    
        backgroundColorButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{
				// Previews the chosen colour as this button's background.
				backgroundColorButton.setBackgroundColor(colorPicker.getColor());
				backgroundColor = colorPicker.getColor();
		         
		         Log.d("picker.getColor()", "AA "+colorPicker.getColor());
		         colorPicker.setOldCenterColor(colorPicker.getColor());
		         
		         SharedPreferences sharedpreferences = getSharedPreferences("colors", Context.MODE_PRIVATE);
			     Editor editor = sharedpreferences.edit();
				 editor.putInt("background", backgroundColor);
				 editor.commit();
				
			}
		});
        
        resetColorsButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{
				 // Both keys are overwritten with 0 rather than removed, so after a reset they
				 // read back as 0 (fully transparent black as ARGB), not as absent.
				 SharedPreferences sharedpreferences = getSharedPreferences("colors", Context.MODE_PRIVATE);
			     Editor editor = sharedpreferences.edit();
				 editor.putInt("background", 0);
				 editor.putInt("text",  0);
				 editor.commit();
				
			}
		});
	}
	/**
	 * Only looks up views and sets fonts. It must run after setContentView, because findViewById
	 * searches the current content view and returns null otherwise.
	 */
	private void bindViews()
    {	
    
		// Loaded once here and shared by every button. createFromAsset throws if the font file is
		// missing from the assets.
		Typeface myfont_yahl = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
		
		discussionButton =(Button)findViewById(R.id.btndiscussion);
		myAccountButton =(Button)findViewById(R.id.btnmyaacount);
		myTipsButton =(Button)findViewById(R.id.btnmytipss);
        resetColorsButton = (Button)findViewById(R.id.btndefaultjk);
        moreButton = (Button)findViewById(R.id.btnmymore);
        
        resetColorsButton.setTypeface(myfont_yahl);
        discussionButton.setTypeface(myfont_yahl);
        myAccountButton.setTypeface(myfont_yahl);
        myTipsButton.setTypeface(myfont_yahl);
		
        infoLayout = (RelativeLayout)findViewById(R.id.infomain);
        colorChangeLayout = (RelativeLayout)findViewById(R.id.changecolormain);
       
        colorPicker = (ColorPicker)findViewById(R.id.picker);
        saturationBar = (SVBar)findViewById(R.id.svbar);
        opacityBar =(OpacityBar)findViewById(R.id.opacitybar);
        textColorButton = (Button)findViewById(R.id.btnchangecolor);
        
        homeRemediesButton = (Button)findViewById(R.id.btnhomeremedies);
        changeColorButton = (Button)findViewById(R.id.btnchangecolorm);
        nextButton = (Button)findViewById(R.id.buttonnext);
        backgroundColorButton = (Button)findViewById(R.id.btnchangecolorback);
        moreAppsButton = (Button)findViewById(R.id.btnmoreapps);
        rateUsButton = (Button)findViewById(R.id.btnrateus);
        shareButton = (Button)findViewById(R.id.btnsharen);
        healthyFoodButton = (Button)findViewById(R.id.btnmyhealthy);
        closeImage = (ImageView)findViewById(R.id.imgcrossinfo);
      
        titleText = (TextView)findViewById(R.id.textView1);
        
        textColorButton.setTypeface(myfont_yahl);
        healthyFoodButton.setTypeface(myfont_yahl);
        homeRemediesButton.setTypeface(myfont_yahl);
        changeColorButton.setTypeface(myfont_yahl);
        nextButton.setTypeface(myfont_yahl);
        backgroundColorButton.setTypeface(myfont_yahl);
        moreAppsButton.setTypeface(myfont_yahl);
        rateUsButton.setTypeface(myfont_yahl);
        shareButton.setTypeface(myfont_yahl);
        
        
        }
	   
	/**
	 * Shows a two-button prompt; dialogState is never read. Yes dismisses the prompt and opens
	 * LoginActivity with "type" set to "myaccount", which makes LoginActivity go on to the account
	 * screen after a successful login. No only dismisses.
	 */
	protected void showMessageDialog(int dialogState, String message)
	{
		 final Dialog dialog = new Dialog(this);
    	    // requestWindowFeature must come before setContentView, or the dialog throws because
    	    // content has already been added.
    	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	    // A transparent window background lets only the dialog layout's own shape show.
    	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	    dialog.setContentView(R.layout.dialog_two);
    	    // Two fonts are loaded on each call: the light one for the message and the regular one
    	    // for both buttons.
    	    final Typeface myfont = Typeface.createFromAsset(getAssets(), "MontserratLight.ttf");
    	    Typeface myfont_yahl = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
    	
    	    TextView textView = (TextView)dialog.findViewById(R.id.textVidialogtwo);
		    textView.setTypeface(myfont);
        	// Concatenating with "" turns a null message into the literal text "null".
        	textView.setText(""+message);
        	
        	Button btnDialogYes = (Button)dialog.findViewById(R.id.btn_accepttimeslot);
			
        	btnDialogYes.setTypeface(myfont_yahl);
        	btnDialogYes.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
				dialog.dismiss();
					
					Intent intent = new Intent(InfoActivity.this,LoginActivity.class);
					intent.putExtra("type", "myaccount");
					startActivity(intent);
					
				}
			});
        	
        	
        	Button btnDialogno = (Button)dialog.findViewById(R.id.btn_rejecttimeslot);
			
        	btnDialogno.setTypeface(myfont_yahl);
        	btnDialogno.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
        	dialog.show();
		
	}
   
	
	@Override
	public void onColorChanged(int arg0) {
		
	}
	
	/**
	 * Builds a fresh dialog on each back press from the info pane. Tapping any app tile dismisses
	 * the dialog and opens that app's store listing. Yes opens this app's listing. The second
	 * button, relabelled Exit, sets screenState to 0 and replays the back press so the activity
	 * finishes.
	 */
	protected void showRateDialog()
	{

		 rateDialog = new Dialog(this);
		 rateDialog.setContentView(R.layout.customdialog_layout);
		 rateDialog.setTitle("Rate Us");

		 firstLayout = (LinearLayout)rateDialog.findViewById(R.id.linearhghhjhj);
		 secondLayout = (LinearLayout)rateDialog.findViewById(R.id.linearLayout1fgd);
		 firstImage = (ImageView)rateDialog.findViewById(R.id.imagefirst);
		 secondImage = (ImageView)rateDialog.findViewById(R.id.imagesecond);
		 
		 thirdLayout = (LinearLayout)rateDialog.findViewById(R.id.linearthirdk);
		 fourthLayout = (LinearLayout)rateDialog.findViewById(R.id.linearfourthk);
		 app1Layout = (LinearLayout)rateDialog.findViewById(R.id.lineardialogapp1);
		 app2Layout = (LinearLayout)rateDialog.findViewById(R.id.lineardialogapp2);
		 thirdImage = (ImageView)rateDialog.findViewById(R.id.imagethirdk);
		 fourthImage =(ImageView)rateDialog.findViewById(R.id.imagefourthk);
		 
		 TextView textViewTitle = (TextView)rateDialog.findViewById(R.id.textview_dialog_title);
		 textViewTitle.setText("Download More App");
		 
		 zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		 zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);
		 
		 // Each second setAnimation call replaces the first, so each of these views ends up
		 // holding only the zoom-out animation.
		 firstLayout.setAnimation(zoomInAnimation);
		 firstLayout.setAnimation(zoomOutAnimation);
		 
		 thirdLayout.setAnimation(zoomInAnimation);
		 thirdLayout.setAnimation(zoomOutAnimation);
		 
		 secondLayout.setAnimation(zoomInAnimation);
		 secondLayout.setAnimation(zoomOutAnimation);
		 
		 fourthImage.setAnimation(zoomInAnimation);
		 fourthImage.setAnimation(zoomOutAnimation);
		 
		 app1Layout.setAnimation(zoomInAnimation);
		 app1Layout.setAnimation(zoomOutAnimation);
		 
		 app2Layout.setAnimation(zoomInAnimation);
		 app2Layout.setAnimation(zoomOutAnimation);
		 // Every tile handler dismisses the dialog before starting the store intent, so the dialog
		 // does not stay on screen behind the opened page.
		 firstLayout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v)
				{
					
					rateDialog.dismiss();
					 Intent intent = new Intent(Intent.ACTION_VIEW);
				        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.hindijokes"));
				        startActivity(intent);
					
				}
			});
			
			
			secondLayout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) 
				{
					
					rateDialog.dismiss();
					 Intent intent = new Intent(Intent.ACTION_VIEW);
				        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.mydiary"));
				        startActivity(intent);
					
				}
			});
		
			app1Layout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					rateDialog.dismiss();
					 Intent intent = new Intent(Intent.ACTION_VIEW);
				        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.billsreminder"));
				        startActivity(intent);
					
				}
			});
		
			app2Layout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					rateDialog.dismiss();
					 Intent intent = new Intent(Intent.ACTION_VIEW);
				        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.homeremedies"));
				        startActivity(intent);
					
				}
			});
			
			thirdLayout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					rateDialog.dismiss();
					 Intent intent = new Intent(Intent.ACTION_VIEW);
				        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.yogaplus"));
				        startActivity(intent);
					
				}
			});
			
			
			fourthImage.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					rateDialog.dismiss();
					 Intent intent = new Intent(Intent.ACTION_VIEW);
				        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.aimt.statusmessage"));
				        startActivity(intent);
					
				}
			});
			
			
		 
		 
		 
		 
		 
		 // Each end callback restarts all six views with the opposite animation, which keeps the
		 // zoom cycling once either animation completes. Both listeners read the view fields, so
		 // after a later showRateDialog call they act on the newest dialog's views.
		 zoomInAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				
				
				public void onAnimationStart(Animation animation) 
				{
					
				}
				public void onAnimationRepeat(Animation animation) 
				{
					
				}
				public void onAnimationEnd(Animation animation)
				{
					firstLayout.startAnimation(zoomOutAnimation);
					secondLayout.startAnimation(zoomOutAnimation);
					thirdLayout.startAnimation(zoomOutAnimation);
					fourthLayout.startAnimation(zoomOutAnimation);
					app1Layout.startAnimation(zoomOutAnimation);
					app2Layout.startAnimation(zoomOutAnimation);
				}
			});
			
			zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() 
			{
				
				
				public void onAnimationStart(Animation animation) 
				{
					
				}
				
				
				public void onAnimationRepeat(Animation animation) 
				{
					
				}
				
				
				public void onAnimationEnd(Animation animation) 
				{
					firstLayout.startAnimation(zoomInAnimation);
					secondLayout.startAnimation(zoomInAnimation);
					thirdLayout.startAnimation(zoomInAnimation);
					fourthLayout.startAnimation(zoomInAnimation);
					app1Layout.startAnimation(zoomInAnimation);
					app2Layout.startAnimation(zoomInAnimation);
				}
			});
		 
		 
		 
		 
	    	TextView rateYesButton = (TextView) rateDialog.findViewById(R.id.button_dialog_yesn);
	    	rateYesButton.setOnClickListener(new View.OnClickListener() 
	    	{
				
				public void onClick(View v) 
				{
					rateDialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.yoga"));
			        startActivity(intent);
							
				}
			});
	    	
	    	TextView rateNoButton = (TextView) rateDialog.findViewById(R.id.button_dialog_non);
	    	// The second button doubles as the way out of the activity.
	    	rateNoButton.setText("Exit");
	    	rateNoButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v)
				{
					// State 0 must be set before calling onBackPressed, or that call would take
					// the state-1 branch and open this dialog again.
					screenState = 0;
					rateDialog.dismiss();
					InfoActivity.this.onBackPressed();	
				}
			});
	    	
	    	rateDialog.show();
	
		}
	
	/**
	 * Example: on the colour pane (state 2), the first back press shows the info pane (state 1).
	 * The next back press opens the rate dialog, and Exit there sets 0 and calls this again,
	 * reaching super, which finishes. Closing the dialog any other way leaves state 1, so the next
	 * back press shows the dialog again.
	 */
	@Override
	public void onBackPressed()
	{
		
		if(screenState  == 2)
		{
			screenState = 1;
			colorChangeLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
		}
		else if(screenState  == 1)
		{
			showRateDialog();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	/**
	 * The ad view must exist in info_layout. loadAd runs asynchronously, so setListeners is not
	 * delayed by the request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_layout);
		bindViews();
		AdView adView = (AdView) findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		setListeners();
		
	}

}
