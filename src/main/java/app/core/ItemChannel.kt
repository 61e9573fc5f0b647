/*
 * Declares a Channel subclass carrying ChannelItem values, adding no members of its own.
 */
package app.core

internal class ItemChannel : Channel<ChannelItem>() {
}
