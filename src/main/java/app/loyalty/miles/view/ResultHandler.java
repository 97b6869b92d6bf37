/*
 * Receives the boolean outcome of the claim submitted by CredentialsHandler and reports it to the
 * ClaimMilesAssistant, reached through CredentialsHandler, FormSubmitHandler and
 * SubmitClickListener.
 */
package app.loyalty.miles.view;

import app.init.AppInitializer;

final class ResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final CredentialsHandler parent;

    ResultHandler(CredentialsHandler credentialsHandler) {
        super(1);
        parent = credentialsHandler;
    }

    @Override
    public Object invoke(Object data) {
        // The argument is cast to Boolean, so any other value throws ClassCastException.
        onResult(((Boolean) data).booleanValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void onResult(boolean success) {
        // The submit-finished callback runs on both outcomes; the profile is refreshed only after success.
        parent.parent.parent.owner.onSubmitFinished();
        if (success) AppInitializer.Companion.getInstance().refreshProfile();
    }
}
