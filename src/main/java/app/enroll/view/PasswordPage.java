/*
 * Builds a page with a heading and two password fields, a password and its confirmation, and
 * checks them as the user types and when a field loses focus. The constructor inflates the layout,
 * stores the four views through a lookup cache and then calls setupInputs, which sets texts,
 * styles and listeners. The getters throw until those fields are set, so that order matters. Both
 * listeners call validatePasswords with only their own field's text. That method runs the
 * configured rules in validatePassword and, for the confirmation field, the equality check in
 * checkPasswordsMatch. Rules come from a JSON object kept in preferences, and failures are shown
 * as errors on the TextInput views.
 */
package app.enroll.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bridge.RegexEvaluator;
import app.config.remote.ResourceStore;
import app.enroll.contract.ScreenEvent;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.prefs.PreferenceStore;
import app.style.ViewStyler;
import app.style.color.ColorResolver;
import app.validation.ValidatorsKt;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import logging.core.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class PasswordPage extends ConstraintLayout implements ScreenEvent {
    private final RegexEvaluator passwordValidator = new RegexEvaluator();
    /**
     * Only the constructor reads it, right after storing it, while the context argument still
     * keeps it alive.
     */
    private final WeakReference<Context> contextRef;
    private HashMap viewCache;
    /**
     * These four fields are public and set once by the constructor; the getters below throw an
     * uninitialized-property exception while a field is still null.
     */
    public TextInput confirmPasswordInput;
    public TextView passwordHeader;
    public ConstraintLayout passwordInputHolder;
    public TextInput passwordInput;

    public PasswordPage(@NotNull Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.contextRef = new WeakReference(context);
        // attachToRoot is true, so the layout's views become children of this page and
        // getCachedView can find them.
        LayoutInflater.from(this.contextRef.get()).inflate(LayoutIds.layout_password_page, this, true);
        ConstraintLayout holder = (ConstraintLayout) this.getCachedView(ResourceIds.password_input_holder);
        Intrinsics.checkExpressionValueIsNotNull(holder, "password_input_holder");
        this.setPasswordInputHolder(holder);
        TextInput input = (TextInput) this.getCachedView(ResourceIds.password_input);
        Intrinsics.checkExpressionValueIsNotNull(input, "password_input");
        this.setPasswordInput(input);
        input = (TextInput) this.getCachedView(ResourceIds.confirm_password_input);
        Intrinsics.checkExpressionValueIsNotNull(input, "confirm_password_input");
        this.setConfirmPasswordInput(input);
        TextView header = (TextView) this.getCachedView(ResourceIds.password_register_header);
        Intrinsics.checkExpressionValueIsNotNull(header, "password_register_header");
        this.setPasswordHeader(header);
        // Must run after the four fields are set, since setupInputs reads them through getters
        // that throw when unset.
        this.setupInputs();
    }

    @NotNull
    public ConstraintLayout getPasswordInputHolder() {
        ConstraintLayout holder = this.passwordInputHolder;
        if (this.passwordInputHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("passwordInputHolder");
        }

        return holder;
    }

    public void setPasswordInputHolder(@NotNull ConstraintLayout holder) {
        Intrinsics.checkParameterIsNotNull(holder, "<set-?>");
        this.passwordInputHolder = holder;
    }

    @NotNull
    public TextInput getPasswordInput() {
        TextInput input = this.passwordInput;
        if (this.passwordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("passwordInput");
        }

        return input;
    }

    public void setPasswordInput(@NotNull TextInput input) {
        Intrinsics.checkParameterIsNotNull(input, "<set-?>");
        this.passwordInput = input;
    }

    @NotNull
    public TextInput getConfirmPasswordInput() {
        TextInput input = this.confirmPasswordInput;
        if (this.confirmPasswordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmPasswordInput");
        }

        return input;
    }

    public void setConfirmPasswordInput(@NotNull TextInput input) {
        Intrinsics.checkParameterIsNotNull(input, "<set-?>");
        this.confirmPasswordInput = input;
    }

    @NotNull
    public TextView getPasswordHeader() {
        TextView header = this.passwordHeader;
        if (this.passwordHeader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("passwordHeader");
        }

        return header;
    }

    public void setPasswordHeader(@NotNull TextView header) {
        Intrinsics.checkParameterIsNotNull(header, "<set-?>");
        passwordHeader = header;
    }

    // Default-argument form: each bit set in mask replaces that argument with null.
    public static boolean validatePasswords$default(PasswordPage page, String password, String confirmPassword, int mask, Object marker) {
        // With mask 2, as the text watcher passes for the password field, only bit 2 is set, so
        // confirmPassword becomes null and just the password is checked; marker is not read.
        if ((mask & 1) != 0) {
            password = null;
        }

        if ((mask & 2) != 0) {
            confirmPassword = null;
        }

        return page.validatePasswords(password, confirmPassword);
    }

    /**
     * Gives both fields the same setup: label, hint and content description texts, a focus
     * listener, a text watcher tied to that field's EditText so it can tell which field changed,
     * the base underline colour and the password visibility toggle.
     */
    public final void setupInputs() {
        TextView header = this.getPasswordHeader();
        header.setText(ResourceStore.Companion.getString("tx_merciapps_loyalty_password_title"));
        ViewStyler.applyStyle(header, "registerFlowHeading", header.getContext());
        TextInput input = this.getPasswordInput();
        input.getTextInputLabel().setText(ResourceStore.Companion.getString("tx_merci_loyalty_change_password"));
        EditText editText = input.getTextInputEditText();
        editText.setHint(ResourceStore.Companion.getString("tx_merci_loyalty_change_passwordPlaceholder"));
        editText.setContentDescription("loyalty_change_password");
        editText.setOnFocusChangeListener(new PasswordPage.PasswordFocusListener());
        editText.addTextChangedListener(new PasswordPage.PasswordTextWatcher(editText));
        input.getUnderline().setBackgroundColor(ColorResolver.resolveColor("inputTextLine"));
        input.showPasswordToggle();
        input = this.getConfirmPasswordInput();
        input.getTextInputLabel().setText(ResourceStore.Companion.getString("tx_merci_loyalty_change_confirmPassword"));
        editText = input.getTextInputEditText();
        editText.setHint(ResourceStore.Companion.getString("tx_merciapps_loyalty_repeat_password_hint"));
        editText.setContentDescription("loyalty_change_confirmPassword");
        editText.setOnFocusChangeListener(new PasswordPage.PasswordFocusListener());
        editText.addTextChangedListener(new PasswordPage.PasswordTextWatcher(editText));
        input.getUnderline().setBackgroundColor(ColorResolver.resolveColor("inputTextLine"));
        input.showPasswordToggle();
    }

    /**
     * The two arguments only select which fields to check: a non-null argument is tested for
     * emptiness, but the rule check in validatePassword reads the field's own trimmed text, not
     * the argument. Both fields' trimmed texts are read up front so the confirmation can be
     * compared with the current password even when only the confirmation is being checked.
     */
    public final boolean validatePasswords(@Nullable String password, @Nullable String confirmPassword) {
        Editable text = this.getPasswordInput().getTextInputEditText().getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "passwordInput.textInputEditText.text");
        String passwordText = StringsKt.trim(text).toString();
        text = this.getConfirmPasswordInput().getTextInputEditText().getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "confirmPasswordInput.textInputEditText.text");
        String confirmText = StringsKt.trim(text).toString();
        boolean passwordValid = false;
        // A null argument leaves its flag false, so a call that checks a single field returns
        // false; the listeners here ignore the result and rely on the errors shown on the fields.
        if (password != null) {
            if (ValidatorsKt.isPasswordEmpty(password)) {
                ValidatorsKt.setPasswordError(this.getPasswordInput(), ResourceStore.Companion.getString("tx_merciapps_password_required"));
            } else if (this.validatePassword(this.getPasswordInput())) {
                this.getPasswordInput().clearError();
                passwordValid = true;
            }
        }

        boolean confirmValid = false;
        if (confirmPassword != null) {
            if (ValidatorsKt.isPasswordEmpty(confirmPassword)) {
                ValidatorsKt.setPasswordError(this.getConfirmPasswordInput(), ResourceStore.Companion.getString("tx_merciapps_password_required"));
            } else if (this.validatePassword(this.getConfirmPasswordInput())) {
                this.getConfirmPasswordInput().clearError();
                // The match check runs only after the confirmation passes the rules, so a rule
                // error is not replaced by a mismatch error.
                confirmValid = this.checkPasswordsMatch(passwordText, confirmText, this.getConfirmPasswordInput());
            }
        }

        // Only true when both fields were given and both passed.
        return passwordValid && confirmValid;
    }

    /**
     * Compares exactly, with case and inner spaces counting: "Secret1" and "secret1" do not match.
     * On a match both fields' errors are cleared, which also removes a mismatch error left on the
     * confirmation field; on a mismatch the error goes on view only.
     */
    public final boolean checkPasswordsMatch(String password, String passwordToMatch, TextInput view) {
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(passwordToMatch, "passwordToMatch");
        Intrinsics.checkParameterIsNotNull(view, "view");
        boolean matches = false;
        if (Intrinsics.areEqual(password, passwordToMatch)) {
            this.getPasswordInput().clearError();
            this.getConfirmPasswordInput().clearError();
            matches = true;
        } else {
            ValidatorsKt.setPasswordError(view, ResourceStore.Companion.getString("tx_merciapps_loyalty_password_not_same"));
        }

        return matches;
    }

    /**
     * Checks the trimmed text of view against rules stored as JSON in preferences under
     * passwordValidationObject, in the order minLength, regex, maxLength. With no stored rules
     * every password passes. Each failing check sets its own error and leaves valid false, so the
     * last failing check is the last to set an error. Any exception, such as unparsable JSON or a
     * non-numeric length, makes the password pass, and the error is then cleared as for a valid
     * one.
     */
    public final boolean validatePassword(TextInput view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Editable text = view.getTextInputEditText().getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "view.textInputEditText.text");
        // Trimming means outer spaces are not counted: "  abc  " has length 3 here.
        String password = StringsKt.trim(text).toString();
        boolean valid = true;
        String validationJson = PreferenceStore.Companion.getPreferences().getString("passwordValidationObject", null);
        if (validationJson != null) {
            try {
                JSONObject validation = JsonUtils.toJsonObject$default(validationJson, null, 1, null);
                if (validation.has("minLength")) {
                    int length = password.length();
                    // getString also accepts a JSON number such as 8 by returning its text form,
                    // which parseInt then reads.
                    String minLength = validation.getString("minLength");
                    Intrinsics.checkExpressionValueIsNotNull(minLength, "passwordValidationObject.getString(\"minLength\")");
                    // minLength is inclusive. With minLength "8", a 7-character password fails and
                    // an 8-character one passes.
                    if (length < Integer.parseInt(minLength)) {
                        valid = false;
                    } else {
                        valid = true;
                    }

                    if (!valid) {
                        ValidatorsKt.setPasswordError(view, ResourceStore.Companion.getString("tx_merciapps_password_min_length"));
                    }
                } else {
                    valid = true;
                }

                if (validation.has("regex")) {
                    RegexEvaluator evaluator = this.passwordValidator;
                    String regex = validation.getString("regex");
                    Intrinsics.checkExpressionValueIsNotNull(regex, "passwordValidationObject.getString(\"regex\")");
                    boolean matches = evaluator.matchesRegex(password, regex);
                    if (!matches) {
                        ValidatorsKt.setPasswordError(view, ResourceStore.Companion.getString("tx_merciapps_loyalty_enter_valid_password"));
                    }
                    // Combining with && keeps a minLength failure even when the regex matches.
                    valid = valid && matches;
                }

                // maxLength is inclusive: with maxLength "16", 16 characters pass and 17 fail.
                // This check runs even when earlier ones failed, so several errors may be set in
                // turn.
                if (validation.has("maxLength")) {
                    int length = password.length();
                    String maxLength = validation.getString("maxLength");
                    Intrinsics.checkExpressionValueIsNotNull(maxLength, "passwordValidationObject.getString(\"maxLength\")");
                    if (length > Integer.parseInt(maxLength)) {
                        ValidatorsKt.setPasswordError(view, ResourceStore.Companion.getString("tx_merciapps_password_max_length"));
                        valid = false;
                    }
                }
            } catch (Exception e) {
                // Resetting to true discards any failure already found, and the clearError below
                // then removes an error set before the exception.
                valid = true;
                Logger.log("Some problem with the validation parameters", new Object[0]);
                Logger.log("-------------------------------------------", new Object[0]);
                Logger.log("Therefore escaping validation", new Object[0]);
                Logger.log("-------------------------------------------", new Object[0]);
            }
        }

        if (valid) {
            view.clearError();
        }

        return valid;
    }

    // Caches findViewById results by view id.
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // An id not found in the layout is stored as null, which get cannot tell from a missing
        // entry, so that id is looked up again on each call.
        View cached = (View) this.viewCache.get(id);
        View view = cached;
        if (cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Validates only the field whose EditText it was built with, each time that field's text
     * changes.
     */
    public final class PasswordTextWatcher implements TextWatcher {
        private final View view;

        @Override
        public void afterTextChanged(@NotNull Editable s) {
            Intrinsics.checkParameterIsNotNull(s, "s");
            // Blank text is skipped here, so a blank field is validated only when it loses focus.
            if (!StringsKt.isBlank(s)) {
                if (Intrinsics.areEqual(this.view, PasswordPage.this.getPasswordInput().getTextInputEditText())) {
                    Editable text = PasswordPage.this.getPasswordInput().getTextInputEditText().getText();
                    Intrinsics.checkExpressionValueIsNotNull(text, "passwordInput.textInputEditText.text");
                    // Mask 2 drops confirmPassword, so only the password field is checked; mask 1
                    // below does the reverse, which also runs the match check against the current
                    // password.
                    PasswordPage.validatePasswords$default(PasswordPage.this, StringsKt.trim(text).toString(), null, 2, null);
                } else if (Intrinsics.areEqual(this.view, PasswordPage.this.getConfirmPasswordInput().getTextInputEditText())) {
                    Editable text = PasswordPage.this.getConfirmPasswordInput().getTextInputEditText().getText();
                    Intrinsics.checkExpressionValueIsNotNull(text, "confirmPasswordInput.textInputEditText.text");
                    PasswordPage.validatePasswords$default(PasswordPage.this, null, StringsKt.trim(text).toString(), 1, null);
                }
            }

        }

        /**
         * This and onTextChanged are required by TextWatcher and do nothing.
         */
        @Override
        public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        }

        public PasswordTextWatcher(@NotNull View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.view = view;
        }
    }

    /**
     * On focus loss it validates the field being left, even when blank, and restores the normal
     * label style and underline colour; on focus gain it applies the focused style and colour.
     * Views other than the two password EditTexts are ignored.
     */
    public final class PasswordFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(@Nullable View view, boolean hasFocus) {
            if (view != null) {
                if (!hasFocus) {
                    Editable text;
                    if (Intrinsics.areEqual(view, PasswordPage.this.getPasswordInput().getTextInputEditText())) {
                        text = PasswordPage.this.getPasswordInput().getTextInputEditText().getText();
                        Intrinsics.checkExpressionValueIsNotNull(text, "passwordInput.textInputEditText.text");
                        PasswordPage.validatePasswords$default(PasswordPage.this, StringsKt.trim(text).toString(), null, 2, null);
                        ViewStyler.applyTextStyle(PasswordPage.this.getPasswordInput().getTextInputLabel(), "inputTextTitle");
                        PasswordPage.this.getPasswordInput().getUnderline().setBackgroundColor(ColorResolver.resolveColor("inputTextLine"));
                    } else if (Intrinsics.areEqual(view, PasswordPage.this.getConfirmPasswordInput().getTextInputEditText())) {
                        text = PasswordPage.this.getConfirmPasswordInput().getTextInputEditText().getText();
                        Intrinsics.checkExpressionValueIsNotNull(text, "confirmPasswordInput.textInputEditText.text");
                        PasswordPage.validatePasswords$default(PasswordPage.this, null, StringsKt.trim(text).toString(), 1, null);
                        ViewStyler.applyTextStyle(PasswordPage.this.getConfirmPasswordInput().getTextInputLabel(), "inputTextTitle");
                        PasswordPage.this.getConfirmPasswordInput().getUnderline().setBackgroundColor(ColorResolver.resolveColor("inputTextLine"));
                    }
                } else if (Intrinsics.areEqual(view, PasswordPage.this.getPasswordInput().getTextInputEditText())) {
                    ViewStyler.applyTextStyle(PasswordPage.this.getPasswordInput().getTextInputLabel(), "inputTextTitleFocussed");
                    PasswordPage.this.getPasswordInput().getUnderline().setBackgroundColor(ColorResolver.resolveColor("inputTextLineFocussed"));
                } else if (Intrinsics.areEqual(view, PasswordPage.this.getConfirmPasswordInput().getTextInputEditText())) {
                    ViewStyler.applyTextStyle(PasswordPage.this.getConfirmPasswordInput().getTextInputLabel(), "inputTextTitleFocussed");
                    PasswordPage.this.getConfirmPasswordInput().getUnderline().setBackgroundColor(ColorResolver.resolveColor("inputTextLineFocussed"));
                }
            }

        }
    }
}
