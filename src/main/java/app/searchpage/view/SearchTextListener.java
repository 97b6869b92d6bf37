/*
 * Lets a caller register a Kotlin function that receives changed text as a String.
 */
package app.searchpage.view;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface SearchTextListener {
   void setOnTextChanged(Function1<? super String, Unit> listener);
}
