package draritec.crochet.projects;

/**
 * The colours an adapter's items are drawn with.
 */
public class Palette {

    /**
     * Stays 0, a fully transparent colour, until setAccentColor is called.
     */
    int accentColor;

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }
}
