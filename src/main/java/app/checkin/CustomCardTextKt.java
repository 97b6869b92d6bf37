/*
 * Fills a custom card view from a CustomCard2 model and reports whether the default locale lays
 * out right to left. bindCustomCard writes the primary text to the first text field and the
 * secondary text to the first field of the second row. It hides the second row's other field and
 * the third content view. bindContent and isRtl are aliases over the same code and state.
 */
package app.checkin;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.shared.core.feature.model.card.CustomCard2;
import app.ui.card.CustomCardView;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class CustomCardTextKt {
    // Resolved once, from the locale at class load time.
    @SuppressLint("ConstantLocale")
    private static final boolean rtlLayout = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

    public static final void bindCustomCard(CustomCardView customCardView, CustomCard2 customCard) {
        // Both checks throw before any view is touched if either argument is null.
        Intrinsics.checkParameterIsNotNull(customCardView, "customCard");
        Intrinsics.checkParameterIsNotNull(customCard, "customCardObject");
        TextView customCardTextContent1 = customCardView.getCustomCardTextContent1();
        String primaryText = customCard.getPrimaryText();
        // A missing text becomes an empty string, so a reused view never keeps text from an
        // earlier card.
        if (primaryText == null) {
            primaryText = "";
        }
        customCardTextContent1.setText(primaryText);
        // GONE, so this field takes no layout space.
        customCardView.getCustomCardTextContent2Text2().setVisibility(View.GONE);
        TextView customCardTextContent2Text1 = customCardView.getCustomCardTextContent2Text1();
        String secondaryText = customCard.getSecondaryText();
        if (secondaryText == null) {
            secondaryText = "";
        }
        customCardTextContent2Text1.setText(secondaryText);
        // Only the primary and secondary texts are shown, and this view is hidden on every bind.
        customCardView.getCustomCardTextContent3().setVisibility(View.GONE);
    }

    public static final boolean getRtlLayout() {
        return rtlLayout;
    }

    /** The names the home page calls these by. */
    public static final void bindContent(CustomCardView customCardView, CustomCard2 customCard) {
        bindCustomCard(customCardView, customCard);
    }

    public static final boolean isRtl() {
        return rtlLayout;
    }
}
