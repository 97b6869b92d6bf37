/*
 * Compound view that inflates the field-selector layout into itself, keeps its text, icon, icon
 * frame and arrow views, and draws a bordered background; callers set the content through the
 * getters.
 */
package com.dalrotia.mdp.uikit.fieldselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.drawable.BorderBackgroundDrawable;

import com.dalrotia.merci.np.R;

/**
 * A tappable field showing the chosen value, with an optional icon and an arrow.
 */
public class FieldSelector extends ConstraintLayout {
    private final TextView fieldSelectorText;
    private final ImageView fieldSelectorIcon;
    private final FrameLayout fieldSelectorIconFrame;
    private final ImageView fieldSelectorArrow;

    public FieldSelector(Context context) {
        this(context, null);
    }

    public FieldSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before the lookups below, which find the views only once they are
        // children of this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_field_selector, this, true);
        fieldSelectorText = findViewById(R.id.field_selector_text);
        fieldSelectorIcon = findViewById(R.id.icon);
        fieldSelectorIconFrame = findViewById(R.id.iconFrame);
        fieldSelectorArrow = findViewById(R.id.field_selector_arrow);
        // This runs after super(context, attrs) has applied the XML attributes, so the bordered
        // drawable, with a border width of 1, replaces any background given in the layout XML.
        setBackground(new BorderBackgroundDrawable("widgetBorder", 1, "widgetBg", "widgetBorderShadow"));
    }

    public TextView getFieldSelectorText() {
        return fieldSelectorText;
    }

    public ImageView getFieldSelectorIcon() {
        return fieldSelectorIcon;
    }

    public FrameLayout getFieldSelectorIconFrame() {
        return fieldSelectorIconFrame;
    }

    public ImageView getFieldSelectorArrow() {
        return fieldSelectorArrow;
    }
}
