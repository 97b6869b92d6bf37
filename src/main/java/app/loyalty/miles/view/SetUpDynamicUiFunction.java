/*
 * Function reference wrapping ClaimMilesAssistant.setUpDynamicUI so that it can be passed as a
 * one-argument callback. The receiver given to the constructor is the assistant that each call
 * goes to.
 */
package app.loyalty.miles.view;

final class SetUpDynamicUiFunction extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
    SetUpDynamicUiFunction(ClaimMilesAssistant claimMilesAssistant) {
        super(1, claimMilesAssistant);
    }

    @Override
    public Object invoke(Object data) {
        setUpDynamicUI2((String) data);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * getName, getOwner and getSignature describe the referenced function for Kotlin reflection,
     * so they must match setUpDynamicUI(String).
     */
    @Override
    public final String getName() {
        return "setUpDynamicUI";
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ClaimMilesAssistant.class);
    }

    @Override
    public final String getSignature() {
        return "setUpDynamicUI(Ljava/lang/String;)V";
    }

    public final void setUpDynamicUI2(String template) {
        ((ClaimMilesAssistant) receiver).setUpDynamicUI(template);
    }
}
