/*
 * Continues the splash flow by calling the activity's proceed method once the splash ad reports
 * completion.
 */
package app.ui;

import com.fenvirix.fishrecipes.SplashActivity;

public final class SplashNavigator implements SplashAdListener {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onAdComplete() {
        this.activity.proceed();
    }
}
