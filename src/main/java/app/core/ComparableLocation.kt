package app.core

/**
 * A stored fix that SpeedTracker compares with a new Location: its time, place and accuracy.
 */
interface ComparableLocation {
    val accuracy: Float
    val latitude: Double
    val longitude: Double
    val timestamp: Long
}
