/*
 * Describes a test on a playback state together with readable text about it.
 */
package app.core;

public interface PlaybackCondition {

    boolean isSatisfied(PlaybackState playbackState);

    String getDescription();

    String describeFailure(PlaybackState playbackState);

    final class ConditionUtils {

        /**
         * Returns null when the condition holds; otherwise it returns the general description, not
         * the state-specific text from describeFailure.
         */
        public static String getFailureDescription(PlaybackCondition playbackCondition, PlaybackState playbackState) {
            if (playbackCondition.isSatisfied(playbackState)) {
                return null;
            }
            return playbackCondition.getDescription();
        }
    }
}
