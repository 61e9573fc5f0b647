/*
 * Keeps a number starting at one and a text starting at "0"; the text is read under the instance
 * lock.
 */
package app.core;

import java.math.BigInteger;

public final class TextHolder {
    public BigInteger number = BigInteger.ONE;
    public String text = "0";

    public final synchronized String getText() {
        return this.text;
    }
}
