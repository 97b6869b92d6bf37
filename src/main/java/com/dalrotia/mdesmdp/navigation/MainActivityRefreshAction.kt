/*
 * Reads the observer's host fragment, gets its activity through FragmentNavigator.getActivity,
 * casts it to MainActivity and calls refresh.
 */
package com.dalrotia.mdesmdp.navigation

import com.dalrotia.mdesmdp.activities.MainActivity

internal class MainActivityRefreshAction(val owner: ProfileResponseObserver) : () -> Unit {
    override fun invoke() {
        val homeFragment = owner.host
        val activity = FragmentNavigator.getActivity(homeFragment) as MainActivity
        activity.refresh()
    }

}
