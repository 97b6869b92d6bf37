/*
 * Makes the bottom navigation bar visible when invoked and reports true. The bar is found by id in
 * the host navigator's activity, looked up again on each call rather than kept.
 */
package com.dalrotia.mdesmdp.navigation;

import android.view.View;

import com.dalrotia.mdesmdp.R;
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowHostBottomBarAction extends Lambda<Boolean> implements Function0<Boolean> {
    final FragmentNavigator host;

    @Override
    public Boolean invoke() {
        return showBottomBar();
    }

    public final boolean showBottomBar() {
        // The cast to BottomNavigationComponent throws ClassCastException if the bottomBar id
        // belongs to another view type.
        View bottomBar = (BottomNavigationComponent) FragmentNavigator.getActivity(host).findViewById(R.id.bottomBar);
        bottomBar.setVisibility(View.VISIBLE);
        return true;
    }

    ShowHostBottomBarAction(FragmentNavigator host) {
        super(0);
        this.host = host;
    }
}
