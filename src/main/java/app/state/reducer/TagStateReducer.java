/*
 * Reduces the voucher state: the show and hide actions set its flag, a tag list is parsed into
 * vouchers and sorted before being stored, and other actions keep the state. A null state becomes
 * the default with both fields at their defaults, mask 3.
 */
package app.state.reducer;

import app.boardingpass.parser.VoucherParser;
import app.voucher.Voucher;
import app.core.mobile.account.store.action.HideTagsAction;
import app.core.mobile.account.store.action.SetTagsAction;
import app.core.mobile.account.store.action.ShowTagsAction;
import app.booking.state.VoucherState;
import kotlin.jvm.internal.Intrinsics;
import redux.api.Action;

import java.util.ArrayList;
import java.util.List;

public final class TagStateReducer {
    public static final VoucherState reduceTagState(Action action, VoucherState state) {
        Intrinsics.checkParameterIsNotNull(action, "action");

        VoucherState intermediate = state != null ? state : new VoucherState(false, null, 3, null);

        if (action instanceof ShowTagsAction) {
            // Mask 2 keeps the voucher list and sets only the flag; hiding uses the same mask with
            // false.
            intermediate = VoucherState.copy$default(intermediate, true, null, 2, null);
        } else if (action instanceof HideTagsAction) {
            intermediate = VoucherState.copy$default(intermediate, false, null, 2, null);
        } else if (action instanceof SetTagsAction) {
            ArrayList<Voucher> vouchers = VoucherParser.INSTANCE.parseVouchers(((SetTagsAction) action).getTags());
            List<Voucher> sortedVouchers = VoucherParser.INSTANCE.sortVouchers(vouchers);
            // Mask 1 keeps the flag, so the false passed is ignored and only the sorted list is
            // stored.
            intermediate = VoucherState.copy$default(intermediate, false, sortedVouchers, 1, null);
        } else {
            // Mask 3 keeps both fields: any other action leaves the vouchers as they are.
            intermediate = VoucherState.copy$default(intermediate, false, null, 3, null);
        }

        return intermediate;
    }
}
