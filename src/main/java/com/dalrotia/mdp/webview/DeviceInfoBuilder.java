/*
 * Kotlin function, applied with a JsonObjectBuilder as its receiver, that fills in device and app
 * details for the page. These are the language, country, app name and version, the device model
 * and OS, the embedded page type, and two identifiers read from StringStateKt.
 */
package com.dalrotia.mdp.webview;

import android.os.Build;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonObjectBuilder;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.StringStateKt;
import app.config.remote.ResourceStore;
import app.common.core.base.config.AppConfig;

final class DeviceInfoBuilder extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function1
{
  final WebViewActivity.NativeBridge bridge;
  
  DeviceInfoBuilder(WebViewActivity.NativeBridge bridge)
  {
    super(1);
    this.bridge = bridge;
  }
  
  @Override
  public Object invoke(Object value)
  {
    build((JsonObjectBuilder)value);
    return kotlin.Unit.INSTANCE;
  }
  
  public final void build(JsonObjectBuilder builder)
  {
    // The builder is the receiver of a Kotlin builder lambda, which is why the null check labels
    // it "$receiver".
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(builder, "$receiver");
    builder.put("appLanguage", AppConfig.getLanguage());
    builder.put("appCountry", AppConfig.getCountryCode());
    builder.put("appName", ResourceStore.companion.getString("tx_merciapps_company"));
    builder.put("appVersion", AppConfig.getAppVersion());
    builder.put("deviceModel", Build.MODEL);
    // The OS name is a constant, while the version comes from Build.VERSION.RELEASE, for example
    // "13".
    builder.put("deviceOSName", "Android");
    builder.put("deviceOSVersion", Build.VERSION.RELEASE);
    // embeddedWeb tells the page which screen type the activity is hosting, as returned by
    // getType.
    builder.put("embeddedWeb", bridge.activity.getType());
    builder.put("appInstallID", StringStateKt.getCurrentValue());
    builder.put("appInstanceID", StringStateKt.getPendingValue());
  }
}
