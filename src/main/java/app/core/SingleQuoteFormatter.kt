/*
 * Wraps a string in single quotes without escaping, so abc becomes 'abc'.
 */
package app.core

object SingleQuoteFormatter : (String) -> String {
    override fun invoke(s: String): String {
        return "'" + s + "'"
    }
}
