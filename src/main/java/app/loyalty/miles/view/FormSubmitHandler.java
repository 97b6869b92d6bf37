/*
 * Receives the result of the field validation started by SubmitClickListener. On success it
 * prepares the submit and marks it as started, then builds a flight search request from the form's
 * claim-miles data and asks InputUtils.decryptCredentials to hand credentials to a
 * CredentialsHandler. On failure it shows an error toast asking for the mandatory fields.
 */
package app.loyalty.miles.view;

import app.config.remote.ResourceStore;

import app.network2.InputUtils;

import app.voucher.FlightSearchRequest;

final class FormSubmitHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final SubmitClickListener parent;

    FormSubmitHandler(SubmitClickListener submitClickListener) {
        super(1);
        parent = submitClickListener;
    }

    @Override
    public Object invoke(Object data) {
        onValidated(((Boolean) data).booleanValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void onValidated(boolean isValidate) {
        if (isValidate) {
            parent.owner.prepareSubmit();
            // The onSubmitStarted call here is paired with the onSubmitFinished call in
            // ResultHandler.
            parent.owner.onSubmitStarted();
            ClaimMilesAssistant claimMilesAssistant = parent.owner;
            FlightSearchRequest request = ClaimMilesAssistant.createRequest(claimMilesAssistant, ClaimMilesAssistant.getFormModel(claimMilesAssistant).getClaimMiles());
            InputUtils.decryptCredentials(ClaimMilesAssistant.getContext(parent.owner), new CredentialsHandler(this, request));
        } else es.dmoral.toasty.Toasty.error(ClaimMilesAssistant.getContext(parent.owner), ResourceStore.instance.getText("tx_merciapps_loyalty_fill_mandatory_fields")).show();
    }
}
