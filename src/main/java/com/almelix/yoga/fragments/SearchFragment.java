/*
 * Builds an in-memory video list by pairing each entry of names with the id at the same index,
 * shows it through VideoListAdapter, and narrows it as text is typed into the search box. allItems
 * keeps every entry, while filteredItems is the one list the adapter was built with; onTextChanged
 * clears and refills it, then notifies the adapter. The search box takes no input until it is
 * touched. Setup in onActivityCreated must run before any typing, since the filter needs both
 * lists and the adapter built there.
 */
package com.almelix.yoga.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.almelix.yoga.R;
import com.almelix.yoga.VideoListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists videos by name and narrows the list as the user types; a tapped row plays its video (VideoListAdapter).
 */
public class SearchFragment extends Fragment implements TextWatcher, AdapterView.OnItemClickListener {

    private ListView listView;

    /**
     * Read from the "colors" preferences, 0 meaning unset, and passed to the adapter as read.
     */
    int backgroundColor, textColor;

    /**
     * Built once over filteredItems; each filter pass changes that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    private VideoListAdapter resultAdapter;

    private EditText searchBox;

    int minLength = 1;

    /**
     * Both lists hold the same HashMap objects, each with a "name" and an "id" key; allItems does
     * not change after setup, and filteredItems is the shown subset in the original order.
     */
    private ArrayList<HashMap<String, String>> filteredItems, allItems;

    /**
     * Paired with ids by index; both hold 45 entries, and ids needs at least as many as names or
     * setup throws ArrayIndexOutOfBoundsException.
     */
    private String[] names = new String[]{
            "Yoga for Weight Loss", "Yoga for Obesity", "Pranayam",
            "Diabetes(Madhumeh Ke Liye)", "Yoga for Skin Diseases", "Cure Pimples",
            "Cure for all Eye Problems", "Asans for back pain, sciatica and other backaches ",
            "Kapalbhati Pranayam", "Anuloma Viloma Pranayama", "Natural Methods to cure Cholesterol",
            "Yoga for Restful Sleep", "Yoga for the Youth", "Yoga for  Hepatitis",
            "Baba Ramdev Yoga Camp at BhavNagar", "Yoga for High Blood Pressure", "Yoga for Various Ailments (Vividh Rogon Ke Liye)",
            "Yoga for Stomach Ailments (Udar Rogon Ke Liye)", "Yoga for the Vertebral Column (Spinal Cord)", "Yoga for Children (Bachchon Ke Liye)",
            "Easy Exercises for Lower Back & Spinal Chord", "Easy Exercises for Stomach and Waist","Yoga to cure migraine and headache",
            "Yoga for Parkinson's Disease and Paralysis", "Yoga for Cancer (Hindi) - Yoga Health Fitness",
            "Cure of Constipation by yoga Baba Ramdev",
            "Yoga for Children to increase Height, Memory", "Yoga for leucoderma(Safed daag ke liye)",
            "Bhramari Pranayama",
            "Yoga for Constipation & Piles(Kabz Aur Bavasir)",
            "Solution for Hernia Baba Ramdev Yoga",
            "Natural Methods to cure Hairfall",
            "Ramdev Yoga Natural Methods Home Remedies to cure Piles",
    "Asans for back pain, sciatica and other backaches",
    "Natural Methods to cure Sinus",
    "Vaman Kriya & Neti Kriya",
    "Cure for Alopecia, Hairfall, Baldness",
    "Yoga Science, Pranayam & Yoga Asanas",
    "12 Aasans to do daily",
    "How to do ,Surya Namaskar",
    "Pranayama English | Baba Ramdev Yoga",
    "Yoga Aasan in English | Baba Ramdev Yoga",
    "Diet for Quick Weight Loss Baba Ramdev Yoga English",
    "Exercises To Cure Diabetes | Baba Ramdev Yoga",
    "Yoga for Skin Diseases Psoriasis | Baba Ramdev Yoga"

    };

