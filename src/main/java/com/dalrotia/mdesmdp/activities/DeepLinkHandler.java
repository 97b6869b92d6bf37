package com.dalrotia.mdesmdp.activities;

import android.content.Intent;

final class DeepLinkHandler extends g.g.b.l_2 implements g.g.a.l_2 {
    final MainActivity activity;

    @Override
    public Object a(Object o) {
        handleDeepLink((String) o);
        return g.t.a;
    }

    public final void handleDeepLink(final String deeplink) {
        MainActivity mainActivity = this.activity;
        Intent intent = mainActivity.getIntent();
        g.g.b.k_2.a(intent, "intent");
        // The deep link is tried with the extras of the current intent, which Android leaves null
        // when there are none. Only a false result opens the fallback with the same link.
        if (!MainActivity.tryDeepLink(mainActivity, deeplink, intent.getExtras())) {
            MainActivity.openFallback(this.activity, deeplink);
        }
    }

    DeepLinkHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }
}
