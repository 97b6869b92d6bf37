/*
 * Wraps a RecyclerView that shows page steps in a horizontal row. setupPages must run first,
 * because it installs the layout manager and the PaginationListAdapter. selectPage and
 * setCompletion cast the current adapter to that type, which fails if none is set. Page ids run
 * from 1 to numberOfPages, so each step's id is its position plus one.
 */
package com.dalrotia.mdp.uikit.pagination

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.res.ResourceIds

class PaginationSelector(context: Context?, attrs: AttributeSet? = null) :
    ConstraintLayout(context!!, attrs) {
    var paginationListView: RecyclerView

    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_pagination_selector, this, true) as ConstraintLayout
        paginationListView = findViewById(ResourceIds.pagination_list_view)
    }

    fun selectPage(index: Int) {
        val adapter = paginationListView.adapter as PaginationListAdapter
        adapter.selectItem(index)
    }

    fun setCompletion(index: Int) {
        val adapter = paginationListView.adapter as PaginationListAdapter
        adapter.markCompletedUpTo(index)
    }

    fun setupPages(
        numberOfPages: Int,
        currentItem: Int,
        onPageClicked: ((id: Int, position: Int) -> Unit)? = null // (page number, page position)
    ) {
        var pageIds = (1..numberOfPages).toMutableList()
        paginationListView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Reports the starting page to the callback at once, before the adapter exists. For 3
        // pages and currentItem 1 it invokes (2, 1). With zero pages or an out-of-range
        // currentItem, nothing is reported.
        if (pageIds.isNotEmpty() && pageIds.count() > currentItem) {
            onPageClicked?.invoke(pageIds[currentItem], currentItem)
        }
        val items = pageIds.map { PaginationItem(it) }
        val callback: (PaginationItem, Int) -> Unit = { item, position ->
            onPageClicked?.invoke(item.id, position)
        }
        // Each call replaces the adapter and its items, so earlier selection and completion are
        // discarded.
        paginationListView.adapter = PaginationListAdapter(context, ArrayList(items), currentItem, callback)
    }
}
