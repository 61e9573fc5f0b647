/*
 * Declares an empty abstract base type that has no members.
 */
package app.core;

public abstract class AbstractStub {}
