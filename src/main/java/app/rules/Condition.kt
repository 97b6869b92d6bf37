/*
 * Holds one comparison read from a JSON object and evaluates it on demand. The constructor reads
 * the fact name, the optional right-hand sources and the operator. A JSONException is logged and
 * leaves only the fields read so far, so a missing "uiFact" skips everything after it. evaluate()
 * looks up the left value, picks the right value from the constant, then the site parameter, then
 * the system property, and compares the two with the helper chosen by operator.
 */
package app.rules

import org.json.JSONException
import org.json.JSONObject

class Condition(baseCondition: JSONObject) {

    private var uiFact: String
    private var systemProperty: String? = null
    private var siteParameter: String? = null
    private var operator: String
    private var constant: String? = null
    private var result: Boolean
    private var leftValue: String
    private var rightValue: String

    init {
        this.uiFact = ""
        this.operator = ""
        this.result = false
        this.leftValue = ""
        this.rightValue = ""

        try {
            uiFact = baseCondition.get("uiFact") as String

            if (baseCondition.has("siteParameterKey")) {
                if (baseCondition.getString("siteParameterKey") != null) {
                    siteParameter = baseCondition.get("siteParameterKey").toString()
                }
            }

            if (baseCondition.has("constant")) {
                if (baseCondition.get("constant") != null) {
                    constant = baseCondition.get("constant").toString()
                }
            }

            if (baseCondition.has("systemProperty")) {
                if (baseCondition.get("systemProperty") != null) {
                    // The property name and the operator are lowercased, so "GreaterThan" in the
                    // JSON matches "greaterthan" in evaluate().
                    systemProperty = baseCondition.get("systemProperty").toString().lowercase();
                }
            }

            if (baseCondition.has("operator")) {
                if (baseCondition.get("operator") != null) {
                    operator = baseCondition.get("operator").toString().lowercase();
                }
            }
        } catch (e: JSONException) {
            timber.log.Timber.e(e)
        }
    }

    // Right-hand value from the site parameter or, failing that, the system property.
    private fun resolveRightValue(): String {
        // A site parameter wins over a system property; with neither, the right value is empty.
        if (!siteParameter.isNullOrEmpty()) {
            return DestinationImageHelper.getFactValue(siteParameter!!)
        }
        if (!systemProperty.isNullOrEmpty()) {
            return LowNetworkRunnable.getPropertyValue(systemProperty!!)
        }
        return ""
    }

    fun evaluate(): Boolean {
        leftValue = DestinationImageHelper.getFactValue(uiFact)
        // A non-empty constant takes precedence: constant "5" compares against "5" whatever else
        // is set.
        rightValue = constant.let { if (!it.isNullOrEmpty()) it else resolveRightValue() }

        // The stored values and result are overwritten on each call. A missing or unknown operator
        // gives false.
        when (this.operator) {
            "lesserthan" -> result = BackNavigationAction.isLessThan(leftValue, rightValue)

            "equal" -> result = BackNavigationAction.isEqual(leftValue, rightValue)

            "lesserthaninclusive" -> result = BackNavigationAction.isLessThanOrEqual(leftValue, rightValue)

            "greaterthan" -> result = BackNavigationAction.isGreaterThan(leftValue, rightValue)

            "notequal" -> result = BackNavigationAction.isNotEqual(leftValue, rightValue)

            "greaterthaninclusive" -> result = BackNavigationAction.isGreaterThanOrEqual(leftValue, rightValue)

            else -> result = false
        }
        return result
    }
}
