/*
 * Custom card view that inflates its layout into itself and looks up its four child views once,
 * exposing them for callers to fill.
 */
package app.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ResourceIds
import com.dalrotia.merci.np.R

/** One static home card: image, title, description and the action button. */
class StaticCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val title: TextView
    val description: TextView
    val image: ImageView
    val actionButton: Button

    init {
        // Passing attachToRoot as true makes this LinearLayout the parent, so the findViewById
        // calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_home_static_card, this, true)
        title = findViewById(ResourceIds.customCardTitle)
        description = findViewById(ResourceIds.customCardDesc)
        image = findViewById(ResourceIds.customCardImage)
        actionButton = findViewById(ResourceIds.actionbutton)
    }
}
