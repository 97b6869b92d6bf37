/*
 * Stateless Kotlin function object, shared through INSTANCE, that gives a created dialog's
 * positive button a listener that dismisses it; PaxInfoAdapter passes it when building detail
 * dialogs.
 */
package app.search.paxlist;

import app.mobile.booking.dialog.alert.WebViewDialogHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AlertOkBinder
        extends Lambda<Unit>
        implements Function1<WebViewDialogHandler, Unit> {
    public static final AlertOkBinder INSTANCE = new AlertOkBinder();

    @Override
    public Unit invoke(WebViewDialogHandler p1) {
        this.bindAlert(p1);
        return Unit.INSTANCE;
    }

    /**
     * Only the positive button gets a listener here; the negative button keeps whatever behaviour
     * the dialog gives it.
     */
    public final void bindAlert(WebViewDialogHandler alertDialog) {
        alertDialog.getPositiveButton().setOnClickListener(
                new AlertCancelClickListener(alertDialog));
    }

    AlertOkBinder() {
        super(1);
    }
}
