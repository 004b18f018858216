/*
 * Pairs a rule_title string with a read-only list of RuleDetail values.
 */
package com.dallaza.allscan.bean

data class VipRuleItem(val rule_details: List<RuleDetail>, val rule_title: String)
