/*
 * Kotlin one-argument function that copies each cookie string it receives into the "cookie"
 * request header of one HttpURLConnection.
 */
package com.dalrotia.mdp.webview;

import java.net.HttpURLConnection;

final class CookieHeaderSetter extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function1
{
  final HttpURLConnection connection;
  
  CookieHeaderSetter(HttpURLConnection connection)
  {
    super(1);
    this.connection = connection;
  }
  
  @Override
  public Object invoke(Object value)
  {
    setCookie((String)value);
    return kotlin.Unit.INSTANCE;
  }
  
  public final void setCookie(String cookie)
  {
    // A null cookie throws here, before the connection is touched.
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookie, "cookie");
    // setRequestProperty replaces any earlier value for the key, so after repeated calls only the
    // last cookie string remains; the connection must not be connected yet.
    connection.setRequestProperty("cookie", cookie);
  }
}
