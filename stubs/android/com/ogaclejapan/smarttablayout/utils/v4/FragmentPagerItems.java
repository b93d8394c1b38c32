// Stand-in for SmartTabLayout 1.x's utils.v4.FragmentPagerItems (the served 2.0.0 is AndroidX):
// the pages of a FragmentPagerItemAdapter, each a title and the class of its fragment.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerItems {

    final Context context;
    final List<CharSequence> titles = new ArrayList<CharSequence>();
    final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<Class<? extends Fragment>>();

    private FragmentPagerItems(Context context) {
        this.context = context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator {

        private final FragmentPagerItems items;

        Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        /** Adds a page titled by the string resource, whose fragment is made from the class. */
        public Creator add(int titleRes, Class<? extends Fragment> fragmentClass) {
            items.titles.add(items.context.getString(titleRes));
            items.fragmentClasses.add(fragmentClass);
            return this;
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}
