/*
 * Shows a list of tips read from the bundled database and, on a tap, swaps the list for a
 * scrollable panel with that tip's full text, which the share icon can then send as plain text.
 * All setup runs in onActivityCreated: it hides a toolbar, starts an ad, reads the saved colors,
 * looks up views in the host activity, rebuilds the database copy when the stored version is below
 * 5, then loads every row once and closes the database. Both click listeners read the same items
 * list, and selectedPosition carries a row tap over to a later share.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.model.Tip;
import com.almelix.yoga.R;
import com.utils.SessionPrefs;

import java.io.IOException;
import java.util.ArrayList;

public class DetailFragment extends Fragment {

    /**
     * Opened, read once into items and closed within onActivityCreated; nothing later in this
     * class uses it.
     */
    HealthTipsDatabaseHelper database;

    private int showingDetail = 0;
    /**
     * Row index of the last tapped tip, read by the share icon; it stays 0 until a row is tapped,
     * so sharing before any tap sends the first item, and an empty list would throw there.
     */
    private int selectedPosition;
    private RelativeLayout listContainer;
    private RelativeLayout descriptionPanel;
    private TextView descriptionText;
    private ListView listView;
    private ImageView shareIcon;

    private String[] titles = {"Bhastrika", "Yoga for Obesity",
            "Pranayam", "Diabetes(Madhumeh Ke Liye)",
            "Daily Yoga Aasans-Monday","Daily Yoga Aasans-Tuesday","Daily Yoga Aasans-Wednesday ","Daily Yoga Aasans-Thursday","Daily Yoga Aasans-Friday ","Daily Yoga Aasans-Saturday","Daily Yoga Aasans-Sunday",
            "Yoga for Skin Diseases",
            "Cure Pimples","Cure for all Eye Problems",
            "Asans for back pain, sciatica and other backaches ","Increase Sperm Count In Men ","Kapalbhati Pranayam","Anuloma Viloma Pranayama","Natural Methods to cure Cholesterol",
            "Yoga for Restful Sleep",
            "Yoga for the Youth",
            "Yoga for Jaundice & Hepatitis"};

    String[] videoIds= {"6Vtu0o2O9X8",
    "lM6Yu1Q6u8k",
    "1e77exc7ukI",
    "tYTBsdnIUg8",
    "oOtjFcOqF2g",
    "7bAFINed5hU",
    "ldwzziinHe0",
    "sh3Y-nMAdY4",
    "-Wxya-kffPg",
    "2TkEmUn92tY",
    "K9dmMGqzOho",
    "Xu-4_q-kDYY",
    "GhqtyaVvs-s",
    "gs-x4tNIGbw",
    "osR7qn6a28Q",
    "dNlFH1NpLdc",
    "6ZwgFiQuZME",
    "NxbylqGXtpU",
    "r--9agE1u-k",
    "Im1IxH45URc",
    "UzYnJu18VG0",
            "_SMsNZyLeOc"

    };
    /**
     * Loaded once in onActivityCreated and given to the adapter, so a list position passed to the
     * listeners indexes the same row.
     */
    private ArrayList<Tip> items;
    private int backgroundColor;
    private int textColor;
    ScrollView detailScroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.healthy_food_activity, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toolbar tb = (Toolbar) getActivity().findViewById(R.id.hl_toolbarfd);
        tb.setVisibility(View.GONE);
        // Ad setup failures are only printed, so the rest of the screen still loads.
        try {
            MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000/0000000000");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdView mAdView = (AdView) getActivity().findViewById(R.id.hl_adViewnn);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        SharedPreferences settings = getActivity().getSharedPreferences("colors", Context.MODE_PRIVATE);
        // A saved value of 0 means no color was chosen, so a fully transparent black cannot be
        // told apart from unset.
        textColor = settings.getInt("text", 0);
        backgroundColor = settings.getInt("background", 0);
        detailScroll= (ScrollView) getActivity().findViewById(R.id.hl_scrollView1_detls);
        listView = (ListView) getActivity().findViewById(R.id.hl_listViewsec);
        // This listener is set before listContainer and the panel views are looked up below; that
        // works because a tap can only arrive after this method has returned.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                showingDetail = 1;
                selectedPosition = position;
                listContainer.setVisibility(View.GONE);
                descriptionPanel.setVisibility(View.VISIBLE);
                Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "hindi.ttf");
                // With no saved text color the theme's dark primary color is used; with no saved
                // background the panel keeps its own.
                if(textColor==0) {
                    descriptionText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }else{
                    descriptionText.setTextColor(textColor);
                }
                if(backgroundColor!=0) {
                    descriptionText.setBackgroundColor(backgroundColor);
                }
                descriptionText.setTypeface(custom_font);
                String tagsp=items.get(position).getText();
                // Stored text uses | as a line break, so "Sit straight|Breathe in" shows on two
                // lines.
                String str=tagsp.replace("|", System.getProperty("line.separator"));
                descriptionText.setText(str + "");
                // Scrolls back to the top so the new tip is not shown from where a long earlier
                // one was left.
                detailScroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        listContainer = (RelativeLayout) getActivity().findViewById(R.id.hl_rmlist);
        descriptionPanel = (RelativeLayout) getActivity().findViewById(R.id.hl_rmdescription);
        descriptionText = (TextView) getActivity().findViewById(R.id.hl_txtdesc);
        shareIcon= (ImageView) getActivity().findViewById(R.id.hl_imgdescshare);
        try {
            // This first helper only serves the delete and is closed before a fresh helper creates
            // the database again.
            HealthTipsDatabaseHelper db1 = new HealthTipsDatabaseHelper(getActivity());
            try {
                // Rebuild the bundled database once when the stored version is older than 5
                if(SessionPrefs.getDbVersion(getActivity())<5) {
                    // The version is saved before deleting, so if the delete throws, the exception
                    // is only printed and the rebuild is not tried on later launches.
                    SessionPrefs.saveDbVersion(5, getActivity());
                    db1.deleteDatabase();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            db1.close();
            database = new HealthTipsDatabaseHelper(getActivity());
            database.createDatabase();
        } catch (IOException ioe) {
            // A failed creation stops the app with an Error instead of showing an empty list.
            throw new Error("Unable to create database");
        }
        try {
            database.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // When the task is later reset from the launcher, the activity opened for sharing
                // is cleared from it.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Content");
                // Sends the same line-broken text the panel shows for the last tapped row.
                String tagsp=items.get(selectedPosition).getText();
                String str=tagsp.replace("|", System.getProperty("line.separator"));
                sharingIntent.putExtra(Intent.EXTRA_TEXT,str );
                startActivity(Intent.createChooser(sharingIntent, "Share Description via"));
            }
        });

        // Every row is copied into memory before the close, so the list and both listeners work
        // without an open database.
        items = database.getBeneficialFoods();
        database.close();
        for (int j = 0; j < items.size(); j++) {
            Log.d("Item  " + j, "" + items.get(j).getTitle());
            Log.d("Item111  " + j, "" + items.get(j).getText());
        }
        listView.setAdapter(new TipAdapter(getActivity(), items, textColor, backgroundColor, "h"));
    }

}
