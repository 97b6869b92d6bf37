/*
 * A shared no-op Function0: invoke runs the empty execute and returns Unit. LogoutClickListener
 * registers it with AnalyticsTracker under the DB_USERPROFILES key.
 */
package app.loyalty.miles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyFunctionA extends Lambda implements Function0 {
    public static final EmptyFunctionA INSTANCE = new EmptyFunctionA();

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    EmptyFunctionA() {
        super(0);
    }

    public final void execute() {
    }
}
