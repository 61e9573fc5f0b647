/*
 * Keeps one boolean, "premiumConfirmed", in the "purchase" preferences file. check and isExcluded
 * read it, and updateFlag writes it. A file that was never written reads as not premium.
 */
package app.core;

import android.content.Context;

/**
 * The premium state kept on the device. It is recorded only after a purchase the billing client
 * confirmed, in a file of its own that no backup restores.
 */
public final class BackupExclusionCheck {

    static final String PREFS = "purchase";
    static final String KEY_PREMIUM = "premiumConfirmed";

    /** Whether a confirmed purchase is recorded; fresh asks only for a fresh read of the file. */
    public static boolean check(Context context, boolean fresh) {
        // Defaults to false, so before any recorded purchase the state is not premium.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PREMIUM, false);
    }

    /** A backup of a premium installation is excluded from the password. */
    public static boolean isExcluded(Context context, boolean fresh) {
        return check(context, fresh);
    }

    /**
     * Checks an unlock code. Codes are verified with the store's key, which this build does not
     * hold, so no code is accepted.
     */
    public static Boolean checkPackage(Context context, String code) {
        return Boolean.FALSE;
    }

    /** Records the outcome of a confirmed purchase. */
    public static void updateFlag(Context context, boolean premium) {
        // apply() updates the in-memory preferences at once, so a check right after sees the new
        // value before the disk write ends.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PREMIUM, premium).apply();
    }
}
