/*
 * Shows one card per month of miles transactions. Each card has a month-and-year title and a
 * nested list of dates, built with MilesDateAdapter from that month's date-to-entries map. A month
 * whose date map is empty shows a "no records" message and a spacer instead of the nested list.
 * The outer map is keyed by MonthKey, and the month keys are copied to a list so a row position
 * can be turned into a key. A null map gives an empty adapter.
 */
package app.ui.loyalty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.remote.ResourceStore;
import app.style.ViewStyler;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.ui.drawable.BorderBackgroundDrawable;
import app.voucher.DateKey;
import app.voucher.MilesEntry;
import app.voucher.MonthKey;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {
    /**
     * Month key, then date key, then the entries for that date. LinkedHashMap keeps insertion
     * order, which sets the order of the month cards and the dates inside them.
     */
    private final LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> transactionsByMonth;
    private final Context context;
    /**
     * Copied once in the constructor from the map's key set. Position n therefore maps to the n-th
     * month as inserted at construction, while getItemCount reads the live map size, so the map
     * must not change size after construction.
     */
    private final List<MonthKey> months;

    /**
     * The months list is null when the map is null, and every later lookup checks for that.
     */
    public MonthAdapter(LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> linkedHashMap, Context context) {
        this.transactionsByMonth = linkedHashMap;
        this.context = context;
        LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> linkedHashMap2 = this.transactionsByMonth;
        List<MonthKey> list = null;
        Set<MonthKey> keySet = linkedHashMap2 != null ? linkedHashMap2.keySet() : null;
        if (keySet != null) {
            list = CollectionsKt.toList(keySet);
        }
        this.months = list;
    }

    @Override
    public int getItemCount() {
        LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> linkedHashMap = this.transactionsByMonth;
        if (linkedHashMap != null) {
            return linkedHashMap.size();
        }
        return 0;
    }

    /**
     * The title is getMonth(), then a space, then getYear(). StringBuilder appends a null part as
     * the text "null". The row index comes from getAdapterPosition(), not the i argument.
     */
    @Override
    public void onBindViewHolder(MonthViewHolder monthViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(monthViewHolder, "holder");
        TextView monthTitle = monthViewHolder.getMonthTitle();
        StringBuilder sb = new StringBuilder();
        List<MonthKey> list = this.months;
        String str = null;
        MonthKey monthKey = list != null ? list.get(monthViewHolder.getAdapterPosition()) : null;
        sb.append(monthKey != null ? monthKey.getMonth() : null);
        sb.append(" ");
        List<MonthKey> list2 = this.months;
        MonthKey monthKey2 = list2 != null ? list2.get(monthViewHolder.getAdapterPosition()) : null;
        if (monthKey2 != null) {
            str = monthKey2.getYear();
        }
        sb.append(str);
        monthTitle.setText(sb.toString());
        RecyclerView datesList = monthViewHolder.getDatesList();
        // A new LinearLayoutManager is set on each bind, so a recycled nested list never keeps the
        // previous manager's scroll state.
        datesList.setLayoutManager(new LinearLayoutManager(monthViewHolder.getDatesList().getContext()));
        LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> linkedHashMap = this.transactionsByMonth;
        if (linkedHashMap != null) {
            List<MonthKey> list3 = this.months;
            LinkedHashMap<DateKey, ArrayList<MilesEntry>> linkedHashMap2 = linkedHashMap.get(list3 != null ? list3.get(monthViewHolder.getAdapterPosition()) : null);
            if (linkedHashMap2 != null) {
                // Only an existing but empty date map shows the no-records branch. That branch
                // returns before any nested adapter is set, so the list is hidden rather than
                // emptied. A null date map skips this branch.
                if (linkedHashMap2.size() == 0) {
                    monthViewHolder.getDatesList().setVisibility(View.GONE);
                    monthViewHolder.getNoTransactionsView().setVisibility(View.VISIBLE);
                    monthViewHolder.getSpaceView().setVisibility(View.VISIBLE);
                    // The message text comes from ResourceStore by key on every bind.
                    monthViewHolder.getNoTransactionsView().setText(ResourceStore.companion.getString("tx_merciapps_loyalty_loyalty_no_records"));
                    applyStyles(monthViewHolder);
                    return;
                }
            }
        }
        // These visibility settings undo the no-records state that a recycled holder may still
        // have.
        monthViewHolder.getDatesList().setVisibility(View.VISIBLE);
        monthViewHolder.getNoTransactionsView().setVisibility(View.GONE);
        monthViewHolder.getSpaceView().setVisibility(View.GONE);
        LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> linkedHashMap3 = this.transactionsByMonth;
        if (linkedHashMap3 != null) {
            List<MonthKey> list4 = this.months;
            LinkedHashMap<DateKey, ArrayList<MilesEntry>> linkedHashMap4 = linkedHashMap3.get(list4 != null ? list4.get(monthViewHolder.getAdapterPosition()) : null);
            if (linkedHashMap4 != null) {
                // Each month gets its own MilesDateAdapter over its date map, replacing any
                // adapter the recycled nested list held.
                datesList.setAdapter(new MilesDateAdapter(linkedHashMap4, this.context));
            }
        }
        applyStyles(monthViewHolder);
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.layout_mdp_month_box, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare…month_box, parent, false)");
        return new MonthViewHolder(inflate);
    }

    /**
     * Runs on both branches. It restyles the title and gives the no-records view a new bordered,
     * rounded and shadowed background each time, even when that view is hidden.
     */
    private final void applyStyles(MonthViewHolder monthViewHolder) {
        ViewStyler.applyStyle(monthViewHolder.getMonthTitle(), "milesHeading4", this.context);
        TextView noTransactionsView = monthViewHolder.getNoTransactionsView();
        BorderBackgroundDrawable borderBackgroundDrawable = new BorderBackgroundDrawable("widget2Border", 1, "widget2Bg", "widget2BorderShadow", null, 16, null);
        borderBackgroundDrawable.setCornerRadius(10.0f);
        borderBackgroundDrawable.setShadowOffset(2.0f);
        noTransactionsView.setBackground(borderBackgroundDrawable);
        ViewStyler.styleWithDefaults(monthViewHolder.getNoTransactionsView(), "milesNoRecord", (Context) null, 2, (Object) null);
    }

    /**
     * Holds the title, the nested date list, the no-records text and a spacer for one month card.
     * The views are looked up once, and a missing ID fails here.
     */
    public static final class MonthViewHolder extends RecyclerView.ViewHolder {
        private final TextView monthTitle;
        private final RecyclerView datesList;
        private final TextView noTransactionsView;
        private final Space spaceView;

        public MonthViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            TextView textView = (TextView) view.findViewById(ResourceIds.month_and_year);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.month_and_year");
            this.monthTitle = textView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceIds.rv_dates_list);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "view.rv_dates_list");
            this.datesList = recyclerView;
            TextView textView2 = (TextView) view.findViewById(ResourceIds.no_transactions);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "view.no_transactions");
            this.noTransactionsView = textView2;
            Space space = (Space) view.findViewById(ResourceIds.space_card);
            Intrinsics.checkExpressionValueIsNotNull(space, "view.space_card");
            this.spaceView = space;
        }

        public final TextView getMonthTitle() {
            return this.monthTitle;
        }

        public final TextView getNoTransactionsView() {
            return this.noTransactionsView;
        }

        public final RecyclerView getDatesList() {
            return this.datesList;
        }

        public final Space getSpaceView() {
            return this.spaceView;
        }
    }
}
