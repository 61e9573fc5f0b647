/*
 * Static helper that configures a RemoteInput.Builder so the user cannot edit suggested choices
 * before sending.
 */
package app.core;

import android.app.RemoteInput;

public final class RemoteInputHelper {

    public static final class RemoteInputBuilderHelper {
        public static void disableEditChoicesBeforeSending(RemoteInput.Builder builder) {
            builder.setEditChoicesBeforeSending(RemoteInput.EDIT_CHOICES_BEFORE_SENDING_DISABLED);
        }
    }
}
