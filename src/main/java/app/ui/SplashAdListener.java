package app.ui;

/**
 * Told when the app-open ad flow is over (shown and closed, failed, or no ad to show).
 */
public interface SplashAdListener {
    /**
     * Called when the flow ends, whichever of those outcomes it had.
     */
    void onAdComplete();
}
