package com.dalrotia.mdp.uikit.pagination

/**
 * One page of a PaginationSelector, by its page number [id]: the current page is active, pages
 * already passed are done, and a connector line joins it to its neighbour unless it is cleared.
 */
class PaginationItem(val id: Int) {
    private var selected = false
    private var completed = false
    private var connected = true

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun setCompleted(completed: Boolean) {
        this.completed = completed
    }

    fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    fun isActive(): Boolean = selected

    fun isDone(): Boolean = completed

    fun isConnected(): Boolean = connected
}
