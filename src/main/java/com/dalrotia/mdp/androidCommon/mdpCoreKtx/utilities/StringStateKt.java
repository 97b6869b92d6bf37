/*
 * Holds two process-wide strings, current and pending, both starting empty. The getters and
 * setters read and write the static fields directly, with no synchronization or null check.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

public final class StringStateKt {
    private static String currentValue = "";
    private static String pendingValue = "";

    public static final String getCurrentValue() {
        return currentValue;
    }

    public static final String getPendingValue() {
        return pendingValue;
    }

    public static final void setCurrentValue(String value) {
        currentValue = value;
    }

    public static final void setPendingValue(String value) {
        pendingValue = value;
    }
}
