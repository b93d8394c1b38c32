/*
 * Shows health tips from the bundled database in a list, and when one is tapped, swaps the list
 * for a scrolling description of that tip with a share button. onActivityCreated starts the ads,
 * hides the activity toolbar, reads the saved colours, wires the list click, finds the description
 * views, runs the database version check and wires sharing. Only then does it load getHealthTips()
 * and set the adapter. tipList and selectedIndex are shared by the click and share listeners: the
 * click sets the index, and share sends the same tip's text.
 */
package com.almelix.yoga.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.d.HealthTipsDatabaseHelper;
import com.d.TipAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.model.Tip;
import com.almelix.yoga.R;
import com.utils.SessionPrefs;

import java.io.IOException;
import java.util.ArrayList;

public class TipsFragment extends Fragment {

    ListView tipsListView;
    private HealthTipsDatabaseHelper database;

    private ArrayList<Tip> tipList;

    private int selectedIndex;
    RelativeLayout listLayout;
    RelativeLayout descriptionLayout;

    TextView descriptionText;
    private int textColor;
    private int backgroundColor;
    ImageView shareImage;
    ScrollView scrollView;
    private int showingDescription = 0;




    /**
     * titles and videoIds both hold 22 entries.
     */
    String[]titles = { "Bhastrika","Yoga for Obesity", "Pranayam",  "Diabetes(Madhumeh Ke Liye)", "Daily Yoga Aasans-Monday", "Daily Yoga Aasans-Tuesday","Daily Yoga Aasans-Wednesday ","Daily Yoga Aasans-Thursday","Daily Yoga Aasans-Friday ","Daily Yoga Aasans-Saturday","Daily Yoga Aasans-Sunday","Yoga for Skin Diseases","Cure Pimples","Cure for all Eye Problems" , "Asans for back pain, sciatica and other backaches ", "Increase Sperm Count In Men ","Kapalbhati Pranayam", "Anuloma Viloma Pranayama", "Natural Methods to cure Cholesterol", "Yoga for Restful Sleep", "Yoga for the Youth", "Yoga for Jaundice & Hepatitis"};
    String[]videoIds = { "6Vtu0o2O9X8", "lM6Yu1Q6u8k", "1e77exc7ukI", "tYTBsdnIUg8", "oOtjFcOqF2g", "7bAFINed5hU","ldwzziinHe0","sh3Y-nMAdY4","-Wxya-kffPg","2TkEmUn92tY","K9dmMGqzOho","Xu-4_q-kDYY","GhqtyaVvs-s","gs-x4tNIGbw","osR7qn6a28Q","dNlFH1NpLdc","6ZwgFiQuZME","NxbylqGXtpU","r--9agE1u-k", "Im1IxH45URc","UzYnJu18VG0","_SMsNZyLeOc"};




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.secondactivity,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Ad failures are caught and only printed, so the tips still load.
            com.google.android.gms.ads.MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000/0000000000");

        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn_sec);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            adView.loadAd(adRequest1);

        }catch (Exception e){
            e.printStackTrace();
        }


        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbarfd);
        toolbar.setVisibility(View.GONE);

        SharedPreferences preferences = getActivity().getSharedPreferences("colors", Context.MODE_PRIVATE);
        // Read once here. Colours saved later take effect the next time onActivityCreated(...) runs.
        textColor = preferences.getInt("text", 0);
        backgroundColor = preferences.getInt("background", 0);


        scrollView = (ScrollView)getActivity().findViewById(R.id.scrollView1_detls);
        tipsListView = (ListView)getActivity().findViewById(R.id.listViewsec);
        // This listener reads listLayout, descriptionLayout, descriptionText and tipList, which
        // are assigned further down. It can run only after a row is tapped, and rows exist only
        // once the adapter is set at the end, by which time all of them are set.
        tipsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                showingDescription = 1;
                selectedIndex  = position;

                listLayout.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.VISIBLE);

                Typeface typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "hindi.ttf");



                // Example: after the reset button in InfoFragment, both values are 0, so the text
                // gets colorPrimaryDark and the background stays as the layout set it. A saved
                // -65536 makes the text opaque red instead.
                if (textColor == 0){
                    descriptionText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }else {
                    descriptionText.setTextColor(textColor);
                }
                if(backgroundColor != 0){
                    descriptionText.setBackgroundColor(backgroundColor);
                }
                descriptionText.setTypeface(typeface2);
                // "|" marks line breaks in the stored text
                String formattedAns = tipList.get(position).getText().replace("|",System.getProperty("line.separator"));

                // Example: the stored text "Sit straight|Breathe slowly" is shown on two lines.
                descriptionText.setText(""+formattedAns);
                // The same scroll view is reused for every tip, so it is moved back to the top;
                // otherwise a new tip could open at the previous scroll offset.
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });


        listLayout = (RelativeLayout)getActivity().findViewById(R.id.rmlist);
        descriptionLayout = (RelativeLayout)getActivity().findViewById(R.id.rmdescription);
        descriptionText = (TextView)getActivity().findViewById(R.id.txtdesc);
        shareImage = (ImageView)getActivity().findViewById(R.id.imgdescshare);



        try {
            // Same version check and helper swap as AsanFragment: the version is saved before
            // deleteDatabase, so a failed delete is printed and not retried, and the closed first
            // helper is replaced before createDatabase.
            database = new HealthTipsDatabaseHelper(getActivity());
            try {
                // Drop the old copied database once when the stored version is below 5
                if (SessionPrefs.getDbVersion(getActivity())<5){
                    SessionPrefs.saveDbVersion(5,getActivity());

                    database.deleteDatabase();
                }
            }catch (Exception e){
                e.printStackTrace();
            }


            database.close();
            database = new HealthTipsDatabaseHelper(getActivity());
            database.createDatabase();
        } catch (IOException mIOException) {
            // An IOException from createDatabase becomes an Error, so the fragment does not go on
            // without its database.
            throw new Error("Unable to create database");
        }

        try {

            database.openDatabase();

        }catch (SQLException sqle){

            throw sqle;
        }

        // Shares the tip at selectedIndex, with the same "|" to line-separator replacement as the
        // display, so the shared text matches what was shown. selectedIndex is 0 until the first
        // tap.
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Content");
                String formattedAns = tipList.get(selectedIndex).getText().replace("|",System.getProperty("line.separator"));
                sharingIntent.putExtra(Intent.EXTRA_TEXT,formattedAns);
                startActivity(Intent.createChooser(sharingIntent, "Share Description via"));
            }
        });

        // Fetched before the adapter is set, so every position a click reports is an index into
        // this list.
        tipList = database.getHealthTips();
        database.close();

        // Logs each tip's title and text under tags that carry its index.
        for (int i = 0; i<tipList.size(); i++){
            Log.d("Item  "+i, ""+tipList.get(i).getTitle());
            Log.d("Item111  "+i, ""+tipList.get(i).getText());
        }


        // The same saved colours go to TipAdapter for the list rows.
        tipsListView.setAdapter(new TipAdapter(getActivity(), tipList, textColor, backgroundColor, "s"));



    }
}
