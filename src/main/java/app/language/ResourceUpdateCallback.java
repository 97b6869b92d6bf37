/*
 * Handles the boolean result of the dynamic resource update started by
 * LanguageManager.downloadDynamicResources. Success restarts the activity without reading any
 * asset. Failure closes the loading dialog, restores the previous language via
 * savePreferredLanguage, and then calls the failure callback, so preferences are already rolled
 * back when that callback runs.
 */
package app.language;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.ProgressDialogWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ResourceUpdateCallback extends Lambda implements Function1 {
   final ProgressDialogWrapper loadingDialog;
   final AppCompatActivity activity;
   final Function0 failureCallback;

   ResourceUpdateCallback(AppCompatActivity activity, ProgressDialogWrapper loadingDialog, Function0 failureCallback) {
      super(1);
      this.activity = activity;
      this.loadingDialog = loadingDialog;
      this.failureCallback = failureCallback;
   }

   public final void handleResourceUpdate(boolean success) {
      if (success) {
         LanguageManager.INSTANCE.restartActivity(this.activity);
      } else {
         this.loadingDialog.dismiss();
         LanguageManager.savePreferredLanguage(LanguageManager.INSTANCE);
         this.failureCallback.invoke();
      }

   }

   @Override
   public Object invoke(Object success) {
      this.handleResourceUpdate(((Boolean)success).booleanValue());
      return Unit.INSTANCE;
   }
}
