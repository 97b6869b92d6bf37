package app.overflowmenu

/** One entry of an OverflowMenu: its label and its type (the action's icon id). */
class OverflowMenuItem(val name: String, val type: Int)
