/*
 * Callback handed to InputUtils.decryptCredentials. When it is invoked with a user name and
 * password, it submits the miles claim through the claim service of the owning
 * ClaimMilesAssistant, passing a ResultHandler for the outcome.
 */
package app.loyalty.miles.view;

import app.voucher.FlightSearchRequest;

import kotlin.jvm.functions.Function3;

final class CredentialsHandler extends kotlin.jvm.internal.Lambda implements Function3 {
    final FormSubmitHandler parent;
    final FlightSearchRequest request;

    CredentialsHandler(FormSubmitHandler formSubmitHandler, FlightSearchRequest flightSearchRequest) {
        super(3);
        this.parent = formSubmitHandler;
        this.request = flightSearchRequest;
    }

    @Override
    public Object invoke(Object objectFirst, Object objectSecond, Object objectThird) {
        submitCredentials((String) objectFirst, (String) objectSecond, (String) objectThird);
        return kotlin.Unit.INSTANCE;
    }

    public final void submitCredentials(String username, String password, String originDisplayNameRemoveMe) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(username, "userName");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(password, "password");
        // The request was built in FormSubmitHandler before decryption. The assistant is reached
        // through the chain FormSubmitHandler, SubmitClickListener, ClaimMilesAssistant.
        ClaimMilesAssistant.getClaimService(parent.parent.owner).submitClaim(username, password, request, new ResultHandler(this));
    }
}
