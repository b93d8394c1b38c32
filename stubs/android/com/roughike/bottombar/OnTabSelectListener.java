// Stand-in for BottomBar's OnTabSelectListener (the library is not served here).
package com.roughike.bottombar;

public interface OnTabSelectListener {
    /** tabId is the view id of the tab that became selected. */
    void onTabSelected(int tabId);
}
