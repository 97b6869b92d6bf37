/*
 * Checks whether a whole string matches a pattern under JavaScript regex rules by running a small
 * script in Rhino. Each call enters a context, defines and calls the script function, compares the
 * first match with the input, then exits the context.
 */
package app.bridge

import org.mozilla.javascript.Context
import org.mozilla.javascript.Function
import org.mozilla.javascript.RhinoException
import org.mozilla.javascript.Scriptable

/*
 Evaluates regex patterns with JavaScript semantics through Rhino.
*/
class RegexEvaluator {
    /**
     * Keeps the most recent result between calls.
     */
    private var regexStatus = false
    fun matchesRegex(input: String, regex: String): Boolean {
        val args = arrayOfNulls<Any>(numberOfArguments)
        args[0] = input
        args[1] = regex
        val rhino = Context.enter()
        // Level -1 makes Rhino interpret the script instead of compiling it.
        rhino.optimizationLevel = -1
        try {
            val scope: Scriptable = rhino.initStandardObjects()
            val js = ("function evaluateRegex(input, regex) { "
                    + " var jsRegex = new RegExp(regex); return input.match(jsRegex); } ")
            rhino.evaluateString(scope, js, "JavaScript", 1, null)
            val function = scope["evaluateRegex", scope] as Function
            // match returns null when nothing matches; for input abc, pattern b gives [b], so
            // false, while a.c gives [abc], so true.
            val MatchedString = function.call(rhino, scope, scope, args) as MutableList<*>?
            // true only when the first match is the whole input
            regexStatus = MatchedString != null && !MatchedString.isEmpty() && MatchedString[0] == input
        } catch (e: RhinoException) {
            regexStatus = false
            e.printStackTrace()
        } finally {
            // Runs on every path, so each enter is paired with an exit.
            Context.exit()
        }
        return regexStatus
    }

    companion object {
        private const val numberOfArguments = 2
    }
}
