package app.core

import o.SessionIdProvider

/** The current session's id source together with the last location kept. */
class SessionLocations(val locationCache: LastLocationStore, val sessionIdProvider: SessionIdProvider)
