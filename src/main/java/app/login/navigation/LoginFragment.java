/*
 * Login screen that binds its views, styles them from ResourceStore strings and style keys, and
 * checks email and password as they are typed, when a field loses focus, and when the login button
 * is pressed. onCreateView stores a context, then onViewCreated finds the views through a per-id
 * cache and setupHeader wires every section, so the view fields are usable only after
 * onViewCreated. A LoginPresenter is built with this fragment as its view in onStart, started in
 * onResume and stopped in onPause. Login itself goes through LoginClickListener, which reaches
 * private state through the static accessors at the end.
 */
package app.login.navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.config.remote.ResourceStore;
import app.style.ViewStyler;
import app.style.color.ColorResolver;
import app.util.FeatureFlags;
import app.bridge.DeviceInfoHolder;
import app.bridge.RegexEvaluator;
import app.search.callbacks.FragmentCallbacks;
import app.dialog.ProgressDialogWrapper;
import app.login.InputValidators;
import app.login.presenter.LoginPresenter;
import app.profile.session.ProfileManager;
import app.login.view.LoginView;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.ui.drawable.BorderBackgroundDrawable;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;
import com.dalrotia.mdp.uikit.pageheaderlarge.PageHeaderLarge;

import es.dmoral.toasty.Toasty;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import kotlin.TuplesKt;

import java.util.HashMap;

public final class LoginFragment extends Fragment implements LoginView {
    /**
     * Holds the newInstance factory; its private constructor means this is its only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Keeps the callbacks in a field rather than in the arguments Bundle. An instance made by the
     * framework's no-argument constructor therefore has none, and the null checks in
     * onActivityCreated and onViewCreated skip its page events.
     */
    public static LoginFragment create(FragmentCallbacks fragmentCallbacks) {
        return Companion.newInstance(fragmentCallbacks);
    }
    /**
     * Maps a view id to the view found for it. findView fills it lazily, and onDestroyView empties
     * it so views of an old hierarchy are not reused.
     */
    private HashMap _$_findViewCache;
    /**
     * Whether the header shows a back arrow. setupHeader takes it from the DISPLAY_BACK argument,
     * and onResume reads it again.
     */
    private boolean displayBack;
    private FragmentCallbacks fragmentListener;
    public TextView continueAsGuestText;
    public TextInput emailTextInput;
    public TextView forgotPasswordText;
    public PageHeaderLarge loginHeader;
    public ConstraintLayout loginPageLayout;
    /**
     * Built in onViewCreated, so showLoading and hideLoading check it for null and do nothing
     * before then.
     */
    private ProgressDialogWrapper loadingOverlay;
    /**
     * Replaced on every onStart. onResume and onPause use it without a null check, relying on
     * onStart running before them.
     */
    private LoginPresenter loginPresenter;
    public ActionButton loginButton;
    private ProfileManager loginService;
    public TextInput passwordTextInput;
    public ActionButton registerButton;
    /**
     * Set in onCreateView only when getContext returns one. It is used for the loading overlay,
     * error toasts and the network check.
     */
    private Context safeContext;
    /**
     * Matches login ids against the configurable loginIDRegex pattern in validateEmail.
     */
    private final RegexEvaluator validator = new RegexEvaluator();
    public TextView warningMessageText;
    public CardView warningCard;

    /**
     * Validates the one edit field it was built with after each change; the other two callbacks
     * are left empty.
     */
    public final class InputTextWatcher implements TextWatcher {
        private final View view;

