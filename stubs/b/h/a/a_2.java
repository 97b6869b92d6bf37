// Stand-in for the item-click listener interface of an unidentified third-party menu library
// (shrunk name b.h.a.a_2, kept as its caller names it): a(view, position) is called with the
// clicked entry's view and its position in the menu.
package b.h.a;

import android.view.View;

public interface a_2 {
    void a(View v, int position);
}
