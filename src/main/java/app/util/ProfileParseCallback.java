package app.util;

import java.util.ArrayList;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import g.g.b.q;

final class ProfileParseCallback extends g.g.b.l_2 implements g.g.a.l_2 {
    final g.g.a.l_2 callback;

    final q result;

    public final void handleJson(String json) {
        // String.valueOf turns a null json into the text "null" instead of passing null on.
        this.result.a = (ArrayList) JsonUtils.getGson().a(String.valueOf(json), new ProfileListType().getType());
        // The callback gets the same list that is stored in result.a.
        this.callback.a((ArrayList) this.result.a);
    }

    ProfileParseCallback(q resultRef, g.g.a.l_2 function) {
        super(1);
        this.result = resultRef;
        this.callback = function;
    }

    @Override
    public Object a(Object obj) {
        // A non-String argument throws ClassCastException here.
        handleJson((String) obj);
        return g.t.a;
    }
}
