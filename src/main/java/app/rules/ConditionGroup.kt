package app.rules

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * Represents a node in the condition tree structure of a rule.
 */
class ConditionGroup(condition: JSONObject) {
  private var condition: Condition?
  private val children: ArrayList<ConditionGroup>
  private var parent: ConditionGroup?
  private var isAnd: Boolean
  private var isOr: Boolean
  private var isLeaf: Boolean
  private var result: Boolean

  init {
    this.condition = null
    this.isAnd = false
    this.isOr = false
    this.isLeaf = false
    this.children = ArrayList<ConditionGroup>()
    this.parent = null
    this.result = false

    try {
      val iterator = condition.keys()

      // The first key that is neither "and" nor "or" makes the whole object a single leaf
      // condition and ends the scan.
      while (!this.isLeaf && iterator.hasNext()) {
        val str = iterator.next()

        when (str.lowercase()) {
          "and" -> {
            this.isAnd = true
            // The key is matched case-insensitively but read back with its original spelling.
            val array = condition.get(str) as JSONArray
            this.parseChildren(array)
          }

          "or" -> {
            this.isOr = true
            val array = condition.get(str) as JSONArray
            this.parseChildren(array)
          }

          else -> {
            this.isLeaf = true
            this.parseCondition(condition)
          }
        }
      }
    } catch (e: JSONException) {
      timber.log.Timber.e(e)
    }
  }

  private fun addChild(child: ConditionGroup) {
    this.children.add(child)
    child.parent = this
  }

  /**
   * Parse the children of the node and add them to the tree
   * @param array The JSONArray containing the children
   */
  private fun parseChildren(array: JSONArray) {
    val length = array.length()

    for (i in 0 until length) {
      // A non-object element throws here. The caller's init catches it, so that element and all
      // later siblings are dropped.
      val ruleJSON = array.getJSONObject(i)
      val childNode = ConditionGroup(ruleJSON)

      this.addChild(childNode)
    }
  }

  /**
   * Parse the condition of the node and store it in the node.
   * @param condition The condition JSONObject
   */
  private fun parseCondition(condition: JSONObject) {
    this.condition = Condition(condition)
  }

  /**
   * Whether evaluation of the children should go on after a child produced the given result.
   * @param result The result of the last evaluated child
   */
  private fun combine(result: Boolean): Boolean {
    // An OR goes on while children are false and an AND while they are true, so each stops at the
    // first deciding child.
    return this.isOr && !result || this.isAnd && result
  }

  /**
   * Evaluate the condition tree.
   */
  fun evaluate(): Boolean {
    if (this.isLeaf) {
      try {
        this.result = condition!!.evaluate()
      } catch (e: NumberFormatException) {
        timber.log.Timber.e(e)
        // A comparison that cannot parse its values counts as false.
        return false
      }
      return result
    }
    val length = this.children.size
    // The group's result is that of the last evaluated child. AND over [true, false, true] stops
    // at the second child and gives false, and a group with no children gives false.
    var result = false

    for (i in 0 until length) {
      val childResult = this.children[i].evaluate()
      result = childResult
      if (!this.combine(result)) {
        break
      }
    }
    this.result = result
    return result
  }
}
