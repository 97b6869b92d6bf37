package com.dalrotia.mdp.webview;

import app.voucher.ProfileData;

import java.util.ArrayList;

/**
 * Gson type token that keeps the ArrayList<ProfileData> element type at runtime.
 */
public final class ProfileListType
  extends com.google.gson.reflect.TypeToken<ArrayList<ProfileData>>
{
  ProfileListType() {}
}
