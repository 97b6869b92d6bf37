package com.dalrotia.mdesmdp.activities;

import app.common.core.bus.AppEventBus;
import app.common.core.domain.events.actions.TabsUpdatedEvent;
import app.boardingpass.parser.CustomButtonParser;
import app.mdp.core.model.data.button.CustomButton;
import com.dalrotia.mdesmdp.ViewIds;
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent;

import java.util.List;

import org.json.JSONArray;

final class BottomTabsUpdater extends g.g.b.l_2 implements g.g.a.l_2 {
    final MainActivity activity;

    final g.g.a.l_2 callback;

    @Override
    public Object a(Object o) {
        updateBottomTabs(o);
        return g.t.a;
    }

    /**
     * A null input does nothing. Any other value must print as a JSON array, or the JSONArray
     * constructor throws JSONException.
     */
    public final void updateBottomTabs(final Object tabsjson) {
        if (tabsjson != null) {
            List parseCustomButtons = CustomButtonParser.Companion.parseCustomButtons(new JSONArray(tabsjson.toString()));
            MainActivity.setActiveTab(this.activity, g.a.k_2.b(parseCustomButtons, MainActivity.getTabCount(this.activity) - 1));
            // The bar keeps only as many tabs as it can show; the tab past that limit is posted on its own.
            if (parseCustomButtons.size() > MainActivity.getTabCount(this.activity)) {
                // Example: with a tab count of 5 and 7 parsed buttons, index 4 is posted and
                // indices 0 to 3 are kept.
                AppEventBus.getDefault().post(new TabsUpdatedEvent(g.a.k_2.b(parseCustomButtons, MainActivity.getTabCount(this.activity) - 1)));
                MainActivity.setTabs(this.activity, parseCustomButtons.subList(0, MainActivity.getTabCount(this.activity) - 1));
            } else if (parseCustomButtons.size() == MainActivity.getTabCount(this.activity)) {
                AppEventBus.getDefault().post(new TabsUpdatedEvent(g.a.k_2.b(parseCustomButtons, MainActivity.getTabCount(this.activity))));
                MainActivity.setTabs(this.activity, parseCustomButtons.subList(0, MainActivity.getTabCount(this.activity)));
            }
            MainActivity.onTabsUpdated(this.activity);
            ((BottomNavigationComponent) this.activity.findCachedViewById(ViewIds.bottomBar)).setupTabs(parseCustomButtons);
            BottomNavigationComponent bottomNavigationComponent = (BottomNavigationComponent) this.activity.findCachedViewById(ViewIds.bottomBar);
            // Every update installs a fresh listener bound to this updater, replacing any earlier
            // one.
            bottomNavigationComponent.setBottomTabListener(new BottomTabSelectionListener(this));
            // The callback gets only the id of the first parsed button. It is skipped for an empty
            // list or a null callback.
            if (!parseCustomButtons.isEmpty()) {
                g.g.a.l_2 callback = this.callback;
                if (callback != null) {
                    callback.a(((CustomButton) parseCustomButtons.get(0)).getId());
                }
            }
        }
    }

    BottomTabsUpdater(MainActivity mainActivity, g.g.a.l_2 callback) {
        super(1);
        this.activity = mainActivity;
        this.callback = callback;
    }
}
