/*
 * Handles a tap on a company row. It looks up the row's current adapter position and the company
 * at that position, then passes that company's name to the adapter's selection callback. A missing
 * name becomes an empty string. Afterwards it calls notifyDataSetChanged so every row is bound
 * again.
 */
package app.ui.loyalty;

import android.view.View;

import app.voucher.CompanyInfo;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

final class CompanyClickListener implements View.OnClickListener {
    final CompanyAdapter adapter;
    final CompanyAdapter.CompanyViewHolder holder;

    @Override
    public final void onClick(View view) {
        Function1 onSelected = CompanyAdapter.getOnCompanySelected(this.adapter);
        ArrayList companies = CompanyAdapter.getCompanies(this.adapter);
        String str = null;
        int position = this.holder.getAdapterPosition();
        // A negative position, such as NO_POSITION for a row being removed or not yet laid out,
        // ends the tap with nothing reported.
        if (position < 0) {
            return;
        }
        CompanyInfo companyInfo = companies != null ? (CompanyInfo) companies.get(position) : null;
        if (companyInfo != null) {
            str = companyInfo.getName();
        }
        if (str == null) {
            str = "";
        }
        onSelected.invoke(str);
        // The full refresh runs after the callback, so any state the callback changes shows up on
        // every row.
        this.adapter.notifyDataSetChanged();
    }

    CompanyClickListener(CompanyAdapter companyAdapter, CompanyAdapter.CompanyViewHolder companyViewHolder) {
        this.adapter = companyAdapter;
        this.holder = companyViewHolder;
    }
}
