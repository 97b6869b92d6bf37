package app.zallato.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.LoyaltyScreenTest;

/** Signed in, the home header's icon opens the profile: the member's card, tier, miles and the miles about to expire. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest extends LoyaltyScreenTest {

    @Test
    public void profileCardShowsTheMembersTierMilesAndExpiringMiles() throws Exception {
        ProfileFragment page = (ProfileFragment) screen(openProfile());
        await(() -> "Ann Smith".contentEquals(page.getProfileName().getText()));
        assertEquals("Silver", page.getMileBox().getTierValue().getText().toString());
        assertEquals("42500", page.getMileBox().getMilesValue().getText().toString().replace(",", ""));
        String expiring = "3200 miles expiring on 31 Mar 2027";
        await(() -> expiring.contentEquals(page.getExpiringMileBox().getExpiringMilesMessage().getText()));
    }
}
