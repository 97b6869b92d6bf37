/*
 * A Runnable that clears every tab from the TabView given at construction when it runs.
 */
package app.dorrovik.list;

import com.dalrotia.mdp.uikit.tabview.TabView;

final class TabViewRefresher implements Runnable {
    final TabView tabView;

    @Override
    public final void run() {
        tabView.clearTabs();
    }

    TabViewRefresher(TabView tabView) {
        this.tabView = tabView;
    }
}
