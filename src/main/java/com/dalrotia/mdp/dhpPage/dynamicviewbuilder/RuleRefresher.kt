package com.dalrotia.mdp.dhpPage.dynamicviewbuilder

import app.prefs.PreferenceStore
import app.rules.Rule
import logging.core.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Evaluates the saved dynamic home rules (RULE_JSON_STRNG: {"rules": [{"rule", "priority",
 * "condition", "result": {"cardId"}}]}) and saves the outcome, in priority order, as the filtered
 * result that picks the cards to show.
 */
class RuleRefresher private constructor() {
    fun refresh() {
        val saved = PreferenceStore.getPreferences().getString("RULE_JSON_STRNG", "") ?: ""
        val processed = ArrayList<ProcessedRule>()
        if (saved.isNotEmpty()) {
            try {
                val rules: JSONArray = JSONObject(saved).getJSONArray("rules")
                for (i in 0 until rules.length()) {
                    val rule = Rule(rules.getJSONObject(i))
                    val visible = rule.evaluate()
                    processed.add(ProcessedRule(rule.result.optString("cardId"), visible, rule.priority))
                }
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        }
        processed.sortBy { it.priority }
        DynamicHomeManager.INSTANCE.saveFilteredRules(processed)
    }

    companion object {
        @JvmField
        val instance = RuleRefresher()
    }
}
