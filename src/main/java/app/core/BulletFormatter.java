/*
 * Returns a fresh StringBuilder each call, so callers can keep appending without touching a shared
 * buffer.
 */
package app.core;

public final class BulletFormatter {

    /** The text followed by the bullet, ready for the bullet's item to be appended. */
    public static StringBuilder appendBullet(String text, String bullet) {
        return new StringBuilder(text).append(bullet);
    }
}
