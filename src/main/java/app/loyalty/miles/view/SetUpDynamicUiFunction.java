package app.loyalty.miles.view;

/**
 * Wraps ClaimMilesAssistant.setUpDynamicUI as a one-argument function; f, g and h return its name,
 * owner class and signature.
 */
final class SetUpDynamicUiFunction extends g.g.b.j_2 implements g.g.a.l_2 {
    SetUpDynamicUiFunction(ClaimMilesAssistant claimMilesAssistant) {
        super(1, claimMilesAssistant);
    }

    @Override
    public Object a(Object data) {
        // The argument must be a String, or the cast fails.
        setUpDynamicUI2((String) data);
        return g.t.a;
    }

    @Override
    public final String f() {
        return "setUpDynamicUI";
    }

    @Override
    public final g.k.e_2 g() {
        return g.g.b.r.a(ClaimMilesAssistant.class);
    }

    @Override
    public final String h() {
        return "setUpDynamicUI(Ljava/lang/String;)V";
    }

    public final void setUpDynamicUI2(String template) {
        ((ClaimMilesAssistant) c).setUpDynamicUI(template);
    }
}
