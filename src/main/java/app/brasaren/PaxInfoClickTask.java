/*
 * Handles a tap on a passenger info icon by showing a message snackbar hosted by the container
 * view and then recording the tap for tracking. The snackbar is created lazily and stored on the
 * container, so tasks bound to the same container share one instance, and its text comes from
 * whichever task created it.
 */
package app.brasaren;

import app.config.remote.ResourceStore;
import app.cabin.dialog.ColorUtil;
import app.ui.snackbar.MessageSnackbar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class PaxInfoClickTask extends Lambda implements Function0 {
    final BrasaRenView containerView;
    final String message;
    final String actionMessage;

    @Override
    public Object invoke() {
        showInfo();
        return Unit.INSTANCE;
    }

    public final void showInfo() {
        if (this.containerView.getMdpSnackbar() == null) {
            BrasaRenView containerView = this.containerView;
            containerView
                    .setMdpSnackbar(new MessageSnackbar(
                    containerView, message, -2,
                    ColorUtil.resolveColor("snackBarBg"),
                    ColorUtil.resolveColor("snackBarText"),
                    ColorUtil.resolveColor("LinkButton2"), BrasaRenView.getMaxPassengers(this.containerView)
            ));
        }
        // The snackbar is read back from the container instead of kept in a local, so one path
        // covers both a new and a reused instance; each null check skips its step if the container
        // still returns none.
        MessageSnackbar mdpSnackbar = this.containerView.getMdpSnackbar();
        if (mdpSnackbar != null) {
            mdpSnackbar.setAction(ResourceStore.instance.getString("tx_merci_awd_ok"));
        }
        MessageSnackbar mdpSnackbar1 = this.containerView.getMdpSnackbar();
        if (mdpSnackbar1 != null) {
            mdpSnackbar1.show();
        }
        // Tracking runs on every tap, after the show call, with this task's action message.
        this.containerView.trackInfoIconTapped(actionMessage);
    }

    PaxInfoClickTask(BrasaRenView containerView, String message, String actionMessage) {
        super(0);
        this.containerView = containerView;
        this.message = message;
        this.actionMessage = actionMessage;
    }
}
