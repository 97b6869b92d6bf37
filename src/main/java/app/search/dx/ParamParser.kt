/*
 * Finds the integer for a case-insensitive key in a pipe-separated list of key=value pairs,
 * returning -1 when no pair matches.
 */
package app.search.dx

object ParamParser {
    fun findIntParam(parameterVal: String, key: String): Int {
        val params = parameterVal.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (param in params) {
            val keyVal: Array<String?> = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // Pairs without exactly one '=' are skipped; e.g. "a=1|B=2" with key "b" returns 2,
            // and a non-numeric value makes toInt throw NumberFormatException.
            if (keyVal.size == 2 && keyVal[0].equals(key, ignoreCase = true)) {
                return keyVal[1]!!.toInt()
            }
        }
        return -1
    }
}
