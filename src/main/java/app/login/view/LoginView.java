package app.login.view;

/** What the login presenter shows on the login screen. */
public interface LoginView {
    void showLoading();

    void hideLoading();

    void showError(String message);
}
