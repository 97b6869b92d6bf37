/*
 * Shows the bottom navigation bar of a given MainActivity and reports true, the same effect as
 * ShowHostBottomBarAction but bound to the activity itself. The view comes from the activity's
 * findCachedViewById lookup rather than findViewById.
 */
package com.dalrotia.mdesmdp.navigation;

import android.view.View;

import com.dalrotia.mdesmdp.R;
import com.dalrotia.mdesmdp.activities.MainActivity;
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowMainBottomBarAction extends Lambda<Boolean> implements Function0<Boolean> {
    final MainActivity activity;

    @Override
    public Boolean invoke() {
        return showBottomBar();
    }

    public final boolean showBottomBar() {
        View bottomBar = (BottomNavigationComponent) activity.findCachedViewById(R.id.bottomBar);
        // Visibility is set without checking, so calling this while the bar is already visible
        // changes nothing.
        bottomBar.setVisibility(View.VISIBLE);
        return true;
    }

    ShowMainBottomBarAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
