/*
 * Builds Voucher objects from a JSON string with a "vouchers" array, flags expired and used ones
 * against the current clock, and orders them for display. parseVouchers stores each string date
 * along with its millisecond form from parseDateMillis. sortVouchers depends on the
 * isExpiredVoucher flag and the expireDateInMillis value that parsing set, and uses the two
 * comparators to order each group.
 */
package app.boardingpass.parser;

import app.util.FeatureFlags;
import app.voucher.Voucher;
import com.google.gson.JsonSyntaxException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VoucherParser {

    public static final VoucherParser INSTANCE = new VoucherParser();

    private VoucherParser() {}

    // Missing dates map to Long.MAX_VALUE, unparsable ones to 0.
    private final long parseDateMillis(String dateString) {
        if (dateString != null && dateString.length() > 0) {
            // Only the first eight characters are read with the pattern yyyyMMdd, so any trailing
            // time part is ignored.
            Date date = FeatureFlags.parseDate(StringsKt.take(dateString, 8), "yyyyMMdd", null, 2, null);
            return date != null ? date.getTime() : 0L;
        }
        return Long.MAX_VALUE;
    }

    public final boolean isExpired(String date) {
        // An empty string is never expired, while a non-empty string that fails to parse maps to 0
        // and so always counts as expired.
        return (date.length() > 0) && System.currentTimeMillis() > parseDateMillis(date);
    }

    public final ArrayList<Voucher> parseVouchers(String voucherJSON) {
        ArrayList<Voucher> list = new ArrayList<>();
        // Empty input skips parsing and returns an empty list.
        if ((voucherJSON.length() > 0) == true) {
            try {
                JSONObject root = new JSONObject(voucherJSON);
                JSONArray vouchers = root.getJSONArray("vouchers");
                int length = vouchers.length();
                for (int i = 0; i < length; i++) {
                    Voucher voucher = new Voucher(null, null, 0, null, 0, null, 0, null, false, false, 1023, null);
                    JSONObject item = vouchers.getJSONObject(i);
                    if (item.has("definition")) {
                        voucher.setDefinition(item.getString("definition"));
                    }
                    if (item.has("expireDate")) {
                        voucher.setExpireDate(item.getString("expireDate"));
                        voucher.setExpiredVoucher(isExpired(String.valueOf(voucher.getExpireDate())));
                    }
                    if (item.has("usedDate")) {
                        voucher.setUsedDate(item.getString("usedDate"));
                        // The used flag reuses isExpired, so it is true once the used date lies in
                        // the past.
                        voucher.setUsedVoucher(isExpired(String.valueOf(voucher.getUsedDate())));
                    }
                    if (item.has("issueDate")) {
                        voucher.setIssueDate(item.getString("issueDate"));
                    }
                    if (item.has("barcode")) {
                        voucher.setBarcode(Long.valueOf(item.getLong("barcode")));
                    }
                    // Each absent date becomes Long.MAX_VALUE, so a voucher without expireDate
                    // sorts after the dated ones in ascending order.
                    voucher.setExpireDateInMillis(parseDateMillis(voucher.getExpireDate()));
                    voucher.setIssueDateInMillis(parseDateMillis(voucher.getIssueDate()));
                    voucher.setUsedDateInMillis(parseDateMillis(voucher.getUsedDate()));
                    list.add(voucher);
                }
            } catch (JSONException e) {
                // A malformed item ends the loop, but the vouchers parsed before it are still
                // returned.
                Timber.e(e);
            } catch (JsonSyntaxException e) {
                Timber.e(e);
            }
        }
        return list;
    }

    // Valid vouchers first by ascending date, then expired ones by descending date.
    public final ArrayList<Voucher> sortVouchers(ArrayList<Voucher> list) {
        // Results go into new lists, and the input list is only read.
        ArrayList<Voucher> validVouchers = new ArrayList<>();
        ArrayList expiredVouchers = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).isExpiredVoucher()) {
                expiredVouchers.add(list.get(i));
            } else {
                validVouchers.add(list.get(i));
            }
        }
        if (validVouchers.size() > 1) {
            CollectionsKt.sortWith(validVouchers, new AscendingByValueComparator());
        }
        if (expiredVouchers.size() > 1) {
            CollectionsKt.sortWith(expiredVouchers, new DescendingByValueComparator());
        }
        // Expired vouchers are appended after all the valid ones, so the two groups never
        // interleave.
        validVouchers.addAll(expiredVouchers);
        return validVouchers;
    }
}
