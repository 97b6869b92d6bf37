package app.rules

import org.json.JSONException
import org.json.JSONObject

/**
 * Represents a rule in a rule set. This class is responsible for creating and evaluating the condition tree.
 */
class Rule(rule: JSONObject) {
    private lateinit var condition: JSONObject
    lateinit var result: JSONObject
    private var ruleName: String? = null
    private var conditionGroup: ConditionGroup? = null
  var priority: Int = -1
    private set

    init {
        try {
            ruleName = rule.get("rule") as String
            // Parsing from toString accepts a priority given as 3 or as "3".
            priority = Integer.parseInt(rule.get("priority").toString())
            condition = rule.get("condition") as JSONObject
            result = rule.get("result") as JSONObject
            // Any JSONException stops parsing at that field, leaving priority at -1 and
            // conditionGroup null.
            conditionGroup = ConditionGroup(condition)
        } catch (e: JSONException) {
            timber.log.Timber.e(e)
        }
    }

    fun evaluate(): Boolean {
        // A rule whose condition failed to parse evaluates to false.
        return conditionGroup?.evaluate() ?: false
    }
}
