/*
 * Compound view that inflates the expiring-miles layout into itself and hands out its message text
 * and redeem button for callers to fill in and wire.
 */
package com.dalrotia.mdp.uikit.expiringMilesBox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.merci.np.R;

/**
 * A notice of miles about to expire, with a button to redeem them.
 */
public class ExpiringMilesBox extends LinearLayout {
    private final TextView expiringMilesMessage;
    private final ActionButton redeemButton;

    public ExpiringMilesBox(Context context) {
        this(context, null);
    }

    public ExpiringMilesBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this view puts the layout's children inside the box, which the findViewById
        // lookups below depend on; an id missing from the layout leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.layout_expiring_miles_box, this, true);
        expiringMilesMessage = findViewById(R.id.expiring_miles_message);
        redeemButton = findViewById(R.id.expiring_miles_redeem);
    }

    public TextView getExpiringMilesMessage() {
        return expiringMilesMessage;
    }

    public ActionButton getRedeemButton() {
        return redeemButton;
    }
}
