/*
 * Orders Voucher items by expireDateInMillis, earliest first, by comparing the boxed longs; an
 * argument that is not a Voucher fails the cast.
 */
package app.boardingpass.parser;

import app.voucher.Voucher;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class AscendingByValueComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(Long.valueOf(((Voucher) first).getExpireDateInMillis()), Long.valueOf(((Voucher) second).getExpireDateInMillis()));
    }
}
