package app.zallato.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.LoyaltyScreenTest;

/** The miles statement, from the profile's tile, shows the signed-in member's balance and tier. */
@RunWith(RobolectricTestRunner.class)
public class MilesStatementTest extends LoyaltyScreenTest {

    @Test
    public void statementShowsTheMembersBalanceAndTier() throws Exception {
        ZallaToFragment page = (ZallaToFragment) openSection(openProfile(), ProfileFragment::getMilesActivitiesTile);
        assertEquals("42500", page.getMemberBalanceValue().getText().toString());
        assertEquals("3000", page.getTierMilesValue().getText().toString());
        assertEquals("Silver", page.getTierValue().getText().toString());
        // This month's activities come back from the server and fill the list.
        await(() -> page.getRecyclerViewMonthList().getAdapter() != null);
    }
}
