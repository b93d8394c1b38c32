/*
 * Shows a screen with three swipeable tabs. onCreate inflates the more layout, then setupTabs
 * builds a fragment pager adapter with three titled pages, attaches it to the ViewPager and binds
 * the SmartTabLayout tab strip to that pager. setupTabs looks up views by id, so it only works
 * after setContentView has run.
 */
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
        // Pages keep the order they are added in, so positions 0, 1 and 2 hold AsanFragment,
        // ItemListFragment and MudrasFragment under titleA, titleB and titleC.
        com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter adapter =
                new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(
                        getSupportFragmentManager(),
                        com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems.with(this)
                                .add(R.string.titleA, AsanFragment.class)
                                .add(R.string.titleB, ItemListFragment.class)
                                .add(R.string.titleC, MudrasFragment.class)
                                  .create()
                );

        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(adapter);

        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);

        // The strip builds its tabs from the pager's adapter, so the adapter must be set on the
        // pager first.
        tabLayout.setViewPager(pager);
        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more);
        setupTabs();
    }
}
