package com.almelix.yoga.fragments;

import android.os.Bundle;
import android.support.v4.b.m;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.almelix.yoga.R;

/**
 * Hosts a two-tab pager over MudrasFragment and AsanFragment. Both pages read the shared colour
 * preferences when they start.
 */
public class MoreFragment extends m {

    SmartTabLayout tabLayout;



    private void setupTabs(){

        com.ogaclejapan.smarttablayout.a.a.b pagerAdapter = new com.ogaclejapan.smarttablayout.a.a.b(j(), com.ogaclejapan.smarttablayout.a.a.c.a(g())
        .a(R.string.titleC, MudrasFragment.class)
        .a(R.string.titleB, AsanFragment.class)
                .a());

        ViewPager viewPager = (ViewPager) g().findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);


        tabLayout = (SmartTabLayout) g().findViewById(R.id.viewpagertab);
        // The adapter is set first, so the tab strip can build one tab per page when it attaches.
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnPageChangeListener( new ViewPager.j() {

            @Override
            public void a(int position) {


                // Adds nothing beyond the inherited handler.
                super.a(position);
            }
        });


    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.more,container,false);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        setupTabs();
        // Ad failures are caught and printed, so the tabs set up above stay usable.
        try {
            com.google.android.gms.ads.h.a(g(), "ca-app-pub-0000000000000000/0000000000");

        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            AdView adView = (AdView) g().findViewById(R.id.adViewnn_more);
            c_2 adRequest1 = new c_2.a_2().a();
            adView.a(adRequest1);

        }catch (Exception e){
            e.printStackTrace();
        }



    }
}
