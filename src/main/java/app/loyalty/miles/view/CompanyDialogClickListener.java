/*
 * On click, opens a selection dialog that lists one fixed company entry. It uses the
 * ClaimMilesAssistant's fragment manager, the tag "company_dialog", the number 3457 and the
 * presenter's points-state callbacks.
 */
package app.loyalty.miles.view;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.search.callbacks.FragmentCallbacks;
import app.voucher.CompanyInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

final class CompanyDialogClickListener implements View.OnClickListener {
    final ClaimMilesAssistant owner;

    CompanyDialogClickListener(ClaimMilesAssistant claimMilesAssistant) {
        this.owner = claimMilesAssistant;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<CompanyInfo> companies = CollectionsKt.arrayListOf(new CompanyInfo("Northwind Aviation"));
        ClaimMilesAssistant claimMilesAssistant = this.owner;
        FragmentManager fragmentManager = ClaimMilesAssistant.getFragmentManager(claimMilesAssistant);
        FragmentCallbacks fragmentCallbacks = ClaimMilesAssistant.getPresenter(this.owner).getPointsState();
        // The callbacks are required: when getPointsState returns null, Intrinsics.throwNpe raises
        // a NullPointerException and no dialog is shown.
        if (fragmentCallbacks != null) {
            ClaimMilesAssistant.showDialog(claimMilesAssistant, fragmentManager, companies, "company_dialog", 3457, fragmentCallbacks);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
