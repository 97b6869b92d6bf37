package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.login.LoyaltyScreenTest;
import app.search.callbacks.FragmentCallbacks;
import com.dalrotia.merci.np.R;
import kotlin.Unit;

/** The home tab, opened as the app's navigator opens it, with the app data and the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends LoyaltyScreenTest {

    private static HomeFragment openHomeTab() {
        return open(HomeFragment.FACTORY.create(new FragmentCallbacks() { }, card -> Unit.INSTANCE));
    }

    /** Every text shown under the view, in tree order. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    @Test
    public void homeTabShowsTheWelcomeTextsAndThreeStaticCards() throws Exception {
        View page = openHomeTab().requireView();
        ViewGroup cards = page.findViewById(R.id.layout_for_injection);
        await(() -> cards.getChildCount() > 0);
        assertEquals("Welcome text 1", ((TextView) page.findViewById(R.id.welcome_text1)).getText().toString());
        assertEquals("Welcome text 2", ((TextView) page.findViewById(R.id.welcome_text2)).getText().toString());
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        page.layout(0, 0, 1080, 4000);
        CardViewPager pager = (CardViewPager) cards.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("Card title 1"));
    }
}
