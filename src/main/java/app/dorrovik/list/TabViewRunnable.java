/*
 * Wraps one TabView so refreshing its tabs can be scheduled as a Runnable.
 */
package app.dorrovik.list;

import com.dalrotia.mdp.uikit.tabview.TabView;

final class TabViewRunnable implements Runnable {
    final TabView tabView;

    @Override
    public final void run() {
        tabView.refreshTabs();
    }

    TabViewRunnable(TabView tabView) {
        this.tabView = tabView;
    }
}
