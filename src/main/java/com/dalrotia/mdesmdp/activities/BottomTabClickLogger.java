package com.dalrotia.mdesmdp.activities;

final class BottomTabClickLogger extends g.g.b.l_2 implements g.g.a.a_2 {
    /**
     * Shared instance with no state. Its only effect is one log line, with no format arguments.
     */
    public static final BottomTabClickLogger INSTANCE = new BottomTabClickLogger();

    @Override
    public Object a() {
        logBottomTabClick();
        return g.t.a;
    }

    BottomTabClickLogger() {
        super(0);
    }

    public final void logBottomTabClick() {
        m.a.b_2.a("Initialize the searchGlobalList again on click of bottomTabs, as it might have been modified because of deals", new Object[0]);
    }
}
