/*
 * Array adapter for string lists that applies the "inputText" style to every row, both in the
 * closed spinner view and in its drop-down. Both overrides cast the superclass view to TextView,
 * so the layout resource must have a TextView root.
 */
package app.checkin.form

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.style.ViewStyler

class TextArrayAdapter(context: Context, resource: Int, objects: ArrayList<String>) :
    ArrayAdapter<String>(context, resource, objects) {
    public override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        ViewStyler.applyText(view, "inputText", context)
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        ViewStyler.applyText(view, "inputText", context)
        return view
    }
}
