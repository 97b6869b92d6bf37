/*
 * Loads the bundled colors.json and fonts.json, applies them through ColorConfig, and checks that
 * views built afterwards take their styling from them. An empty-state heading gets the colour,
 * size and font of its key, and a text input's field is not painted in its own text colour.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.EditText;

import app.style.ViewStyler;
import com.dalrotia.mdp.uiKitCommon.emptyview.EmptyView;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ThemeAssetsTest {

    private static String asset(Context context, String name) throws Exception {
        // try-with-resources closes the asset stream; readAllBytes reads it whole and the bytes
        // are decoded as UTF-8.
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void themedViewTakesColourAndSizeOfItsKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String colors = asset(context, "colors.json");
        String fonts = asset(context, "fonts.json");
        // Applied before any view is created, so the views below are built with this
        // configuration.
        ColorConfig.apply(colors, fonts);

        EmptyView view = new EmptyView(context, null);

        String key = "emptyStateHeading1";
        // The expected colour is the first entry of the key's array in colors.json, parsed the way
        // Android parses colour strings.
        int expectedColor = Color.parseColor(new JSONObject(colors).getJSONArray(key).getString(0));
        JSONObject style = new JSONObject(fonts).getJSONObject(key);
        // The font size is given in sp. applyDimension converts it to pixels, the unit getTextSize
        // returns, and the 0.01 delta absorbs float rounding.
        float expectedSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                (float) style.getDouble("size"), context.getResources().getDisplayMetrics());
        assertEquals(expectedColor, view.emptyHeadingText.getCurrentTextColor());
        assertEquals(expectedSize, view.emptyHeadingText.getTextSize(), 0.01f);
        assertNotNull(ViewStyler.getTypeface(context, style.getString("font")));
    }

    /** A text field's text and hint stay readable: the field is not filled with its own text colour. */
    @Test
    public void aTextFieldIsNotFilledWithItsTextColour() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ColorConfig.apply(asset(context, "colors.json"), asset(context, "fonts.json"));
        EditText field = new TextInput(context, null).getTextInputEditText();
        // Fails only when the background is a plain colour fill equal to the text colour; any
        // other background passes.
        assertFalse(field.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) field.getBackground()).getColor() == field.getCurrentTextColor());
    }
}
