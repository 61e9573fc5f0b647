/*
 * A message carrying two mutable, publicly assignable strings, label and text.
 */
package app.core;

public final class PairLabel extends BaseMessage {
    public String label;
    public String text;
}
