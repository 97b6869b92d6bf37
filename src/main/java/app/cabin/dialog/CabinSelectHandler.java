/*
 * Adapts the adapter's Kotlin callback to the dialog. Each invoke unboxes the cabin position and
 * passes it to the fragment, which sends it back as the result and dismisses itself.
 */
package app.cabin.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CabinSelectHandler extends Lambda implements Function1 {
   final CabinDialogFragment fragment;

   @Override
   public Object invoke(Object value) {
      this.invokeSelection(((Number)value).intValue());
      return Unit.INSTANCE;
   }

   public final void invokeSelection(int selection) {
      CabinDialogFragment.selectCabin(this.fragment, selection);
   }

   CabinSelectHandler(CabinDialogFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
