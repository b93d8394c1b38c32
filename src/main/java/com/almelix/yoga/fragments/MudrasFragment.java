/*
 * Loads the yoga mudra entries from the bundled database into a GridView, using the same steps as
 * AsanFragment but querying getYogaMudras(), and hides the activity's toolbarmd toolbar.
 * MoreFragment shows it as the first tab page. The colours come from the "colors" preferences that
 * InfoFragment writes.
 */
package com.almelix.yoga.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.adapter.MudraGridAdapter;
import com.d.HealthTipsDatabaseHelper;
import com.model.Article;
import com.almelix.yoga.R;
import com.utils.SessionPrefs;

import java.io.IOException;
import java.util.ArrayList;

public class MudrasFragment extends Fragment {

    HealthTipsDatabaseHelper database;


    private ArrayList<Article> mudraList;

    private GridView mudraGrid;
    private int textColor;
    private int backgroundColor;

    private int  selectedPosition = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return   inflater.inflate(R.layout.yogmudras,container, false);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbarmd);
        // The toolbar is found through the activity, so if that id is absent, the call on the null
        // result throws before the grid is filled.
        toolbar.setVisibility(View.GONE);

        SharedPreferences preferences = getActivity().getSharedPreferences("colors", Context.MODE_PRIVATE);
        // Colours are read once per onActivityCreated(...). A 0 stands for no saved colour and is
        // passed to MudraGridAdapter unchanged.
        textColor = preferences.getInt("text", 0);
        backgroundColor = preferences.getInt("background", 0);


        mudraGrid = (GridView)getActivity().findViewById(R.id.listViewmudras);

        try {
            database = new HealthTipsDatabaseHelper(getActivity());
            try {
                // Drop the old copied database once when the stored version is below 5
                if (SessionPrefs.getDbVersion(getActivity())<5){
                    // Saving 5 first means a throwing deleteDatabase is printed and not tried
                    // again.
                    SessionPrefs.saveDbVersion(5,getActivity());

                    database.deleteDatabase();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            database.close();
            // The first helper is closed whether or not it deleted anything, and a new one runs
            // createDatabase and the query.
            database = new HealthTipsDatabaseHelper(getActivity());
            database.createDatabase();
        } catch (IOException mIOException) {
            // An IOException from createDatabase ends in an Error rather than an empty grid.
            throw new Error("Unable to create database");
        }

        try {

            database.openDatabase();

        }catch (SQLException sqle){

            throw sqle;
        }

        mudraList = database.getYogaMudras();
        database.close();

        mudraGrid.setAdapter(new MudraGridAdapter(getActivity(), mudraList, textColor, backgroundColor));

    }
}
