// Stand-in for BottomBar (com.roughike:bottombar; the library is not served here): a row of tabs.
// The layout gives the tabs as the bar's child views, each with its own android:id (the tab id
// that the listeners receive); the selected tab is setSelected(true), so a state-list background
// shows it.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {

    private View selectedTab;
    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tabs here are the layout's child views, unlike the library, which builds its tabs from the
     * XML resource given as bb_tabXmlResource.
     */
    @Override
    public void onViewAdded(View tab) {
        super.onViewAdded(tab);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == selectedTab) {
                    if (reselectListener != null) {
                        reselectListener.onTabReSelected(v.getId());
                    }
                } else {
                    select(v);
                }
            }
        });
    }

    /** Selects the first tab unless one is already selected, and tells the listener. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
        if (selectedTab != null) {
            listener.onTabSelected(selectedTab.getId());
        } else if (getChildCount() > 0) {
            select(getChildAt(0));
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        reselectListener = listener;
    }

    private void select(View tab) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = tab;
        tab.setSelected(true);
        if (selectListener != null) {
            selectListener.onTabSelected(tab.getId());
        }
    }
}
