/*
 * Handles a deep-link string for MainActivity by first trying tryDeepLink with the extras of the
 * activity's current intent. Only when that returns false is the same link handed to openFallback.
 */
package com.dalrotia.mdesmdp.activities;

import android.content.Intent;

final class DeepLinkHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final MainActivity activity;

    @Override
    public Object invoke(Object o) {
        handleDeepLink((String) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void handleDeepLink(final String deeplink) {
        MainActivity mainActivity = this.activity;
        // The intent is read when the link arrives, so its extras come from whatever intent the
        // activity holds at that moment.
        Intent intent = mainActivity.getIntent();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        if (!MainActivity.tryDeepLink(mainActivity, deeplink, intent.getExtras())) {
            MainActivity.openFallback(this.activity, deeplink);
        }
    }

    DeepLinkHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }
}
