/*
 * Hosts two child fragments in a ViewPager with a SmartTabLayout tab strip, then loads a banner
 * ad. setupTabs runs first in onActivityCreated, so the tabs exist even if ad setup fails, and any
 * ad error is only printed.
 */
package com.almelix.yoga.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.almelix.yoga.R;

public class MoreFragment extends Fragment {

    SmartTabLayout tabLayout;



    private void setupTabs(){

        // Using getChildFragmentManager makes this fragment the owner of the pages: MudrasFragment
        // at position 0 and AsanFragment at position 1. Each child builds its own list in its own
        // onActivityCreated.
        com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter pagerAdapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(getChildFragmentManager(), com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems.with(getActivity())
        .add(R.string.titleC, MudrasFragment.class)
        .add(R.string.titleA, AsanFragment.class)
                .create());

        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);


        // The strip reads the adapter's page titles when setViewPager is called, so the adapter is
        // set first. The listener added below only calls the default onPageSelected.
        tabLayout = (SmartTabLayout) getActivity().findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {


                super.onPageSelected(position);
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.more,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupTabs();
        try {
            com.google.android.gms.ads.MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000/0000000000");

        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            // Uses adViewnn_more. If that view is absent, the call throws inside the try and is
            // only printed.
            AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn_more);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            adView.loadAd(adRequest1);

        }catch (Exception e){
            e.printStackTrace();
        }



    }
}
