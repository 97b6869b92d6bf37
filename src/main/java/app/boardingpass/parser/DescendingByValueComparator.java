/*
 * Orders Voucher items by expireDateInMillis, latest first, by passing the second argument before
 * the first; a non-Voucher argument fails the cast.
 */
package app.boardingpass.parser;

import app.voucher.Voucher;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescendingByValueComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(Long.valueOf(((Voucher) second).getExpireDateInMillis()), Long.valueOf(((Voucher) first).getExpireDateInMillis()));
    }
}
