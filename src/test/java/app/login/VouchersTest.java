/*
 * Opens the signed-in member's profile through the shared loyalty base, taps its vouchers tile and
 * waits for two listed vouchers with the empty view hidden. It then taps every row and expects the
 * clipboard to end up holding the active voucher's code.
 */
package app.login;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zallato.ui.ProfileFragment;
import app.zallato.ui.VouchersFragment;

/** The vouchers, from the profile's tile, list the signed-in member's vouchers. */
@RunWith(RobolectricTestRunner.class)
public class VouchersTest extends LoyaltyScreenTest {
    @Test
    public void membersVouchersAreListedAndTappingTheActiveOneCopiesItsCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VouchersFragment page = (VouchersFragment) openSection(openProfile(), ProfileFragment::getVouchersTile);
        RecyclerView list = page.getVoucherRecyclerView();
        // The adapter is filled only after the server's answer comes back on the main looper, so
        // the count is polled.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, page.getEmptyView().getVisibility());

        // A RecyclerView makes row views only once it is measured and laid out, so the rows have
        // no child views to click until this runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
        }
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals("990011223344", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
