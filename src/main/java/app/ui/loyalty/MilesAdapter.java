/*
 * Binds one loyalty miles entry per row: a definition heading, an activity line, a points value
 * and a points type. The points value picks the credit or debit styling and is given a "+" sign
 * when it is not negative. Each bind rereads the entry from the list by the holder's adapter
 * position. bindCredit then sets a bordered background and text styles for that row. A null list
 * gives an empty adapter.
 */
package app.ui.loyalty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.style.ViewStyler;
import app.util.FeatureFlags;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.ui.drawable.BorderBackgroundDrawable;
import app.voucher.MilesEntry;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MilesAdapter extends RecyclerView.Adapter<MilesAdapter.MilesViewHolder> {
    /**
     * May be null. Every access checks for null before indexing.
     */
    private final ArrayList<MilesEntry> miles;
    private final Context context;

    public MilesAdapter(ArrayList<MilesEntry> arrayList, Context context) {
        this.miles = arrayList;
        this.context = context;
    }

    /**
     * A null list yields 0 rows, so onBindViewHolder never runs against it.
     */
    @Override
    public int getItemCount() {
        ArrayList<MilesEntry> arrayList = this.miles;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Each field is fetched by a separate lookup at getAdapterPosition(). The i argument is
     * ignored, and every lookup within one bind resolves to the same entry.
     */
    @Override
    public void onBindViewHolder(MilesViewHolder milesViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(milesViewHolder, "holder");
        ArrayList<MilesEntry> arrayList = this.miles;
        MilesEntry milesEntry = arrayList != null ? (MilesEntry) arrayList.get(milesViewHolder.getAdapterPosition()) : null;
        CharSequence definition = milesEntry != null ? milesEntry.getDefinition() : null;
        // A null definition is treated as empty. Either way the heading view is set to GONE, so
        // the row collapses instead of keeping blank space. In that case the old text is left as
        // it was but hidden.
        if (definition == null) {
            definition = "";
        }
        if (definition.length() == 0) {
            milesViewHolder.getDefinitionView().setVisibility(View.GONE);
        } else {
            milesViewHolder.getDefinitionView().setVisibility(View.VISIBLE);
            milesViewHolder.getDefinitionView().setText(definition);
        }
        TextView activityView = milesViewHolder.getActivityView();
        ArrayList<MilesEntry> arrayList2 = this.miles;
        String str = null;
        MilesEntry milesEntry2 = arrayList2 != null ? (MilesEntry) arrayList2.get(milesViewHolder.getAdapterPosition()) : null;
        if (milesEntry2 != null) {
            str = milesEntry2.getActivity();
        }
        // A null activity, or a null entry, sets null text, which shows as empty.
        activityView.setText(str);
        TextView pointsTypeView = milesViewHolder.getPointsTypeView();
        ArrayList<MilesEntry> arrayList3 = this.miles;
        String pointsType = null;
        if (arrayList3 != null) {
            MilesEntry milesEntry3 = (MilesEntry) arrayList3.get(milesViewHolder.getAdapterPosition());
            if (milesEntry3 != null) {
                pointsType = milesEntry3.getPointsType();
            }
        }
        pointsTypeView.setText(pointsType);

        // This block runs only when the list, the entry and its points string are all non-null.
        // Otherwise the points view keeps whatever text and style a recycled holder last had.
        ArrayList<MilesEntry> arrayList4 = this.miles;
        if (arrayList4 != null) {
            MilesEntry milesEntry4 = (MilesEntry) arrayList4.get(milesViewHolder.getAdapterPosition());
            if (milesEntry4 != null) {
                String points = milesEntry4.getPoints();
                if (points != null) {
                    milesViewHolder.getPointsView().setText((FeatureFlags.toDouble(points) >= 0.0d) ? "+" + points : points);
                    // z is true exactly when the parsed value is zero or more. It is the same test
                    // as the "+" prefix, so the sign and the colour always agree.
                    boolean z = true;
                    if (!(FeatureFlags.toDouble(points) >= 0.0d)) {
                        z = false;
                    }
                    bindCredit(milesViewHolder, z);
                }
            }
        }
    }

    @Override
    public MilesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.layout_mdp_miles_activity_box, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare…ivity_box, parent, false)");
        return new MilesViewHolder(inflate);
    }

    /**
     * Builds a new bordered background for the row box on every bind and applies the heading and
     * content styles. The last argument picks the credited or debited pair of styles for the
     * points value and its type label.
     */
    private final void bindCredit(MilesViewHolder milesViewHolder, boolean z) {
        ViewGroup boxLayout = milesViewHolder.getBoxLayout();
        BorderBackgroundDrawable borderBackgroundDrawable = new BorderBackgroundDrawable("widget2Border", 1, "widget2Bg", "widget2BorderShadow", null, 16, null);
        // Corner radius and shadow offset are set on each new drawable, because the constructor
        // does not take them.
        borderBackgroundDrawable.setCornerRadius(10.0f);
        borderBackgroundDrawable.setShadowOffset(2.0f);
        boxLayout.setBackground(borderBackgroundDrawable);
        ViewStyler.applyStyle(milesViewHolder.getDefinitionView(), "milesHeading1", this.context);
        ViewStyler.applyStyle(milesViewHolder.getActivityView(), "milesContent1", this.context);
        // Credits, meaning values of zero or more, get the milesCredited styles and debits get the
        // milesDebited styles, for both the value and its type label.
        if (z) {
            ViewStyler.applyStyle(milesViewHolder.getPointsView(), "milesCreditedValue", this.context);
            ViewStyler.applyStyle(milesViewHolder.getPointsTypeView(), "milesCreditedText", this.context);
        } else {
            ViewStyler.applyStyle(milesViewHolder.getPointsView(), "milesDebitedValue", this.context);
            ViewStyler.applyStyle(milesViewHolder.getPointsTypeView(), "milesDebitedText", this.context);
        }

    }

    /**
     * Holds the five views of one miles row. They are looked up once when the holder is created.
     */
    public static final class MilesViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout boxLayout;
        private final TextView definitionView;
        private final TextView activityView;
        private final TextView pointsView;
        private final TextView pointsTypeView;

        /**
         * Each findViewById result is null-checked, so a layout missing any of these IDs fails
         * here at creation time.
         */
        public MilesViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(ResourceIds.miles_activity_box);
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "view.miles_activity_box");
            this.boxLayout = constraintLayout;
            TextView textView = (TextView) view.findViewById(ResourceIds.definition);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.definition");
            this.definitionView = textView;
            TextView textView2 = (TextView) view.findViewById(ResourceIds.activity);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "view.activity");
            this.activityView = textView2;
            TextView textView3 = (TextView) view.findViewById(ResourceIds.mile_points);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "view.mile_points");
            this.pointsView = textView3;
            TextView textView4 = (TextView) view.findViewById(ResourceIds.mile_points_type);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "view.mile_points_type");
            this.pointsTypeView = textView4;
        }

        public final TextView getActivityView() {
            return this.activityView;
        }

        public final TextView getDefinitionView() {
            return this.definitionView;
        }

        public final TextView getPointsView() {
            return this.pointsView;
        }

        public final TextView getPointsTypeView() {
            return this.pointsTypeView;
        }

        public final ConstraintLayout getBoxLayout() {
            return this.boxLayout;
        }
    }
}
