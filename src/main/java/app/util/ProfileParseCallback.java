/*
 * One-argument function that parses a JSON string into a list of ProfileData through Gson and
 * ProfileListType. It stores the list in the shared ObjectRef so its creator can read it later,
 * then passes the same list to the wrapped callback. invoke casts its argument to String and
 * always returns Unit.
 */
package app.util;

import java.util.ArrayList;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import kotlin.jvm.internal.Ref.ObjectRef;

final class ProfileParseCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final kotlin.jvm.functions.Function1 callback;

    final ObjectRef result;

    public final void handleJson(String json) {
        this.result.element = (ArrayList) JsonUtils.getGson().fromJson(String.valueOf(json), new ProfileListType().getType());
        this.callback.invoke((ArrayList) this.result.element);
    }

    ProfileParseCallback(ObjectRef resultRef, kotlin.jvm.functions.Function1 function) {
        super(1);
        this.result = resultRef;
        this.callback = function;
    }

    @Override
    public Object invoke(Object obj) {
        handleJson((String) obj);
        return kotlin.Unit.INSTANCE;
    }
}
