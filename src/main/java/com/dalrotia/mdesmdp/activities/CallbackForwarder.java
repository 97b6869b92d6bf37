package com.dalrotia.mdesmdp.activities;

final class CallbackForwarder extends g.g.b.l_2 implements g.g.a.l_2 {
    final g.g.a.l_2 callback;

    @Override
    public Object a(Object o) {
        forwardToCallback((String) o);
        return g.t.a;
    }

    /**
     * The value is passed on unchanged, null included. A null callback throws NullPointerException
     * here.
     */
    public final void forwardToCallback(final String value) {
        this.callback.a(value);
    }

    CallbackForwarder(g.g.a.l_2 callback) {
        super(1);
        this.callback = callback;
    }
}
