/*
 * Extends Serializable, so every stored item's non-transient fields must be serializable too.
 */
package co.valvilio.core.io;

import java.io.Serializable;

/** An item kept in a restricted folder: it is stored under its timestamp until it is no longer valid. */
public interface IRestrictedFolderItem extends Serializable {
    long getItemTimestamp();

    boolean isValid();
}
