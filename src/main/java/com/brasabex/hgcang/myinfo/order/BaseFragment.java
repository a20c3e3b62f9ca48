/*
 * Reports page visibility changes to subclasses: setUserVisibleHint compares the new hint with the
 * old one and calls onVisibleChanged only when the hint actually changes while the fragment is
 * resumed.
 */
package com.brasabex.hgcang.myinfo.order;

import android.support.v4.app.Fragment;

/**
 * Fragment基类：在ViewPager中切换到或离开该页时回调onVisibleChanged
 */
public class BaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Must be read before super stores the new value; otherwise the old and new hints would be
        // the same and changed would always be false.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed()) {
            onVisibleChanged(isVisibleToUser);
        }
    }

    protected void onVisibleChanged(boolean isVisible) {
    }
}
