/*
 * Fills a list with the tips read from the bundled database, styled with the colors saved in the
 * "colors" preferences. All work happens in onActivityCreated: it loads an ad, reads the colors,
 * creates and opens the database, copies every row into items, closes the database and hands the
 * rows to RowAdapter. Rows here get no click handling.
 */
package com.almelix.yoga.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.adapter.RowAdapter;
import com.d.HealthTipsDatabaseHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.model.Tip;
import com.almelix.yoga.R;

import java.io.IOException;
import java.util.ArrayList;

public class ItemListFragment extends Fragment {

    HealthTipsDatabaseHelper database;
    private ListView listView;
    private int index=0;
    /**
     * 0 when no color was saved; both colors go to RowAdapter as read.
     */
    private int backgroundColor;
    private int textColor;
    private ArrayList<Tip> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.deasess, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdView mAdView = (AdView) getActivity().findViewById(R.id.adViewnn);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        SharedPreferences settings = getActivity().getSharedPreferences("colors", Context.MODE_PRIVATE);
        textColor = settings.getInt("text", 0);
        backgroundColor = settings.getInt("background", 0);
        listView = (ListView) getActivity().findViewById(R.id.listViewdeasess);
        // A creation failure becomes an Error that stops the app, while an open failure is
        // rethrown unchanged.
        try {
            database = new HealthTipsDatabaseHelper(getActivity());
            database.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            database.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Rows are copied into items before the close, so the adapter never needs the open
        // database.
        items = database.getBeneficialFoods();
        database.close();
        for (int j = 0; j < items.size(); j++) {
            Log.d("Item  " + j, "" + items.get(j).getTitle());
            Log.d("Item111  " + j, "" + items.get(j).getText());
        }
        listView.setAdapter(new RowAdapter(getActivity(), items,textColor,backgroundColor));
    }
}
