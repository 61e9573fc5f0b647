/*
 * Declares a single accessor through which implementers supply a Report.
 */
package app.core;

public interface ReportProvider {
    Report getReport();
}
