/*
 * Deferred close step posted by CloseClickListener; it starts QrCodeZoomHelper.close, the zoom-out
 * animation.
 */
package app.loyalty.miles.view;

final class ExitRunnable implements Runnable {
    final CloseClickListener owner;

    ExitRunnable(CloseClickListener closeClickListener) {
        this.owner = closeClickListener;
    }

    @Override
    public final void run() {
        owner.owner.close();
    }
}
