package app.cabin.dialog;

import android.graphics.Color;

import com.travel.app.core.theme.ThemeRegistry;

import java.util.List;

public final class ColorUtil {
   // First configured value for the theme key, or 0 when none is set
   public static final int resolveColor(String color) {
      List<String> themeFile = ThemeRegistry.instance.getColorValues(color);
      int resolved;
      if (!themeFile.isEmpty()) {
         // Color.parseColor throws IllegalArgumentException for a malformed value, such as one
         // missing the leading '#'.
         resolved = Color.parseColor(themeFile.get(0));
      } else {
         resolved = 0;
      }

      return resolved;
   }
}
