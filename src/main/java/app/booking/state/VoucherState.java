package app.booking.state;

import app.voucher.Voucher;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The vouchers screen: loading flag and the sorted vouchers.
 */
public final class VoucherState {
    private final boolean loading;
    private final List<Voucher> vouchers;

    public VoucherState(boolean loading, List<Voucher> vouchers) {
        this.loading = loading;
        this.vouchers = vouchers;
    }

    /** A set bit i in mask gives field i+1 its default (not loading, no vouchers). */
    public VoucherState(boolean loading, List<Voucher> vouchers, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : loading, (mask & 2) != 0 ? new ArrayList<>() : vouchers);
    }

    /** A set bit i in mask keeps field i+1 of state. */
    public static VoucherState copy$default(VoucherState state, boolean loading, List<Voucher> vouchers, int mask, Object marker) {
        return new VoucherState((mask & 1) != 0 ? state.loading : loading, (mask & 2) != 0 ? state.vouchers : vouchers);
    }

    public boolean isLoading() {
        return loading;
    }

    public ArrayList<Voucher> getVoucherData() {
        return vouchers == null || vouchers instanceof ArrayList ? (ArrayList<Voucher>) vouchers : new ArrayList<>(vouchers);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VoucherState)) return false;
        VoucherState other = (VoucherState) o;
        return loading == other.loading && Objects.equals(vouchers, other.vouchers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(loading, vouchers);
    }
}
