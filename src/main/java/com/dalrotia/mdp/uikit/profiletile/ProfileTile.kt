package com.dalrotia.mdp.uikit.profiletile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrotia.merci.np.R

/** One row of the profile page: icon, title and a caret; the whole tile is clickable. */
class ProfileTile @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val icon: ImageView
    val title: TextView
    val caret: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_tile, this, true)
        icon = findViewById(R.id.profile_tile_icon)
        title = findViewById(R.id.profile_tile_title)
        caret = findViewById(R.id.profile_tile_caret)
    }
}
