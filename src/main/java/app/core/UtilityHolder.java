/*
 * Empty public class with no members; instances carry no state.
 */
package app.core;

public class UtilityHolder
{
}
