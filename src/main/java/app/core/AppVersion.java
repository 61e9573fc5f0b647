/*
 * Holds version numbers in a copied array; VERSION is 1.0.3, and the static block builds an empty
 * version.
 */
package app.core;

import java.util.Arrays;

public final class AppVersion extends VersionBase {
    public static final AppVersion VERSION = new AppVersion(1, 0, 3);

    public AppVersion(int... release) {
        super(Arrays.copyOf(release, release.length));
    }

    static {
        new AppVersion();
    }

}
