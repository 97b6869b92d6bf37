/*
 * Callback for the profile save that ignores the Long result and runs the onComplete function of
 * the ProfileLoader that created it.
 */
package com.dalrotia.mdp.webview;

final class ProfileSaveCallback extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function1
{
  final ProfileLoader loader;
  
  ProfileSaveCallback(ProfileLoader loader)
  {
    super(1);
    this.loader = loader;
  }
  
  @Override
  public Object invoke(Object value)
  {
    // The cast means the save has to report a Long or null.
    onSaved((Long)value);
    return kotlin.Unit.INSTANCE;
  }
  
  public final void onSaved(Long result)
  {
    loader.onComplete.invoke();
  }
}
