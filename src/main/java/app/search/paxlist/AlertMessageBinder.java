/*
 * Kotlin function object passed to the WebViewDialogHandler factory; when invoked with the created
 * dialog it wires the buttons. The negative button only dismisses, and the positive one opens
 * message as a link and then dismisses. The message field is read by AlertLinkClickListener
 * through this binder.
 */
package app.search.paxlist;

import app.mobile.booking.dialog.alert.WebViewDialogHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AlertMessageBinder
        extends Lambda<Unit>
        implements Function1<WebViewDialogHandler, Unit> {
    final String message;

    @Override
    public Unit invoke(WebViewDialogHandler p1) {
        bindAlert(p1);
        return Unit.INSTANCE;
    }


    public final void bindAlert(WebViewDialogHandler alertDialog) {
        alertDialog.getNegativeButton().setOnClickListener(
                new AlertDismissClickListener(alertDialog));
        alertDialog.getPositiveButton().setOnClickListener(
                new AlertLinkClickListener(alertDialog, this));
    }

    AlertMessageBinder(String message) {
        // Arity 1 for the Kotlin Lambda base, matching the single dialog parameter of invoke.
        super(1);
        this.message = message;
    }
}