        public InputTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank text is skipped, so clearing the fields in onResume or deleting all input
            // raises no required error; focus loss catches that case instead.
            if (!StringsKt.isBlank(s)) {
                // Compares by identity with each input's edit field to pick which validator runs.
                if (this.view == LoginFragment.this.getEmailTextInput().getTextInputEditText()) {
                    LoginFragment loginFragment = LoginFragment.this;
                    Editable text = LoginFragment.this.getEmailTextInput().getTextInputEditText().getText();
                    loginFragment.validateEmail(StringsKt.trim(text).toString());
                } else if (this.view == LoginFragment.this.getPasswordTextInput().getTextInputEditText()) {
                    LoginFragment loginFragment2 = LoginFragment.this;
                    Editable text2 = LoginFragment.this.getPasswordTextInput().getTextInputEditText().getText();
                    loginFragment2.validatePassword(StringsKt.trim(text2).toString());
                }
            }
        }
    }

    /**
     * Shared by both edit fields. Gaining focus switches the label and underline to the focused
     * style; losing focus validates the field and then restores the normal style.
     */
    public final class FocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean z) {
            if (view != null) {
                if (z) {
                    if (view == LoginFragment.this.getEmailTextInput().getTextInputEditText()) {
                        ViewStyler.applyStyle(LoginFragment.this.getEmailTextInput().getTextInputLabel(), "inputTextTitleFocussed");
                        LoginFragment.this.getEmailTextInput().getUnderline().setBackgroundColor(ColorResolver.resolve("inputTextLineFocussed"));
                    } else if (view == LoginFragment.this.getPasswordTextInput().getTextInputEditText()) {
                        ViewStyler.applyStyle(LoginFragment.this.getPasswordTextInput().getTextInputLabel(), "inputTextTitleFocussed");
                        LoginFragment.this.getPasswordTextInput().getUnderline().setBackgroundColor(ColorResolver.resolve("inputTextLineFocussed"));
                    }
                } else if (view == LoginFragment.this.getEmailTextInput().getTextInputEditText()) {
                    // Focus loss validates even an empty field, which the text watcher skips. For
                    // example, moving from an empty email field to the password field shows the
                    // required error on the email.
                    TextInput emailInput = LoginFragment.this.getEmailTextInput();
                    LoginFragment loginFragment = LoginFragment.this;
                    Editable text = LoginFragment.this.getEmailTextInput().getTextInputEditText().getText();
                    loginFragment.validateEmail(StringsKt.trim(text).toString());
                    ViewStyler.applyStyle(emailInput.getTextInputLabel(), "inputTextTitle");
                    emailInput.getUnderline().setBackgroundColor(ColorResolver.resolve("inputTextLine"));
                } else if (view == LoginFragment.this.getPasswordTextInput().getTextInputEditText()) {
                    TextInput passwordInput = LoginFragment.this.getPasswordTextInput();
                    LoginFragment loginFragment2 = LoginFragment.this;
                    Editable text2 = LoginFragment.this.getPasswordTextInput().getTextInputEditText().getText();
                    loginFragment2.validatePassword(StringsKt.trim(text2).toString());
                    ViewStyler.applyStyle(passwordInput.getTextInputLabel(), "inputTextTitle");
                    passwordInput.getUnderline().setBackgroundColor(ColorResolver.resolve("inputTextLine"));
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public static LoginFragment newInstance(FragmentCallbacks fragmentCallbacks) {
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.fragmentListener = fragmentCallbacks;
            return loginFragment;
        }
    }

    /**
     * Requires only content, as decided by InputValidators.hasContent; no length or format rule
     * applies. It clears the field error on success, otherwise shows the required message, and
     * returns the result.
     */
    private final boolean validatePassword(String str) {
        boolean z = true;
        if (InputValidators.hasContent(str)) {
            TextInput passwordTextInput = this.passwordTextInput;
            passwordTextInput.clearError();
        } else {
            setPasswordError(ResourceStore.companion.get("tx_merciapps_password_required"));
            z = false;
        }
        return z;
    }

    /**
     * Configures the whole page, not just the header: it resolves the back-arrow flag, styles the
     * layout, then runs each section's setup. It dereferences the bound view fields, so it must
     * run after onViewCreated assigns them.
     */
    private final void setupHeader() {
        boolean booleanValue;
        Bundle arguments = getArguments();
        // With arguments, a DISPLAY_BACK that is missing or not a Boolean counts as false; for
        // example, the string "true" gives false. Without arguments, the field keeps its current
        // value, which is false on a new instance.
        if (arguments != null) {
            Object obj = arguments.get("DISPLAY_BACK");
            Boolean displayBackArg = (Boolean) (!(obj instanceof Boolean) ? null : obj);
            booleanValue = displayBackArg != null ? displayBackArg.booleanValue() : false;
        } else {
            booleanValue = this.displayBack;
        }
        this.displayBack = booleanValue;
        // The back arrow is made visible, tinted and given a click listener only when the flag is
        // set; otherwise its visibility is left to the layout.
        if (this.displayBack) {
            PageHeaderLarge pageHeaderLarge = this.loginHeader;
            pageHeaderLarge.getPageBack().setVisibility(View.VISIBLE);
            pageHeaderLarge = this.loginHeader;
            pageHeaderLarge.getPageBack().getDrawable().setTint(ColorResolver.resolve("tintLoginBackArrow"));
            pageHeaderLarge = this.loginHeader;
            pageHeaderLarge.getPageBack().setOnClickListener(new HeaderBackListener(this));
        }
        ConstraintLayout constraintLayout = this.loginPageLayout;
        ViewStyler.applyStyle(constraintLayout, "pageBg");
        // Builds a three-entry JSON object that the forgot-password and register listeners share.
        // lang joins the result of FeatureFlags.languageCode with the device language, separated
        // by a hyphen.
        String json = JsonUtils.toJson(MapsKt.mapOf(TuplesKt.to("embedded", "true"), TuplesKt.to("postMessagesAPIVersion", "1.0"), TuplesKt.to("lang", FeatureFlags.languageCode(DeviceInfoHolder.getLanguage()) + '-' + DeviceInfoHolder.getLanguage())));
        Button button = this.loginButton;
        button.setText(ResourceStore.companion.get("tx_merci_dl_login"));
        setupEmailInput();
        setupPasswordInput();
        setupForgotPassword(json);
        setupRegisterButton(json);
        setupGuestButton();
        setupLoginButton();
        showPasswordResetWarning();
        // Content descriptions are set after every section's text and styling.
        setContentDescriptions();
        ViewGroup viewGroup = this.loginPageLayout;
        // Touches on the page background reach ClearFocusTouchListener, which hides the keyboard
        // and asks focus for the layout.
        viewGroup.setOnTouchListener(ClearFocusTouchListener.INSTANCE);
    }

    /**
     * Blank input gets the required message. Other input passes when it is an email address or
     * matches the loginIDRegex pattern, so a non-email login id can be accepted; anything else
     * gets the incorrect-username message. It returns true only on a pass, after clearing the
     * field error.
     */
    private final boolean validateEmail(String str) {
        boolean z;
        if (InputValidators.isBlank(str)) {
            setEmailError(ResourceStore.companion.get("tx_merciapps_username_required"));
        } else {
            String regex = ResourceStore.companion.getRegex("loginIDRegex");
            // The regex is evaluated only when the email check fails, because || short-circuits.
            if (InputValidators.isEmail(str) || this.validator.matchesRegex(str, regex)) {
                TextInput emailTextInput = this.emailTextInput;
                emailTextInput.clearError();
                z = true;
                return z;
            }
            setEmailError(ResourceStore.companion.get("tx_merciapps_incorrect_username"));
        }
        z = false;
        return z;
    }

    /**
     * Sets fixed, non-localized identifiers as content descriptions; they are not shown on screen.
     */
    private final void setContentDescriptions() {
        Button button = this.loginButton;
        button.setContentDescription("dl_login");
        TextView textView = this.forgotPasswordText;
        textView.setContentDescription("forgot_pwd");
        Button button2 = this.registerButton;
        button2.setContentDescription("new_register");
        TextView textView2 = this.continueAsGuestText;
        textView2.setContentDescription("continue_as_guest");
        TextInput textInput = this.emailTextInput;
        textInput.getTextInputEditText().setContentDescription("lbl_email");
        textInput = this.passwordTextInput;
        textInput.getTextInputEditText().setContentDescription("dl_password");
    }

    /**
     * str is the JSON built in setupHeader; the listener also gets the localized title and the
     * REFEX value. The label string is fetched from ResourceStore twice, once for the text and
     * once for the listener.
     */
    private final void setupForgotPassword(String str) {
        TextView textView = this.forgotPasswordText;
        textView.setText(ResourceStore.companion.get("tx_merci_forgot_pwd"));
        textView = this.forgotPasswordText;
        ViewStyler.applyTextStyle(textView, "linkButton", getContext());
        TextView textView2 = this.forgotPasswordText;
        String forgotPwdLabel = ResourceStore.companion.get("tx_merci_forgot_pwd");
        ViewStyler.applyStyle(textView2, "linkButton");
        textView2.setOnClickListener(new ForgotPasswordClickListener(forgotPwdLabel, "REFEX", this, str));
        // 8 = Paint.UNDERLINE_TEXT_FLAG
        textView2.setPaintFlags(8);
    }

    private final void setupLoginButton() {
        Button button = this.loginButton;
        button.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * Follows the same pattern as forgot password, with the enrolment title and the same JSON
     * passed to EnrollClickListener.
     */
    private final void setupRegisterButton(String str) {
        Button button = this.registerButton;
        button.setText(ResourceStore.companion.get("tx_merci_new_register"));
        ActionButton actionButton = this.registerButton;
        ViewStyler.applyTextStyle(actionButton, "btnSecondaryText", getContext());
        Button button2 = this.registerButton;
        button2.setOnClickListener(new EnrollClickListener(ResourceStore.companion.get("tx_merci_loyalty_enroll_title"), "REFEX", this, str));
    }

    /**
     * Applies both the view style and the text style for linkButton; clicks go through
     * ContinueAsGuestListener.
     */
    private final void setupGuestButton() {
        TextView textView = this.continueAsGuestText;
        textView.setText(ResourceStore.companion.get("tx_merciapps_force_logout_standard_action"));
        ViewStyler.applyStyle(textView, "linkButton");
        ViewStyler.applyTextStyle(textView, "linkButton", textView.getContext());
        textView.setOnClickListener(new ContinueAsGuestListener(this));
    }

    /**
     * The warning card is shown and styled only when the resource text is non-empty. With an empty
     * string it keeps whatever visibility the layout gives it.
     */
    private final void showPasswordResetWarning() {
        CharSequence charSequence = ResourceStore.companion.get("tx_merciapps_password_reset_warning_message");
        if (charSequence.length() > 0) {
            // The card background is drawn from border and background style keys.
            BorderBackgroundDrawable borderBackgroundDrawable = new BorderBackgroundDrawable("customMessage1Border", 1, "customMessage1Bg", "", "");
            CardView cardView = this.warningCard;
            cardView.setVisibility(View.VISIBLE);
            CardView cardView2 = this.warningCard;
            cardView2.setBackground(borderBackgroundDrawable);
            TextView textView = this.warningMessageText;
            textView.setText(charSequence);
            TextView textView2 = this.warningMessageText;
            ViewStyler.applyTextStyle(textView2, "customMessage1Text", getContext());
        }
    }

    /**
     * Attaches a fresh focus listener and text watcher; the watcher is given the edit field so it
     * knows which validator to run.
     */
    private final void setupEmailInput() {
        TextInput textInput = this.emailTextInput;
        textInput.getTextInputLabel().setText(ResourceStore.companion.get("tx_merciapps_lbl_email"));
        EditText textInputEditText = textInput.getTextInputEditText();
        textInputEditText.setHint(ResourceStore.companion.get("tx_merciapps_hint_email"));
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        textInputEditText.setInputType(33);
        textInputEditText.setOnFocusChangeListener(new FocusChangeListener());
        textInputEditText.addTextChangedListener(new InputTextWatcher(textInputEditText));
        textInput.getUnderline().setBackgroundColor(ColorResolver.resolve("inputTextLine"));
    }

    /**
     * Set up like the email field but without changing the input type, and with the password
     * toggle added last.
     */
    private final void setupPasswordInput() {
        TextInput textInput = this.passwordTextInput;
        textInput.getTextInputLabel().setText(ResourceStore.companion.get("tx_merci_dl_password"));
        EditText textInputEditText = textInput.getTextInputEditText();
        textInputEditText.setHint(ResourceStore.companion.get("tx_merciapps_hint_password"));
        textInputEditText.setOnFocusChangeListener(new FocusChangeListener());
        textInputEditText.addTextChangedListener(new InputTextWatcher(textInputEditText));
        textInput.getUnderline().setBackgroundColor(ColorResolver.resolve("inputTextLine"));
        textInput.showPasswordToggle();
    }

    /**
     * Does nothing until onViewCreated has built the overlay.
     */
    @Override
    public void showLoading() {
        ProgressDialogWrapper progressDialogWrapper = this.loadingOverlay;
        if (progressDialogWrapper != null) {
            progressDialogWrapper.show(ResourceStore.companion.get("tx_merciapps_logging_in"), MapsKt.emptyMap());
        }
    }

    /**
     * A new presenter is built each time the fragment starts; onResume starts it and onPause stops
     * it.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.loginPresenter = new LoginPresenter(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogWrapper progressDialogWrapper = this.loadingOverlay;
        if (progressDialogWrapper != null) {
            progressDialogWrapper.dismiss();
        }
    }

    /**
     * Every resume starts the presenter and empties both fields and their errors, so returning to
     * the screen shows a fresh form.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoginPresenter loginPresenter = this.loginPresenter;
        loginPresenter.start();
        TextInput textInput = this.emailTextInput;
        // Errors are cleared first; the text watcher then sees blank text and adds no new error.
        textInput.clearError();
        Editable text = textInput.getTextInputEditText().getText();
        text.clear();
        textInput = this.passwordTextInput;
        textInput.clearError();
        text = textInput.getTextInputEditText().getText();
        text.clear();
        PageHeaderLarge pageHeaderLarge = this.loginHeader;
        // Clearing the tint list removes any tint from the back arrow when it is not shown.
        if (!this.displayBack) {
            pageHeaderLarge.getPageBack().getDrawable().setTintList(null);
        }
    }

    /** The presenter started in onResume stops here, so a login screen left behind no longer follows sign-ins. */
    @Override
    public void onPause() {
        super.onPause();
        this.loginPresenter.stop();
    }

    /**
     * Uses the context stored in onCreateView to show an info-style toast with the given message.
     */
    @Override
    public void showError(String str) {
        Context context = this.safeContext;
        Toasty.info(context, str, 1, false).show();
    }

    /**
     * Returns the field bound in onViewCreated; before then it is null.
     */
    public final TextInput getEmailTextInput() {
        TextInput textInput = this.emailTextInput;
        return textInput;
    }

    /**
     * Shows the message on the email input; validateEmail calls it with the required or
     * incorrect-username text.
     */
    public void setEmailError(String str) {
        TextInput textInput = this.emailTextInput;
        textInput.setError(str);
    }

    public final TextInput getPasswordTextInput() {
        TextInput textInput = this.passwordTextInput;
        return textInput;
    }

    public void setPasswordError(String str) {
        TextInput textInput = this.passwordTextInput;
        textInput.setError(str);
    }

    /**
     * Reports the page as created under the LOGIN_PAGE_FRAGMENT name when callbacks were given.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FragmentCallbacks fragmentCallbacks = this.fragmentListener;
        if (fragmentCallbacks != null) {
            fragmentCallbacks.onPageCreated("LOGIN_PAGE_FRAGMENT");
        }
    }

    /**
     * Stores the context before inflating. Inflation does not attach the view to the container,
     * since the fragment's view is attached for it.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Context it = getContext();
        if (it != null) {
            this.safeContext = it;
        }
        return layoutInflater.inflate(LayoutIds.layout_login_page, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each id is resolved through findView and cast to its widget type; a layout whose view
        // has another type fails here with ClassCastException.
        View findViewById = findView(ResourceIds.login_page);
        this.loginPageLayout = (ConstraintLayout) findViewById;
        findViewById = findView(ResourceIds.page_header_large);
        this.loginHeader = (PageHeaderLarge) findViewById;
        findViewById = findView(ResourceIds.email);
        this.emailTextInput = (TextInput) findViewById;
        findViewById = findView(ResourceIds.password);
        this.passwordTextInput = (TextInput) findViewById;
        findViewById = findView(ResourceIds.forgot_pwd);
        this.forgotPasswordText = (TextView) findViewById;
        findViewById = findView(ResourceIds.login);
        this.loginButton = (ActionButton) findViewById;
        findViewById = findView(ResourceIds.register);
        this.registerButton = (ActionButton) findViewById;
        findViewById = findView(ResourceIds.warningMessage);
        this.warningMessageText = (TextView) findViewById;
        findViewById = findView(ResourceIds.warningCardView);
        this.warningCard = (CardView) findViewById;
        findViewById = findView(ResourceIds.continue_as_guest);
        this.continueAsGuestText = (TextView) findViewById;
        // The service and overlay are created before setupHeader installs the listeners that use
        // them.
        this.loginService = new ProfileManager(getContext(), null, 2, null);
        Context context = this.safeContext;
        this.loadingOverlay = new ProgressDialogWrapper(context);
        setupHeader();
        // The page-view event is sent only after all setup has finished.
        FragmentCallbacks fragmentCallbacks = this.fragmentListener;
        if (fragmentCallbacks != null) {
            fragmentCallbacks.onPageViewCreated("LOGIN_PAGE_FRAGMENT");
        }
    }

    /**
     * Runs both validators before combining them, so both fields show errors at once. For example,
     * a blank email with a valid password shows only the email error and returns false.
     */
    private final boolean validateCredentials(String str, String str2) {
        boolean validateEmail = validateEmail(str);
        return !validatePassword(str2) ? false : validateEmail;
    }

    /**
     * Emptying the cache keeps findView from returning views of the destroyed hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Looks the id up in the cache and, on a miss, searches the root view and stores the result;
     * it returns null while the fragment has no view. A null result is stored too, but it is
     * searched for again next time, since a null entry counts as a miss.
     */
    public View findView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Static accessors let the package's listeners reach private members; LoginClickListener uses
     * validateCredentialsFor, getLoginService and getSafeContext.
     */
    public static final boolean checkEmail(LoginFragment loginFragment, String str) {
        return loginFragment.validateEmail(str);
    }

    public static final boolean checkPassword(LoginFragment loginFragment, String str) {
        return loginFragment.validatePassword(str);
    }

    public static final boolean validateCredentialsFor(LoginFragment loginFragment, String str, String str2) {
        return loginFragment.validateCredentials(str, str2);
    }

    public static final ProfileManager getLoginService(LoginFragment loginFragment) {
        ProfileManager profileManager = loginFragment.loginService;
        return profileManager;
    }

    /**
     * May return null when onCreateView found no context.
     */
    public static final Context getSafeContext(LoginFragment loginFragment) {
        Context context = loginFragment.safeContext;
        return context;
    }
}
