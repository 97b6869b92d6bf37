/*
 * Gson type token for a ProcessedRule list, read by loadCachedRules.
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ProcessedRuleListType extends TypeToken<List<? extends ProcessedRule>> {
   ProcessedRuleListType() {
   }
}
