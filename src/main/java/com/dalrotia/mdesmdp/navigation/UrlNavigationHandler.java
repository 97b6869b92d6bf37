/*
 * Callback that runs with a Boolean once an earlier step completes and then opens a URL through
 * the host navigator. The URL and flow code live in shared ObjectRef holders, so the values
 * written here are also seen by the code that created the refs.
 */
package com.dalrotia.mdesmdp.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class UrlNavigationHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    final Ref.ObjectRef<String> urlRef;
    final String key;
    final Ref.ObjectRef<String> resultRef;
    final FragmentNavigator host;
    final String param;
    final String label;
    final String details;

    @Override
    public Unit invoke(Boolean result) {
        handleResult(result.booleanValue());
        return Unit.INSTANCE;
    }

    public final void handleResult(boolean result) {
        // The rebuilt URL replaces the shared value before it is passed on, so openUrl receives
        // the key-specific URL.
        urlRef.element = FragmentNavigator.buildUrlFor(host, urlRef.element, key);
        // The flow code is derived from the same key, and both refs are filled before openUrl
        // reads them.
        resultRef.element = FragmentNavigator.flowCodeOf(host, key);
        FragmentNavigator.openUrl(host, label, details, urlRef.element, resultRef.element, false, 16, null);
    }

    UrlNavigationHandler(Ref.ObjectRef<String> urlRef, String key, Ref.ObjectRef<String> resultRef, FragmentNavigator host, String param, String label, String details) {
        super(1);
        this.urlRef = urlRef;
        this.key = key;
        this.resultRef = resultRef;
        this.host = host;
        this.param = param;
        this.label = label;
        this.details = details;
    }
}
