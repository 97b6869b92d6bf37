/*
 * Turns a JSON tab list into the activity's bottom bar. It parses the payload into CustomButton
 * objects, records the active and visible tabs on MainActivity, and posts a TabsUpdatedEvent. It
 * then rebuilds the bar view and wires a fresh BottomTabSelectionListener to it. The optional
 * callback finally receives the id of the first parsed button.
 */
package com.dalrotia.mdesmdp.activities;

import app.bus.EventBus;
import app.common.core.domain.events.actions.TabsUpdatedEvent;
import app.boardingpass.parser.CustomButtonParser;
import app.mdp.core.model.data.button.CustomButton;
import com.dalrotia.mdesmdp.ViewIds;
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent;

import java.util.List;

import org.json.JSONArray;

final class BottomTabsUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final MainActivity activity;

    final kotlin.jvm.functions.Function1 callback;

    @Override
    public Object invoke(Object o) {
        try {
            updateBottomTabs(o);
        } catch (org.json.JSONException e) {
            // Function1.invoke cannot declare checked exceptions, so malformed JSON surfaces as an
            // unchecked IllegalArgumentException that wraps the JSONException.
            throw new IllegalArgumentException(e);
        }
        return kotlin.Unit.INSTANCE;
    }

    public final void updateBottomTabs(final Object tabsjson) throws org.json.JSONException {
        // A null payload leaves the bar and the activity state untouched.
        if (tabsjson != null) {
            List parseCustomButtons = CustomButtonParser.Companion.parseCustomButtons(new JSONArray(tabsjson.toString()));
            // With a tab count of 5, the active-tab list gets at most the first 4 buttons,
            // whichever branch below runs.
            MainActivity.setActiveTab(this.activity, kotlin.collections.CollectionsKt.take(parseCustomButtons, MainActivity.getTabCount(this.activity) - 1));
            // The bar keeps only as many tabs as it can show; the tab past that limit is posted on its own.
            if (parseCustomButtons.size() > MainActivity.getTabCount(this.activity)) {
                EventBus.getDefault().post(new TabsUpdatedEvent(kotlin.collections.CollectionsKt.take(parseCustomButtons, MainActivity.getTabCount(this.activity) - 1)));
                MainActivity.setTabs(this.activity, parseCustomButtons.subList(0, MainActivity.getTabCount(this.activity) - 1));
            } else if (parseCustomButtons.size() == MainActivity.getTabCount(this.activity)) {
                EventBus.getDefault().post(new TabsUpdatedEvent(kotlin.collections.CollectionsKt.take(parseCustomButtons, MainActivity.getTabCount(this.activity))));
                MainActivity.setTabs(this.activity, parseCustomButtons.subList(0, MainActivity.getTabCount(this.activity)));
            }
            MainActivity.onTabsUpdated(this.activity);
            ((BottomNavigationComponent) this.activity.findCachedViewById(ViewIds.bottomBar)).setupTabs(parseCustomButtons);
            BottomNavigationComponent bottomNavigationComponent = (BottomNavigationComponent) this.activity.findCachedViewById(ViewIds.bottomBar);
            bottomNavigationComponent.setBottomTabListener(new BottomTabSelectionListener(this));
            // An empty array still rebuilds the bar but never calls the callback.
            if (!parseCustomButtons.isEmpty()) {
                kotlin.jvm.functions.Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(((CustomButton) parseCustomButtons.get(0)).getId());
                }
            }
        }
    }

    BottomTabsUpdater(MainActivity mainActivity, kotlin.jvm.functions.Function1 callback) {
        super(1);
        this.activity = mainActivity;
        this.callback = callback;
    }
}
