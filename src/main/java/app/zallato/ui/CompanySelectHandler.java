/*
 * One-argument function passed to the company adapter. invoke casts its argument to String,
 * rejects null, and forwards the name to the dialog, which returns it to its target fragment and
 * dismisses itself.
 */
package app.zallato.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CompanySelectHandler extends Lambda implements Function1 {
    final CompanyDialogFragment dialogFragment;

    public final void onCompanySelected(String str) {
        Intrinsics.checkParameterIsNotNull(str, "companyName");
        CompanyDialogFragment.selectCompany(dialogFragment, str);
    }

    CompanySelectHandler(CompanyDialogFragment dialogFragment) {
        super(1);
        this.dialogFragment = dialogFragment;
    }

    @Override
    public Object invoke(Object obj) {
        onCompanySelected((String) obj);
        return Unit.INSTANCE;
    }
}
