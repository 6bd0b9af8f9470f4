package draritec.crochet.projects;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads values from the current theme.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * Returns the colour the theme gives the attribute, or 0 when the theme does not set it.
     */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs follows references to the final value, and a theme colour of 0 cannot be
        // told apart from an unset one.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.data;
    }
}
