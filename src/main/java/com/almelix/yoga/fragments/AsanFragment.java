/*
 * Loads the asan entries from the bundled health-tips database and shows them in a ListView,
 * tinted with the text and background colours that InfoFragment saves in the "colors" preferences.
 * onCreateView only inflates the layout. onActivityCreated then finds views through the activity,
 * reads the colours, runs the database version check, opens the database, fetches getPrayanams()
 * and closes it, and only then builds the adapter, all on the calling thread.
 */
package com.almelix.yoga.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.adapter.AasanListAdapter;
import com.d.HealthTipsDatabaseHelper;
import com.model.Measurement;
import com.almelix.yoga.R;
import com.utils.SessionPrefs;

import java.io.IOException;
import java.util.ArrayList;

public class AsanFragment extends Fragment {

    HealthTipsDatabaseHelper database;


    private ArrayList<Measurement> asanList;

    private ListView asanListView;
    private int textColor;
    private int backgroundColor;

    private int  selectedPosition = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.yogaasans,container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SharedPreferences preferences = getActivity().getSharedPreferences("colors", Context.MODE_PRIVATE);
        // 0 means no colour saved. The values are read once, so later changes show on the next
        // onActivityCreated(...).
        textColor = preferences.getInt("text", 0);
        backgroundColor = preferences.getInt("background", 0);

        asanListView = (ListView)getActivity().findViewById(R.id.listViewaasans);


        try {
            // This first helper serves only the version check. It is closed and replaced below, so
            // createDatabase and the query always run on a new instance, whichever branch was
            // taken.
            database = new HealthTipsDatabaseHelper(getActivity());
            try {
                // Drop the old copied database once when the stored version is below 5
                if (SessionPrefs.getDbVersion(getActivity())<5){
                    // The version is saved before deleteDatabase runs, so a throwing delete is
                    // only printed, and the stored 5 stops it from being tried again.
                    // MudrasFragment and TipsFragment make the same check against SessionPrefs.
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
            // An IOException from createDatabase becomes an Error, which ends the app rather than
            // showing an empty list.
            throw new Error("Unable to create database");
        }

        try {

            database.openDatabase();

        }catch (SQLException sqle){

            throw sqle;
        }

        asanList = database.getPrayanams();
        database.close();

        asanListView.setAdapter(new AasanListAdapter(getActivity(), asanList, textColor, backgroundColor));

    }
}
