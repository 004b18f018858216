/*
 * Wraps one task_id string; two instances are equal when their task_id values match.
 */
package com.dallaza.allscan.bean

data class Task(val task_id: String)
