/*
 * AndroidAnnotations-style subclass of MainApplication, registered in the manifest. It keeps the
 * running instance for the `_` classes, which set their mApp from getInstance().
 */
package com.norvaro.performanceIndicators.app;

public final class MainApplication_
    extends MainApplication
{

    private static MainApplication INSTANCE_;

    public static MainApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        super.onCreate();
    }

}
