/*
 * Compound header view that inflates its layout into itself and exposes the row, the icon, the
 * title, pageHeaderIcon3 and the logo, so each screen sets their text, images, visibility and
 * clicks itself.
 */
package com.dalrotia.mdp.uikit.pageheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrotia.merci.np.R;

/**
 * A screen's header bar: back icon, title and an action icon on the far side.
 */
public class PageHeader extends FrameLayout {
    private final LinearLayout pageHeaderLayout;
    private final ImageView pageHeaderIcon;
    private final TextView pageHeaderText;
    private final ImageView pageHeaderIcon3;
    private final ImageView pageHeaderLogo;

    public PageHeader(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor passes null attrs here, so headers created in code use no XML
     * attributes.
     */
    public PageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation attaches the layout as this frame's child, so the five lookups below search
        // inside it; each resolves once, and the getters only return the stored reference.
        LayoutInflater.from(context).inflate(R.layout.layout_page_header, this, true);
        pageHeaderLayout = findViewById(R.id.page_header_layout);
        pageHeaderIcon = findViewById(R.id.page_header_icon);
        pageHeaderText = findViewById(R.id.page_header_text);
        pageHeaderIcon3 = findViewById(R.id.page_header_icon3);
        pageHeaderLogo = findViewById(R.id.page_header_logo);
    }

    public LinearLayout getPageHeaderLayout() {
        return pageHeaderLayout;
    }

    public ImageView getPageHeaderIcon() {
        return pageHeaderIcon;
    }

    public TextView getPageHeaderText() {
        return pageHeaderText;
    }

    public ImageView getPageHeaderIcon3() {
        return pageHeaderIcon3;
    }

    /** The airline logo some pages show in place of the title. */
    public ImageView getPageHeaderLogo() {
        return pageHeaderLogo;
    }
}
