/*
 * Process-wide static store of session, device, user and locale values that other code reads and
 * writes through accessors. The static block gives every String field a non-null starting value,
 * and each String setter rejects null. countryCode, language, locale, packageName and consent are
 * public, so code can also assign them directly without those checks. Nothing here is
 * synchronized, so values written on one thread have no visibility guarantee on another.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class DeviceInfoHolder {
  private static boolean registered;
  private static String sessionId;
  public static String countryCode;
  public static String language;
  private static String appVersion;
  private static boolean tablet;
  private static String userId;
  public static String locale;
  public static String packageName;
  public static boolean consent;
  private static String deviceInfo;
  private static String buildTime;
  /**
   * Weak reference, so the Bitmap can be collected while this holder still points at it, and
   * readers must check get() for null; the field itself stays null until setScreenshot is called.
   */
  private static WeakReference<Bitmap> screenshot;

  public static String getSessionId() {
    return sessionId;
  }

  public static void setSessionId(String value) {
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    sessionId = value;
  }

  public static String getCountryCode() {
    return countryCode;
  }

  public static void setCountryCode(String value) {
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    countryCode = value;
  }

  public static String getLanguage() {
    return language;
  }

  public static void setLanguage(String value) {
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    language = value;
  }

  public static String getAppVersion() {
    return appVersion;
  }

  public static void setAppVersion(String value) {
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    appVersion = value;
  }

  public static boolean isTablet() {
    return tablet;
  }

  public static void setTablet(boolean value) {
    tablet = value;
  }

  public static String getUserId() {
    return userId;
  }

  public static void setUserId(String value) {
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    userId = value;
  }

  public static String getLocale() {
    return locale;
  }

  public static void setLocale(String value) {
    Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    locale = value;
  }

  public static String getPackageName() {
    return packageName;
  }

  public static void setConsent(boolean consent) {
    DeviceInfoHolder.consent = consent;
  }

  public static String getDeviceInfo() {
    return deviceInfo;
  }

  public static String getBuildTime() {
    return buildTime;
  }

  public static boolean isRegistered() {
    return registered;
  }

  public static void setRegistered(boolean value) {
    registered = value;
  }

  public static WeakReference<Bitmap> getScreenshot() {
    return screenshot;
  }

  public static void setScreenshot(WeakReference<Bitmap> value) {
    screenshot = value;
  }

  /** True while the member is signed in (consent given at login, cleared at logout). */
  public static boolean isConsent() {
    return consent;
  }

  /**
   * Login state is kept in the consent flag, which isConsent and shouldRefreshProfile both read.
   */
  public static void setLoggedIn(boolean loggedIn) {
    setConsent(loggedIn);
  }

  /** A signed-in member's profile is refreshed after a booking. */
  public static boolean shouldRefreshProfile() {
    return consent;
  }

  /**
   * Returns the same value as getPackageName and getAppPackageName.
   */
  public static String getPackageId() {
    return packageName;
  }

  public static String getAppPackageName() {
    return packageName;
  }

  /** The app data asset for the current language. */
  public static String getDataSource() {
    // Built from the current language on each call; with language "fr" the result is
    // www/custom/json/fr_appdata.json.
    return "www/custom/json/" + language + "_appdata.json";
  }

  static {
    sessionId = "";
    countryCode = "";
    language = "";
    appVersion = "";
    userId = "";
    locale = "";
    packageName = "com.example.app";
    // Brand and model are joined with no separator, so brand "B" and model "M" give "BM".
    deviceInfo = Build.BRAND + Build.MODEL;
    // Build.TIME is the build timestamp in milliseconds, stored here as its decimal text.
    buildTime = String.valueOf(Build.TIME);
  }
}
