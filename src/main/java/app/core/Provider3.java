/*
 * Lets a holder defer creating or looking up a T until it calls get.
 */
package app.core;

/**
 * Hands out an instance of T on each get; the factories hold their collaborators as these.
 */
public interface Provider3<T> {
    T get();
}
