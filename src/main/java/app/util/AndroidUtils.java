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

import androidx.appcompat.app.m_2;

import java.util.Locale;

import g.g.b.k_2;
import org.jetbrains.anko.IntentsKt;

public final class AndroidUtils {
    public static final int getCompatColor(Context context, int colorRes) {
        k_2.b(context, "$this$getCompatColor");
        return a.h.a.a_2.a(context, colorRes);
    }

    public static final Drawable getCompatDrawable(Context context, int drawableRes) {
        k_2.b(context, "$this$getCompatDrawable");
        return a.h.a.a_2.c(context, drawableRes);
    }

    /**
     * True only when the application configuration reports layout direction 1 (RTL). A missing
     * context, resources or configuration gives false, so the result is never null.
     */
    public static final Boolean isLayoutDirectionRTL(Context context) {
        k_2.b(context, "$this$isLayoutDirectionRTL");
        Context applicationContext = context.getApplicationContext();
        boolean isRtl = true;
        Resources resources = applicationContext != null ? applicationContext.getResources() : null;
        Configuration configuration = resources != null ? resources.getConfiguration() : null;
        if (configuration == null || configuration.getLayoutDirection() != 1) {
            isRtl = false;
        }
        return Boolean.valueOf(isRtl);
    }

    /**
     * False when the connectivity service is missing, there is no active network, or the active
     * network is not connected.
     */
    public static final boolean isNetworkStatusAvailable(Context context) {
        k_2.b(context, "$this$isNetworkStatusAvailable");
        Object systemService = context.getSystemService("connectivity");
        if (!(systemService instanceof ConnectivityManager)) {
            systemService = null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Picks the intent by API level. Levels 21 to 25 pass both app_package and app_uid extras.
     * Level 19 falls back to the app details screen. Level 20 and anything below 19 return without
     * opening anything.
     */
    public static final void goToNotificationSettings(Context context) {
        k_2.b(context, "$this$goToNotificationSettings");
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= 26) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                Intent putExtra = intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                k_2.a(putExtra, "intent.putExtra(Settings…ACKAGE, this.packageName)");
                intent = putExtra;
            } else if (Build.VERSION.SDK_INT > 25) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                Intent putExtra2 = intent.putExtra("app_package", context.getPackageName());
                k_2.a(putExtra2, "intent.putExtra(\"app_package\", this.packageName)");
                intent = putExtra2;
            } else if (Build.VERSION.SDK_INT >= 21) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", context.getPackageName());
                Intent putExtra3 = intent.putExtra("app_uid", context.getApplicationInfo().uid);
                k_2.a(putExtra3, "intent.putExtra(\"app_uid…this.applicationInfo.uid)");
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
            m.a.b_2.b(e);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is mapped to
     * false.
     */
    public static final boolean isChromeInstalled(Context context) {
        k_2.b(context, "$this$isChromeInstalled");
        boolean installed = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.chrome", 0);
            k_2.a(packageInfo, "this.packageManager.getP…o(CHROME_PACKAGE_NAME, 0)");
            if (packageInfo != null) {
                installed = true;
            }
            return installed;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public static final void openUrl(Context context, String url, int toolbarColor) {
        k_2.b(context, "$this$openUrl");
        k_2.b(url, "url");
        // The custom tab is used only when Chrome is installed; otherwise the q.a path is taken.
        if (isChromeInstalled(context)) {
            browseInChromeCustomTab(context, url, toolbarColor);
        } else {
            IntentsKt.browse(context, url, false);
        }
    }

    /**
     * Sets both the JVM default locale and the application resources' locale. updateConfiguration
     * then pushes the changed configuration back. Activities created later copy it in
     * BaseActivity.updateLocale.
     */
    public static final void updateDefaultLocale(Context context, String langCode) {
        k_2.b(context, "$this$updateDefaultLocale");
        k_2.b(langCode, "langCode");
        Locale locale = FeatureFlags.toLocale(langCode);
        Locale.setDefault(locale);
        Context applicationContext = context.getApplicationContext();
        k_2.a(applicationContext, "this.applicationContext");
        Resources resources = applicationContext.getResources();
        k_2.a(resources, "this.applicationContext.resources");
        resources.getConfiguration().setLocale(locale);
        Context applicationContext2 = context.getApplicationContext();
        k_2.a(applicationContext2, "this.applicationContext");
        Resources resources2 = applicationContext2.getResources();
        resources2.updateConfiguration(resources2.getConfiguration(), resources2.getDisplayMetrics());
    }

    public static final void browseInChromeCustomTab(Context context, String url, int toolbarColor) {
        k_2.b(context, "$this$browseInChromeCustomTab");
        k_2.b(url, "url");
        a.c.a.b_2.a_2 builder = new a.c.a.b_2.a_2();
        builder.a(toolbarColor);
        builder.a(true);
        a.c.a.b_2 customTabsIntent = builder.a();
        k_2.a(customTabsIntent, "CustomTabsIntent.Builder…Title(true)\n    }.build()");
        Intent intent = customTabsIntent.a_5;
        k_2.a(intent, "customTabsIntent.intent");
        // The data is set before querying, so the resolver lists only handlers for this URL.
        intent.setData(Uri.parse(url));
        // Prefer Chrome when it can handle the custom tab
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(customTabsIntent.a_5, 65536)) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (k_2.a((Object) packageName, (Object) "com.android.chrome")) {
                customTabsIntent.a_5.setPackage(packageName);
            }
        }
        customTabsIntent.a(context, Uri.parse(url));
    }

    /**
     * setStatusBarColor exists from API 21 on. A null target, or one of any type not checked
     * below, is ignored, and null windows are skipped.
     */
    public static final void setStatusBarColor(Context context, Object target, int colorRes) {
        k_2.b(context, "$this$setStatusBarColor");
        if (Build.VERSION.SDK_INT >= 21 && target != null) {
            if (target instanceof Dialog) {
                Window window = ((Dialog) target).getWindow();
                if (window != null) {
                    window.setStatusBarColor(getCompatColor(context, colorRes));
                }
            } else if (target instanceof androidx.fragment.app.k_2) {
                Activity activity = ((androidx.fragment.app.k_2) target).Xb();
                if (activity != null) {
                    Window window2 = activity.getWindow();
                    if (window2 != null) {
                        window2.setStatusBarColor(getCompatColor(context, colorRes));
                    }
                }
            } else if (target instanceof m_2) {
                Window window3 = ((m_2) target).getWindow();
                k_2.a(window3, "it.window");
                window3.setStatusBarColor(getCompatColor(context, colorRes));
            }
        }
    }
}
