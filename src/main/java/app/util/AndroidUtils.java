/*
 * Static helpers used on a Context: reading colours and drawables through ContextCompat, checking
 * connectivity and layout direction, opening the app's notification settings, switching the
 * default locale, colouring the status bar and opening links. Link opening funnels through
 * openUrl, which uses a custom tab when the com.android.chrome package is installed and otherwise
 * a plain browse intent; openExternalUrl, openWebUrl, openCustomTab and openInBrowser all end
 * there. Several helpers are only alternative names for another, such as isOnline and
 * isNetworkAvailable for isNetworkStatusAvailable. A few small parsers for string settings sit
 * alongside.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.IntentsKt;

public final class AndroidUtils {
    public static final int getCompatColor(Context context, int colorRes) {
        Intrinsics.checkParameterIsNotNull(context, "$this$getCompatColor");
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }

    /**
     * Same result as isNetworkStatusAvailable, under another name.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkStatusAvailable(context);
    }

    /** The name the loyalty services ask under. */
    public static boolean isOnline(Context context) {
        return isNetworkStatusAvailable(context);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return getCompatDrawable(context, drawableRes);
    }

    public static final Drawable getCompatDrawable(Context context, int drawableRes) {
        Intrinsics.checkParameterIsNotNull(context, "$this$getCompatDrawable");
        return androidx.core.content.ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Returns true only when the application context's configuration reports layout direction 1,
     * which is right-to-left. A missing application context, resources or configuration all count
     * as left-to-right. The answer is boxed but never null.
     */
    public static final Boolean isLayoutDirectionRTL(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "$this$isLayoutDirectionRTL");
        Context applicationContext = context.getApplicationContext();
        boolean isRtl = true;
        Resources resources = applicationContext != null ? applicationContext.getResources() : null;
        Configuration configuration = resources != null ? resources.getConfiguration() : null;
        if (configuration == null || configuration.getLayoutDirection() != 1) {
            isRtl = false;
        }
        return Boolean.valueOf(isRtl);
    }

    public static final boolean isNetworkStatusAvailable(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "$this$isNetworkStatusAvailable");
        // "connectivity" is the connectivity service name; anything that is not a
        // ConnectivityManager is treated as no service and gives false.
        Object systemService = context.getSystemService("connectivity");
        if (!(systemService instanceof ConnectivityManager)) {
            systemService = null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // False when there is no active network or it is not yet connected; only a connected
        // active network returns true.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Picks the settings screen by API level. Level 26 and up opens the app's notification page,
     * keyed by the standard package extra. Levels 21 to 25 open the same action with app_package
     * and app_uid extras. Level 19 opens the app's details page for its package URI. Any other
     * level returns without launching anything. When no activity handles the intent, the error is
     * logged and swallowed.
     */
    public static final void goToNotificationSettings(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "$this$goToNotificationSettings");
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= 26) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                Intent putExtra = intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                Intrinsics.checkExpressionValueIsNotNull(putExtra, "intent.putExtra(Settings…ACKAGE, this.packageName)");
                intent = putExtra;
            } else if (Build.VERSION.SDK_INT > 25) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                Intent putExtra2 = intent.putExtra("app_package", context.getPackageName());
                Intrinsics.checkExpressionValueIsNotNull(putExtra2, "intent.putExtra(\"app_package\", this.packageName)");
                intent = putExtra2;
            } else if (Build.VERSION.SDK_INT >= 21) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", context.getPackageName());
                Intent putExtra3 = intent.putExtra("app_uid", context.getApplicationInfo().uid);
                Intrinsics.checkExpressionValueIsNotNull(putExtra3, "intent.putExtra(\"app_uid…this.applicationInfo.uid)");
                intent = putExtra3;
            } else if (Build.VERSION.SDK_INT == 19) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + context.getPackageName()));
            } else {
                return;
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.e(e);
        }
    }

    public static final boolean isChromeInstalled(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "$this$isChromeInstalled");
        boolean installed = false;
        try {
            // Flags 0 asks for no extra package details; a missing package throws
            // NameNotFoundException, which maps to false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.chrome", 0);
            Intrinsics.checkExpressionValueIsNotNull(packageInfo, "this.packageManager.getP…o(CHROME_PACKAGE_NAME, 0)");
            if (packageInfo != null) {
                installed = true;
            }
            return installed;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public static final void openExternalUrl(Context context, String url, int toolbarColor) {
        openUrl(context, url, toolbarColor);
    }

    public static final void openWebUrl(Context context, String url, int toolbarColor) {
        openUrl(context, url, toolbarColor);
    }

    public static final void openCustomTab(Context context, String url, int toolbarColor) {
        openUrl(context, url, toolbarColor);
    }

    /**
     * The Chrome check runs on each call. toolbarColor only matters on the custom-tab path; the
     * browse fallback ignores it and passes newTask false.
     */
    public static final void openUrl(Context context, String url, int toolbarColor) {
        Intrinsics.checkParameterIsNotNull(context, "$this$openUrl");
        Intrinsics.checkParameterIsNotNull(url, "url");
        if (isChromeInstalled(context)) {
            browseInChromeCustomTab(context, url, toolbarColor);
        } else {
            IntentsKt.browse(context, url, false);
        }
    }

    public static final void updateDefaultLocale(Context context, String langCode) {
        Intrinsics.checkParameterIsNotNull(context, "$this$updateDefaultLocale");
        Intrinsics.checkParameterIsNotNull(langCode, "langCode");
        // FeatureFlags.toLocale builds the Locale from langCode. It becomes the JVM default, so
        // formatting that takes no locale, such as DateUtils.format(date, pattern), follows it.
        Locale locale = FeatureFlags.toLocale(langCode);
        Locale.setDefault(locale);
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "this.applicationContext");
        Resources resources = applicationContext.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "this.applicationContext.resources");
        resources.getConfiguration().setLocale(locale);
        Context applicationContext2 = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext2, "this.applicationContext");
        Resources resources2 = applicationContext2.getResources();
        // setLocale above only edits the Configuration object; pushing it back through
        // updateConfiguration makes the application resources load strings for the new locale.
        // Activities pick this up through BaseActivity.updateLocale when they are created.
        resources2.updateConfiguration(resources2.getConfiguration(), resources2.getDisplayMetrics());
    }

    /** The drawable tinted with the header's colour, as the header icons show. */
    public static final Drawable getTintedDrawable(Context context, int drawableRes) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // mutate() gives this drawable its own state, so tinting it does not recolour other
            // drawables loaded from the same resource.
            drawable = drawable.mutate();
            drawable.setTint(app.style.color.ColorResolver.resolve("headerText"));
        }
        return drawable;
    }

    public static final void browseInChromeCustomTab(Context context, String url, int toolbarColor) {
        Intrinsics.checkParameterIsNotNull(context, "$this$browseInChromeCustomTab");
        Intrinsics.checkParameterIsNotNull(url, "url");
        // toolbarColor is an already resolved colour int, not a resource id; setShowTitle shows
        // the page title in the tab's toolbar.
        androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
        builder.setToolbarColor(toolbarColor);
        builder.setShowTitle(true);
        androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(customTabsIntent, "CustomTabsIntent.Builder…Title(true)\n    }.build()");
        Intent intent = customTabsIntent.intent;
        Intrinsics.checkExpressionValueIsNotNull(intent, "customTabsIntent.intent");
        intent.setData(Uri.parse(url));
        // Prefer Chrome when it can handle the custom tab
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(customTabsIntent.intent, 65536)) {
            // The 65536 in the query is MATCH_DEFAULT_ONLY. Only a handler from the Chrome package
            // pins the intent; if none matches, the package stays unset and the system picks the
            // handler.
            String packageName = resolveInfo.activityInfo.packageName;
            if (Intrinsics.areEqual(packageName, (Object) "com.android.chrome")) {
                customTabsIntent.intent.setPackage(packageName);
            }
        }
        // launchUrl sets the data again from url, so the setData above matters only for the
        // handler query.
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    /**
     * target may be a Dialog, a Fragment or an AppCompatActivity; the colour goes on that target's
     * window, or on a Fragment's host activity window. Any other type, a null target, a missing
     * window or an API level below 21 changes nothing. colorRes is a colour resource resolved
     * through context, not through the target.
     */
    public static final void setStatusBarColor(Context context, Object target, int colorRes) {
        Intrinsics.checkParameterIsNotNull(context, "$this$setStatusBarColor");
        if (Build.VERSION.SDK_INT >= 21 && target != null) {
            if (target instanceof Dialog) {
                Window window = ((Dialog) target).getWindow();
                if (window != null) {
                    window.setStatusBarColor(getCompatColor(context, colorRes));
                }
            } else if (target instanceof androidx.fragment.app.Fragment) {
                Activity activity = ((androidx.fragment.app.Fragment) target).getActivity();
                if (activity != null) {
                    Window window2 = activity.getWindow();
                    if (window2 != null) {
                        window2.setStatusBarColor(getCompatColor(context, colorRes));
                    }
                }
            } else if (target instanceof AppCompatActivity) {
                Window window3 = ((AppCompatActivity) target).getWindow();
                Intrinsics.checkExpressionValueIsNotNull(window3, "it.window");
                window3.setStatusBarColor(getCompatColor(context, colorRes));
            }
        }
    }

    /** The drawable with this resource name, or null when the app has none. */
    public static final Drawable getDrawable(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable of that name exists in the app package, hence
        // the null.
        return id == 0 ? null : getCompatDrawable(context, id);
    }

    /** A number setting; empty or not a number gives 0. */
    public static final long parseLongValue(String value) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; values outside the long range
            // also throw NumberFormatException and give 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** A flag setting: "true" in any case is on. */
    public static final boolean getFlag(String value) {
        // A null value is compared as null and so reads as off.
        return "true".equalsIgnoreCase(value == null ? null : value.trim());
    }

    /** Puts args[i] in place of each {i} of the label. */
    public static final String formatString(String label, java.util.List<String> args) {
        // Placeholders are replaced in index order on the growing result, so "{0} of {1}" with
        // ["3", "5"] becomes "3 of 5". A placeholder with no matching arg stays as written, and
        // text brought in by an earlier arg can itself be replaced by a later one.
        String result = label;
        for (int i = 0; i < args.size(); i++) {
            result = result.replace("{" + i + "}", args.get(i));
        }
        return result;
    }

    /** Opens url in a custom tab coloured with the theme colour (a "#rrggbb" value; white if unset). */
    public static final void openInBrowser(Context context, String url, String toolbarColor) {
        int color;
        try {
            // parseColor also accepts "#aarrggbb" and some colour names; any string it throws on
            // falls back to white.
            color = android.graphics.Color.parseColor(toolbarColor);
        } catch (RuntimeException e) {
            color = android.graphics.Color.WHITE;
        }
        openUrl(context, url, color);
    }
}
