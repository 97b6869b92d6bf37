/*
 * Wraps a fragment so an adapter can call it as a one-argument Kotlin function; the boxed Number
 * is unboxed to an int position before it reaches onItemSelected.
 */
package app.enroll.view;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Forwards the position picked in the list to the action sheet.
final class SelectionCallback extends Lambda implements kotlin.jvm.functions.Function1 {
   final ActionSheetFragment fragment;

   @Override
   public Object invoke(Object value) {
      this.invoke(((Number)value).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(int position) {
      ActionSheetFragment.onItemSelected(this.fragment, position);
   }

   SelectionCallback(ActionSheetFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
