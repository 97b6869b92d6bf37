package app.enroll.view;

import g.g.b.l_2;
import g.t;

// Forwards the position picked in the list to the action sheet.
final class SelectionCallback extends l_2 implements g.g.a.l_2 {
   final ActionSheetFragment fragment;

   @Override
   public Object a(Object value) {
      // The argument must be a Number. Its int value is forwarded as the list position.
      this.invoke(((Number)value).intValue());
      return t.a;
   }

   public final void invoke(int position) {
      ActionSheetFragment.onItemSelected(this.fragment, position);
   }

   SelectionCallback(ActionSheetFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
