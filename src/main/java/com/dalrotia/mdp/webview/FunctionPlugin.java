/*
 * Parcelable plugin contract: an implementation handles a named call with a value, answers through
 * a ChatReturnObject and may use the hosting activity.
 */
package com.dalrotia.mdp.webview;

import android.os.Parcelable;

import com.dalrotia.mdp.webview.util.ChatReturnObject;

public abstract interface FunctionPlugin
  extends Parcelable
{
  public abstract void execute(String name, String value, ChatReturnObject returnObject, androidx.appcompat.app.AppCompatActivity host);
}
