package F.anim;

/**
 * A timed effect: start, then progress values from 0 to 1, then finish.
 */
public interface Animation {
    void start();

    void setProgress(double progress);

    /**
     * Ends the effect after the last setProgress call.
     */
    void finish();

    /**
     * Preferred running time in milliseconds.
     */
    long getDuration();
}
