package draritec.crochet.projects;

/**
 * The app-wide accent colour; 0 means none is set and the theme's colour is used.
 */
public final class ThemeAccent {

    /**
     * This holds an ARGB int, so 0 (fully transparent black) cannot be chosen as an accent.
     */
    public static int color = 0;

    private ThemeAccent() {
    }
}
