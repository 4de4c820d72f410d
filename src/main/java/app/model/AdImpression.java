package app.model;

/**
 * How often one network's ad of one format was shown.
 */
public class AdImpression {
    public String format;
    public String network;
    /**
     * Counted per format and network pair; AppState keeps these in a plain list.
     */
    public int count;
}
