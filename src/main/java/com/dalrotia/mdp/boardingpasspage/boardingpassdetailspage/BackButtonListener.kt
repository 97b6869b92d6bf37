package com.dalrotia.mdp.boardingpasspage.boardingpassdetailspage

import android.view.View
import androidx.fragment.app.Fragment

/** The details header's back icon: goes back to where the passes were opened from. */
class BackButtonListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.onBackPressed()
    }
}
