package com.dalrotia.mdesmdp.navigation;

import app.voucher.ProfileData;

import java.util.Collection;

/**
 * Subclassed so getType() carries the full Collection<? extends ProfileData> type for parsing.
 */
public final class CollectionTypeToken extends b.e.d.c.a_2<Collection<? extends ProfileData>> {
    CollectionTypeToken() {
    }
}
