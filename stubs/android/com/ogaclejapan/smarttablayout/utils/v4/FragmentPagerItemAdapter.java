// Stand-in for SmartTabLayout 1.x's utils.v4.FragmentPagerItemAdapter (the served 2.0.0 is
// AndroidX): a FragmentPagerAdapter whose pages' fragments are made from the items' classes.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.fragmentClasses.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Passes no arguments, unlike the library, whose pages get a Bundle with their position.
        return Fragment.instantiate(pages.context, pages.fragmentClasses.get(position).getName());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.titles.get(position);
    }
}
