/*
 * Callback interface that receives two strings together in one onPair call.
 */
package app.core;

public interface StringPairListener {
    void onPair(String first, String second);
}
