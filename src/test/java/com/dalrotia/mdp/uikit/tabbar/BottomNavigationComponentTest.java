package com.dalrotia.mdp.uikit.tabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import app.mdp.core.model.data.button.CustomButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationComponentTest {

    private static CustomButton button(String title, String id) {
        return new CustomButton(title, 0, null, null, id, title.toUpperCase(), 0, null, 0, null);
    }

    @Test
    public void tappingATabHandsItsButtonToTheListener() {
        BottomNavigationComponent bar = new BottomNavigationComponent(RuntimeEnvironment.getApplication());
        List<CustomButton> buttons = new ArrayList<>();
        for (String title : Arrays.asList("Home", "Book", "Trips", "Status", "Settings", "Extra")) {
            buttons.add(button(title, "id" + title));
        }
        List<CustomButton> tapped = new ArrayList<>();
        bar.setBottomTabListener(b -> { tapped.add(b); return kotlin.Unit.INSTANCE; });
        bar.setupTabs(buttons, "idTrips");

        assertEquals(BottomNavigationComponent.MAX_TABS, bar.getChildCount());
        assertEquals(2, bar.getSelectedIndex());
        bar.getChildAt(1).performClick();

        assertEquals(1, tapped.size());
        assertSame(buttons.get(1), tapped.get(0));
        assertEquals("BOOK", tapped.get(0).getType());
        assertEquals(1, bar.getSelectedIndex());
        assertEquals("Book", ((TextView) bar.getChildAt(1)).getText().toString());
    }
}
