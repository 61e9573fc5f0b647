package app.core

/**
 * The last location the SDK kept in its settings ("last_loc_lat", "last_loc_lon", "last_loc_time").
 */
class LocationCache(val preferences: PreferencesHolder)
