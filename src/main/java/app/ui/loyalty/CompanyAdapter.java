/*
 * Shows a list of company names, one row per CompanyInfo, each with a styled name and a divider.
 * Tapping a row goes through CompanyClickListener, which reads the adapter's list and callback
 * through the static accessors. It then reports the tapped company's name and rebinds every row. A
 * null list gives an empty adapter. Styling comes from named style keys, resolved through
 * ViewStyler and ColorResolver on each bind.
 */
package app.ui.loyalty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.style.ViewStyler;
import app.style.color.ColorResolver;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.voucher.CompanyInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {

    private final Context context;

    /**
     * May be null. Both getItemCount and the bind and click paths check for that instead of
     * failing.
     */
    private final ArrayList<CompanyInfo> companies;

    /**
     * Receives the selected company's name. The constructor rejects a null callback.
     */
    private final Function1<String, Unit> onCompanySelected;

    public CompanyAdapter(Context context, ArrayList<CompanyInfo> arrayList, Function1<? super String, Unit> onCompanySelected) {
        super();
        Intrinsics.checkParameterIsNotNull(onCompanySelected, "onCompanySelected");
        this.context = context;
        this.companies = arrayList;
        this.onCompanySelected = (Function1<String, Unit>) onCompanySelected;
    }

    /**
     * Static accessors let CompanyClickListener, a separate class, read this adapter's private
     * state.
     */
    public static final ArrayList getCompanies(CompanyAdapter adapter) {
        return adapter.companies;
    }

    public static final Function1 getOnCompanySelected(CompanyAdapter adapter) {
        return adapter.onCompanySelected;
    }

    /**
     * With a null list the row count is 0, so no bind or click can ever index into it.
     */
    @Override
    public int getItemCount() {
        ArrayList<CompanyInfo> arrayList = this.companies;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * The row index comes from holder.getAdapterPosition() rather than the i argument. A null list
     * or a null entry leaves the name text null, which shows as empty. A fresh click listener is
     * attached on every bind and replaces the previous one on the recycled view.
     */
    @Override
    public void onBindViewHolder(CompanyViewHolder companyViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(companyViewHolder, "holder");
        TextView nameView = companyViewHolder.getNameView();
        ArrayList<CompanyInfo> arrayList = this.companies;
        String str = null;
        CompanyInfo companyInfo = arrayList != null ? (CompanyInfo) arrayList.get(companyViewHolder.getAdapterPosition()) : null;
        if (companyInfo != null) {
            str = companyInfo.getName();
        }
        nameView.setText(str);
        applyStyles(companyViewHolder);
        companyViewHolder.itemView.setOnClickListener(new CompanyClickListener(this, companyViewHolder));
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it itself. The
     * not-null check guards the Kotlin non-null contract of the result.
     */
    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.layout_mdp_company_item, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare…      false\n            )");
        return new CompanyViewHolder(inflate);
    }

    /**
     * Styles are reapplied on every bind, so a recycled row always ends up with the current name
     * style and divider colour.
     */
    private final void applyStyles(CompanyViewHolder companyViewHolder) {
        ViewStyler.applyStyle(companyViewHolder.getNameView(), "list3ItemText", this.context);
        companyViewHolder.getDivider().setBackgroundColor(ColorResolver.getColor("divider1"));
    }

    public static final class CompanyViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final FrameLayout divider;

        /**
         * Both child views are looked up once per holder. The Kotlin not-null checks throw at
         * creation if the layout lacks either ID, not later during a bind.
         */
        public CompanyViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            TextView textView = (TextView) view.findViewById(ResourceIds.company_name);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.company_name");
            this.nameView = textView;
            FrameLayout frameLayout = (FrameLayout) view.findViewById(ResourceIds.company_divider);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "view.company_divider");
            this.divider = frameLayout;
        }

        public final FrameLayout getDivider() {
            return this.divider;
        }

        public final TextView getNameView() {
            return this.nameView;
        }
    }
}
