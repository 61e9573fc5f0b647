package app.core;

/**
 * Called before the content-triggered jobs are built. The platform JobInfo API used here needs no
 * setup, so there is nothing to prepare.
 */
public final class JobApiSupport {

    public static void prepare() {
    }
}
