package com.almelix.yoga;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.almelix.yoga.fragments.AsanFragment;
import com.almelix.yoga.fragments.ItemListFragment;
import com.almelix.yoga.fragments.MudrasFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MoreActivity extends AppCompatActivity{
	SmartTabLayout tabLayout;
	private void setupTabs() {
        com.ogaclejapan.smarttablayout.a.a.b adapter =
                new com.ogaclejapan.smarttablayout.a.a.b(
                        getSupportFragmentManager(),
                        com.ogaclejapan.smarttablayout.a.a.c.a(this)
                                .a(R.string.titleA, AsanFragment.class)
                                .a(R.string.titleB, ItemListFragment.class)
                                .a(R.string.titleC, MudrasFragment.class)
                                  .a()
                );

        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(adapter);

        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);

        // The pager gets its adapter first because the tab strip reads the pager's pages when it
        // is attached.
        tabLayout.setViewPager(pager);
        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void a(int i) {
                super.a(i);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more);
        // Must run after setContentView, since findViewById returns null until the layout is
        // inflated and setupTabs would then fail.
        setupTabs();
    }
}
