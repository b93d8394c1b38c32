// Stand-in for BottomBar's OnTabReselectListener (the library is not served here).
package com.roughike.bottombar;

public interface OnTabReselectListener {
    /** tabId is the view id of the selected tab that was tapped again. */
    void onTabReSelected(int tabId);
}