    private String[] ids= new String[]{
            "VD-3XJrI78Q","qhxTDaBLQ9U","HeJ1A497_LA","GnfznPLOlJo","v03ULMFNKFM","GhqtyaVvs-s","gs-x4tNIGbw","osR7qn6a28Q","6ZwgFiQuZME","x2L4KP7xpfY","r--9agE1u-k","aCEZEMQdLKI","mLsr6lC1_A0","JPnuWJaJ7nU","H21QBX2DNgU","cM6yWrQLmjM","LqI9pk6OsEs","R_WOjdrAKmQ","MhV9gsESRjY","l_TRetzgMk4","j9CiSPxODEs","AvgbwhHWf6I","20FWlnfdPgA","qDQWILL7ToU","oYF8Y9GcwvI","V5JyPVICQgQ","l_TRetzgMk4","n1FYLX8c2v4","TJFOaebCH_k","UBGGfq47JbE","MjbuhD88Va8","E8HxfvfDGuQ","dniBkAhV_J0","osR7qn6a28Q","xwB-41pRT2U","giT0pojrteE","tGl76tPNZJY","rhRbpiWIR8k","c2Af9PGAiF8","Dss7j9lHXDI","S2Y5ACss6Es","kTn0WvI77r0","FMMsdPtIADI",
            "2S5PQnuKpYE","Fkxx7PSbY5s"
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_layout, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Ad setup and loading are each wrapped so a failure is only printed and the list
            // still appears.
            MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000/0000000000");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdView mAdView = (AdView) getActivity().findViewById(R.id.adViewnn);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
        SharedPreferences settings = getActivity().getSharedPreferences("colors", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        textColor = settings.getInt("text", 0);
        backgroundColor = settings.getInt("background", 0);
        if(textColor==0) {
        }
        searchBox = (EditText) getActivity().findViewById(R.id.editText_search);
        // TYPE_NULL keeps the box from taking typed input until touched; the listener then
        // switches it to plain text and passes the touch on to the box's own handling, and
        // returning true ends further handling of that touch.
        searchBox.setInputType(InputType.TYPE_NULL);
        searchBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
                searchBox.onTouchEvent(event);

                return true;
            }
        });
        listView = (ListView)getActivity().findViewById(R.id.list);
        filteredItems = new ArrayList<HashMap<String, String>>();
        allItems = new ArrayList<HashMap<String, String>>();
        // Each map goes into both lists, so the full list shows before any typing.
        for(int i=0;i<names.length;i++){
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", names[i]);
            map.put("id", ids[i]);
            filteredItems.add(map);
            allItems.add(map);
        }
        HashMap<String, String> mm=new HashMap<String, String>();

        // Create the adapter
         resultAdapter = new VideoListAdapter(
                getActivity(),filteredItems,1,textColor,backgroundColor);

        // Assign adapter to ListView
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(this);

        // filter the list while the user types
        searchBox.addTextChangedListener(this);
    }
    /**
     * Filtering is done in onTextChanged, so the other two TextWatcher callbacks do nothing.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("HHHH", "H" + s + "  " + start + "  " + before + "  " + count);
        // The query length: names shorter than the whole text are skipped.
        int textLength = s.length();
        String tstring=String.valueOf(s);
        Log.d("textlength",""+textLength);
        Log.d("textstring",""+tstring);
        // Cleared and refilled in place rather than replaced, so the list the adapter was built
        // with keeps holding the current matches.
        filteredItems.clear();
        for(int i=0;i<allItems.size();i++){
            // Case-insensitive substring match against the whole current text, not only the
            // changed part; an empty box matches every name.
            String tval=allItems.get(i).get("name").toLowerCase();
            // A name shorter than the query cannot contain it, so this only saves the contains
            // call; for "neti" (4 characters), "Pranayam" is checked and fails while "Vaman Kriya
            // & Neti Kriya" matches.
            if(textLength<=tval.length()) {
                // Reads the box text again instead of using s; inside onTextChanged both already
                // hold the new text.
                if (tval.contains(searchBox.getText().toString().toLowerCase()))
                    filteredItems.add(allItems.get(i));
            }
        }
        // Without this call the ListView keeps drawing the rows from before the change.
        resultAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) { }

}
