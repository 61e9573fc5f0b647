/*
 * A single-method interface, so a lambda can take each line.
 */
package co.valvilio.core.io;

/** Told each line a StreamGobbler reads. */
public interface IOnLineListener {
    void onLine(String line);
}
