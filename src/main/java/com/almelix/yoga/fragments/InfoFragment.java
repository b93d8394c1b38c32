/*
 * Drives the info screen: a panel of buttons that open other activities, share the app or open its
 * store page, and a colour picker panel that saves the list text and background colours read by
 * AsanFragment, MudrasFragment and TipsFragment. onActivityCreated calls initViews, then starts
 * the ads, then setListeners, in that order because the listeners use fields that initViews fills.
 * panelMode and the visibility of the two layouts switch together between the info panel and the
 * picker panel. Colours are stored in the "colors" SharedPreferences under "text" and
 * "background", where 0 in either means none chosen.
 */
package com.almelix.yoga.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.almelix.yoga.DiscussionActivity;
import com.almelix.yoga.HealthyFoodActivity;
import com.almelix.yoga.LoginActivity;
import com.almelix.yoga.MoreActivity;
import com.almelix.yoga.MoreAppsActivity;
import com.almelix.yoga.MyAccountActivity;
import com.almelix.yoga.OnlineTipsActivity;
import com.almelix.yoga.R;
import com.almelix.yoga.WebviewActivity;
import com.utils.SessionPrefs;

public class InfoFragment extends Fragment implements ColorPicker.OnColorChangedListener {


    RelativeLayout infoLayout;
    ImageView closeImage;
    RelativeLayout changeColorLayout;
    private ColorPicker colorPicker;
    private SVBar svBar;
    private OpacityBar opacityBar;
    private Button saveTextColorButton;
    private Button nextButton;
    private Button saveBackgroundColorButton;
    Button resetColorsButton;
    private Button changeColorButton;
    private TextView titleText;

    private Button moreButton;
    private Button moreAppsButton;
    Button rateUsButton,  shareButton , homeRemediesButton  ,myAccountButton,  myTipsButton , discussionButton;
    Button healthyFoodButton ;
    /**
     * The last colours saved from the picker by this instance. They start at 0, are not loaded
     * from preferences here, and the reset button leaves them unchanged.
     */
    private int textColor;
    private int backgroundColor;

    // 1 = info panel shown, 2 = colour picker panel shown
    int panelMode = 1;

    /**
     * Every view is looked up through getActivity(), not through the view inflated in
     * onCreateView(...), so all these ids must be present when this runs. A missing id leaves a
     * null field, and the setTypeface calls below throw. setListeners relies on every field set
     * here being non-null.
     */
    private void initViews(){
        // Loaded once per initViews call and shared by every button styled below.
        Typeface typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "MontserratRegular.ttf");


        discussionButton = (Button)getActivity().findViewById(R.id.btndiscussion);
        myAccountButton = (Button)getActivity().findViewById(R.id.btnmyaacount);
        myTipsButton = (Button)getActivity().findViewById(R.id.btnmytipss);
        resetColorsButton = (Button)getActivity().findViewById(R.id.btndefaultjk);
        moreButton = (Button)getActivity().findViewById(R.id.btnmymore);

        resetColorsButton.setTypeface(typeface2);
        discussionButton.setTypeface(typeface2);
        myAccountButton.setTypeface(typeface2);
        myTipsButton.setTypeface(typeface2);


        // infoLayout and changeColorLayout are shown one at a time, switched by changeColorButton
        // and closeImage.
        infoLayout = (RelativeLayout)getActivity().findViewById(R.id.infomain);
        changeColorLayout = (RelativeLayout)getActivity().findViewById(R.id.changecolormain);
        colorPicker = (ColorPicker) getActivity().findViewById(R.id.picker);
        svBar = (SVBar) getActivity().findViewById(R.id.svbar);
        opacityBar = (OpacityBar) getActivity().findViewById(R.id.opacitybar);
        saveTextColorButton = (Button)getActivity().findViewById(R.id.btnchangecolor);
        homeRemediesButton = (Button)getActivity().findViewById(R.id.btnhomeremedies);
        changeColorButton = (Button)getActivity().findViewById(R.id.btnchangecolorm);
        nextButton = (Button)getActivity().findViewById(R.id.buttonnext);
        saveBackgroundColorButton = (Button)getActivity().findViewById(R.id.btnchangecolorback);
        moreAppsButton = (Button)getActivity().findViewById(R.id.btnmoreapps);
        rateUsButton = (Button)getActivity().findViewById(R.id.btnrateus);



