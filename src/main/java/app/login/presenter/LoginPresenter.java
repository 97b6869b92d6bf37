package app.login.presenter;

import app.bus.EventBus;
import app.events.LoginErrorEvent;
import app.events.LoginSuccessEvent;
import app.events.ProfileRefreshEvent;
import app.login.view.LoginView;
import app.state.AppEvent;
import k.d.i_2;
import redux.api.Action;

/**
 * Follows the sign-in events ProfileManager dispatches: a started request shows the loader, the
 * end of a request (LoginSuccessEvent) hides it, and an error shows the server's message.
 */
public final class LoginPresenter implements i_2<Action> {
    private final LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public void start() {
        EventBus.getStore().a(this, root -> root.a(AppEvent::getSessionEvent));
    }

    public void stop() {
        EventBus.getStore().a(this);
    }

    @Override
    public void a(Action event) {
        if (event instanceof ProfileRefreshEvent) {
            view.showLoading();
        } else if (event instanceof LoginSuccessEvent) {
            view.hideLoading();
        } else if (event instanceof LoginErrorEvent) {
            view.hideLoading();
            view.showError(((LoginErrorEvent) event).getMessage());
        }
    }
}
