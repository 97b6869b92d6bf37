/*
 * Gson TypeToken for ArrayList<ProfileData>; WelcomeMessageHandler uses it to parse a JSON profile
 * list.
 */
package com.dalrotia.mdesmdp.activities;

import com.google.gson.reflect.TypeToken;

import app.voucher.ProfileData;

import java.util.ArrayList;

public final class BoardingPassListType extends TypeToken<ArrayList<ProfileData>> {
   BoardingPassListType() {}
}
