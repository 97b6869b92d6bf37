/*
 * Header back-icon handler that VouchersPresenter.setupHeader installs. Each tap calls
 * onBackPressed on the activity the presenter was built with.
 */
package app.loyalty.miles.view;

import android.content.Context;
import android.view.View;

final class VouchersBackClickListener implements View.OnClickListener {
    final Context context;
    final VouchersPresenter presenter;

    VouchersBackClickListener(Context context, VouchersPresenter vouchersPresenter) {
        this.context = context;
        this.presenter = vouchersPresenter;
    }

    @Override
    public final void onClick(View view) {
        VouchersPresenter.getActivity(this.presenter);
        VouchersPresenter.getActivity(this.presenter).onBackPressed();
    }
}