        shareButton = (Button)getActivity().findViewById(R.id.btnsharen);

        healthyFoodButton = (Button)getActivity().findViewById(R.id.btnmyhealthy);

        titleText =  (TextView)getActivity().findViewById(R.id.textView1);
        closeImage =  (ImageView)getActivity().findViewById(R.id.imgcrossinfo);


        saveTextColorButton.setTypeface(typeface2);
        healthyFoodButton.setTypeface(typeface2);
        homeRemediesButton.setTypeface(typeface2);
        changeColorButton.setTypeface(typeface2);
        nextButton.setTypeface(typeface2);
        saveBackgroundColorButton.setTypeface(typeface2);
        moreAppsButton.setTypeface(typeface2);
        rateUsButton.setTypeface(typeface2);
        shareButton.setTypeface(typeface2);
    }

    /**
     * Wires every button found by initViews, so it must run after initViews, because each call
     * here uses a field that initViews sets. The listeners call getActivity() when clicked, not
     * when they are wired.
     */
    private void setListeners(){

        // Builds a plain-text ACTION_SEND and wraps it in a chooser, so the user picks the
        // receiving app each time. The reset flag sits on the inner send intent, not on the
        // chooser intent that is started.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "About Yoga and Health Tips");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded Yoga and Health Tips app \nIt is very useful app for health.\nYou should also try\n https://play.google.com/store/apps/details?id=com.almelix.yoga");
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        // Returns from the picker panel to the info panel. Setting panelMode to 1 keeps it in step
        // with the visible layout.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                panelMode = 1;

                changeColorLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
            }
        });

        // Opens the app's store listing as an https address with ACTION_VIEW, so any app that
        // handles that address may open it.
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {

                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.yoga"));
                startActivity(goToMarket);
            }
        });



        // Passes the extra "type" = "all" to DiscussionActivity. HealthyFoodActivity gets the same
        // extra below.
        discussionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent it = new Intent(getActivity(), DiscussionActivity.class);
                it.putExtra("type", "all");
                startActivity(it);
            }
        });

        // Hidden before any click can happen, so its listener runs only if something else makes
        // the button visible again. moreButton below is handled the same way.
        healthyFoodButton.setVisibility(View.GONE);
        healthyFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent it = new Intent(getActivity(), HealthyFoodActivity.class);
                it.putExtra("type", "all");
                startActivity(it);
            }
        });

        myTipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent it = new Intent(getActivity(), OnlineTipsActivity.class);
                startActivity(it);
            }
        });


        // An empty user id from SessionPrefs counts as not logged in, and the prompt offers
        // LoginActivity instead of MyAccountActivity. getUserId must not return null, because
        // equals is called on its result.
        myAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {

                if (SessionPrefs.getUserId(getActivity()).equals("")){
                    showLoginPrompt(1, "You must need to login for Access this");

                }else {
                    Intent it = new Intent(getActivity(), MyAccountActivity.class);
                    startActivity(it);
                }


            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent it = new Intent(getActivity(), MoreAppsActivity.class);
                startActivity(it);
            }
        });

        // WebviewActivity gets the page in the "url" extra, here a fixed video search results
        // address.
        homeRemediesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent it = new Intent(getActivity(), WebviewActivity.class);
                it.putExtra("url", "https://www.youtube.com/results?search_query=home+remedies+in+hindi");
                startActivity(it);
            }
        });

        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent it = new Intent(getActivity(), MoreActivity.class);
                startActivity(it);
            }
        });


        // Switches to the picker panel; closeImage switches back.
        changeColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                panelMode = 2;
                changeColorLayout.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
            }
        });

        // Links both bars to the picker, so dragging them changes the saturation, value and
        // opacity of the colour that getColor() hands to the save buttons.
        colorPicker.addSVBar(svBar);
        colorPicker.addOpacityBar(opacityBar);

        // Passes this fragment, whose onColorChanged is empty, so dragging the picker stores
        // nothing by itself.
        colorPicker.setOnColorChangedListener(this);

        // Saves the picked colour as the list text colour. The button's own text shows it as a
        // preview, and setOldCenterColor makes the picker's centre show it as the new reference.
        // Example: opaque red gives getColor() = 0xFFFF0000, stored under "text" as -65536.
        saveTextColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                saveTextColorButton.setTextColor(colorPicker.getColor());
                textColor = colorPicker.getColor();
                Log.d("picker.getColor()","AA "+colorPicker.getColor());
                colorPicker.setOldCenterColor(colorPicker.getColor());




                // commit() writes synchronously. The other fragments read the value only when they
                // next run onActivityCreated(...), so lists already shown keep their old colours.
                SharedPreferences preferences = getActivity().getSharedPreferences("colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor_val = preferences.edit();
                editor_val.putInt("text", textColor);
                editor_val.commit();


            }
        });

        // Follows the same steps as the text save, but the preview is the button's background and
        // the value goes under "background". The alpha from the opacity bar is kept in the stored
        // int.
        saveBackgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                saveBackgroundColorButton.setBackgroundColor(colorPicker.getColor());
                backgroundColor = colorPicker.getColor();
                Log.d("picker.getColor()","AA "+colorPicker.getColor());
                colorPicker.setOldCenterColor(colorPicker.getColor());



                SharedPreferences preferences = getActivity().getSharedPreferences("colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor_val = preferences.edit();
                editor_val.putInt("background", backgroundColor);
                editor_val.commit();
            }
        });

        // Writes 0 to both keys, which the list fragments treat as no colour; TipsFragment, for
        // example, then uses colorPrimaryDark for the description text and leaves its background
        // alone. Only the stored values change, while textColor, backgroundColor and the preview
        // buttons keep the last picked colours.
        resetColorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                // 0 means "use the default colours"
                SharedPreferences preferences = getActivity().getSharedPreferences("colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor_val = preferences.edit();
                editor_val.putInt("background", 0);
                editor_val.putInt("text", 0);
                editor_val.commit();

            }
        });
    }

    /**
     * Only inflates info_layout with attachToRoot false, because the fragment manager attaches it.
     * The views are looked up later, in onActivityCreated, through the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.info_layout,container,false);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();

        try {
            // Ad setup failures are caught and only printed, so setListeners below still runs.
            com.google.android.gms.ads.MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000/0000000000");

        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            // If adViewnn is absent, the call on the null AdView throws inside this try and is
            // printed the same way.
            AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            adView.loadAd(adRequest1);

        }catch (Exception e){
            e.printStackTrace();
        }

        setListeners();

    }

    /**
     * Builds a fresh dialog on every call. OK dismisses it and passes a LoginActivity intent with
     * type "myaccount" to startActivity(...). Cancel only dismisses.
     */
    protected void showLoginPrompt(int mode, String message) {
        // A fully transparent window background, so only the dialog_two layout's
        // own drawing shows.
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        final Dialog dialog = new Dialog(getActivity());
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(cd);
        // The views below are found through dialog.findViewById, so their ids must be in
        // dialog_two, which is set here.
        dialog.setContentView(R.layout.dialog_two);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "MontserratLight.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "MontserratRegular.ttf");
        TextView fdescription = (TextView) dialog.findViewById(R.id.textVidialogtwo);
        fdescription.setTypeface(typeface);
        // Joining with "" turns a null message into the text "null" rather than throwing.
        fdescription.setText("" + message);

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_accepttimeslot);
        btn_ok.setTypeface(typeface2);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Dismissed first, so the dialog is gone when the user comes back from
                // LoginActivity.
                dialog.dismiss();

                Intent it = new Intent(getActivity(), LoginActivity.class);
                it.putExtra("type", "myaccount");
                startActivity(it);




            }

        });

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_rejecttimeslot);
        btn_cancel.setTypeface(typeface2);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }

        });

        dialog.show();
    }

    /**
     * Left empty because the colour is read with getColor() only when a save button is pressed.
     */
    @Override
    public void onColorChanged(int color) {
    }
}
