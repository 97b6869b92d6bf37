/*
 * Passes an encryption callback's outcome to a three-argument listener. On success, the payload
 * bytes are decoded as UTF-8 and handed over with the stored request key and a null throwable. On
 * error, the listener gets two empty strings and a null throwable.
 */
package app.network2;

import app.crypto.EncryptionCallback;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ResponseCallback implements EncryptionCallback {
    final String requestKey;
    final String baseUrl;
    final String cacheKey;
    final Function3 listener;

    ResponseCallback(String str, String str2, String str3, Function3 function) {
        this.requestKey = str;
        this.baseUrl = str2;
        this.cacheKey = str3;
        this.listener = function;
    }

    @Override
    public void onSuccess(String str, byte[] bArr) {
        Intrinsics.checkParameterIsNotNull(str, "reqTag");
        Intrinsics.checkParameterIsNotNull(bArr, "data");
        Function3 function = this.listener;
        String str2 = this.requestKey;
        // A null request key throws a Kotlin NullPointerException before the listener runs, so the
        // listener only ever sees a non-null key on success.
        if (str2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        function.invoke(str2, new String(bArr, Charsets.UTF_8), (Throwable) null);
    }

    @Override
    public void onError(String str, String str2) {
        Intrinsics.checkParameterIsNotNull(str, "reqTag");
        Intrinsics.checkParameterIsNotNull(str2, "error");
        Function3 function = this.listener;
        // Callers can tell an error only from the empty key and body, because neither reqTag nor
        // the error text is passed on.
        function.invoke("", "", (Throwable) null);
    }
}
