package app.loyalty.miles.view;

import app.voucher.FlightSearchRequest;

import g.g.a.q;

final class CredentialsHandler extends g.g.b.l_2 implements q {
    final FormSubmitHandler parent;
    final FlightSearchRequest request;

    CredentialsHandler(FormSubmitHandler formSubmitHandler, FlightSearchRequest flightSearchRequest) {
        super(3);
        this.parent = formSubmitHandler;
        this.request = flightSearchRequest;
    }

    @Override
    public Object a(Object objectFirst, Object objectSecond, Object objectThird) {
        submitCredentials((String) objectFirst, (String) objectSecond, (String) objectThird);
        return g.t.a;
    }

    /**
     * The third argument is ignored. The credentials go to submitClaim with the request that was
     * built before decryption, and ResultHandler gets the outcome.
     */
    public final void submitCredentials(String username, String password, String originDisplayNameRemoveMe) {
        g.g.b.k_2.b(username, "userName");
        g.g.b.k_2.b(password, "password");
        ClaimMilesAssistant.getClaimService(parent.parent.owner).submitClaim(username, password, request, new ResultHandler(this));
    }
}
