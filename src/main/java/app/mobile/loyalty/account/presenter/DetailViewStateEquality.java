/*
 * Null-aware equality over two DetailViewStates, which DistinctDetailViewStateMapper passes to b.
 */
package app.mobile.loyalty.account.presenter;

import app.booking.state.DetailViewState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// compares two states so that repeated ones can be skipped
final class DetailViewStateEquality extends Lambda implements Function2 {
    public static final DetailViewStateEquality INSTANCE = new DetailViewStateEquality();

    @Override
    public Object invoke(Object left, Object right) {
        // Bridge for untyped callers: an argument of any other type throws ClassCastException at
        // the cast.
        return invoke((DetailViewState) left, (DetailViewState) right);
    }

    public final boolean invoke(DetailViewState left, DetailViewState right) {
        // Two nulls compare equal and null against a state gives false. Otherwise the left state's
        // equals decides, so (null, null) is true and (null, s) is false.
        if (left != null) {
            return left.equals(right);
        }
        return right == null;
    }

    DetailViewStateEquality() {
        super(2);
    }
}
