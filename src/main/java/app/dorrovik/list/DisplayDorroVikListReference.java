package app.dorrovik.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Kotlin function reference to DorroVikPresenter.displayDorroVikList. It is registered as the
 * trips-loaded callback and calls the method on the presenter given at construction.
 */
final class DisplayDorroVikListReference extends FunctionReference implements Function0 {
    @Override
    public final String getName() {
        return "displayDorroVikList";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DorroVikPresenter.class);
    }

    @Override
    public final String getSignature() {
        // Name and signature must match the target method's JVM name for reflection.
        return "displayDorroVikList$androidLibs_release()V";
    }

    @Override
    public Object invoke() {
        this.invokeDisplayDorroVikList();
        return Unit.INSTANCE;
    }

    public final void invokeDisplayDorroVikList() {
        ((DorroVikPresenter)this.receiver).displayDorroVikList();
    }

    DisplayDorroVikListReference(DorroVikPresenter presenter) {
        super(0, presenter);
    }
}
