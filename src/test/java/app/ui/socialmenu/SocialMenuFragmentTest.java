package app.ui.socialmenu;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.remote.ResourceStore;
import app.mdp.core.model.data.button.CustomButton;
import app.res.ResourceIds;

import com.dalrotia.mdp.uiKitCommon.customButton.MoreButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SocialMenuFragmentTest {

    @Test
    public void buttonsPastTheBottomBarAreTilesAndATapOpensItsDestination() {
        StringBuilder buttons = new StringBuilder();
        String[] names = {"HOME", "BOOKFLIGHT", "RETRIEVE", "BOARDINGPASS", "FLIFO", "SETTING"};
        for (String name : names) {
            buttons.append(buttons.length() == 0 ? "" : ",")
                    .append("{\"name\":\"").append(name).append("\",\"title\":\"").append(name.toLowerCase())
                    .append("\",\"type\":\"").append(name).append("\"}");
        }
        ResourceStore.Companion.initAppData("{\"LABEL\":{\"tx_merciapps_more\":\"More\"},\"PARAMETER\":{},\"ERROR\":{},"
                + "\"BASE_PARAM\":{},\"GLOBAL_LIST\":{\"customButtons\":[" + buttons + "]}}", null);
        List<CustomButton> opened = new ArrayList<>();
        SocialMenuFragment fragment = SocialMenuFragment.create(null, button -> {
            opened.add(button);
            return Unit.INSTANCE;
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        LinearLayout menu = fragment.requireView().findViewById(ResourceIds.moreMenu);
        // Five fit the bar only without a More tab: four tabs and More, so the last two come here.
        assertEquals(2, menu.getChildCount());
        MoreButton settings = (MoreButton) menu.getChildAt(1);
        assertEquals("setting", ((TextView) settings.getOptionDescription()).getText().toString());
        settings.performClick();
        assertEquals(1, opened.size());
        assertEquals("SETTING", opened.get(0).getType());
    }
}
