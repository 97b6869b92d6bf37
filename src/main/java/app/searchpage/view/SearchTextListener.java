package app.searchpage.view;

import g.g.a.l_2;
import g.t;

public interface SearchTextListener {
   /**
    * The listener gets each new text as a String.
    */
   void setOnTextChanged(l_2<? super String, t> listener);
}
