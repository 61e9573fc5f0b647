/*
 * Final subclass of MessageSink that declares no members of its own.
 */
package app.core;

public final class DefaultWrapper2 extends MessageSink {
}
