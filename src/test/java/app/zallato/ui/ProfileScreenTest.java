package app.zallato.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.LoyaltyScreenTest;

/** Signed in, the home header's icon opens the profile: the member's card, tier and miles. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest extends LoyaltyScreenTest {

    @Test
    public void profileCardShowsTheMembersTierAndMiles() throws Exception {
        ProfileFragment page = (ProfileFragment) screen(openProfile());
        await(() -> "Ann Smith".contentEquals(page.getProfileName().getText()));
        assertEquals("Silver", page.getMileBox().getTierValue().getText().toString());
        assertEquals("42500", page.getMileBox().getMilesValue().getText().toString().replace(",", ""));
    }
}
