/*
 * Declares a single method that returns an AdRequestInfo.
 */
package app.core;

public interface ResultSource
{
    AdRequestInfo getResult();
}
