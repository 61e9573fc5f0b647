package app.core

import com.google.firebase.FirebaseApp
import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.db.entities.UserActivityEntity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Wraps a single dependency. Which members can be used depends on the
 * constructor the instance was created with.
 */
class AppResetTask(@JvmField val dependency: Any?) : Task, GraphSearch.Neighbors, InstanceProvider {

    /**
     * Instances built here can only use run(); every other member casts the dependency to a
     * different type and throws ClassCastException on this one.
     */
    constructor(crashReporter: CrashReporter) : this(crashReporter as Any?)

    constructor(serviceLocator: ApplicationHolder) : this(serviceLocator as Any?)

    /**
     * Works only when the dependency is a FirebaseAppHolder; otherwise the cast throws.
     */
    override fun get(): Any? {
        val app = (dependency as FirebaseAppHolder).app as FirebaseApp
        return FirebaseAppComponent.create(app)
    }

    override fun run() {
        val serviceLocator = dependency as ApplicationHolder
        val locationTracker: LocationTracker = serviceLocator.locationTracker()

        // A failed removal is ignored so the rest of the reset still runs.
        try {
            // Clear any previously cached location
            locationTracker.prefs.remove("key_last_location")
        } catch (e: Exception) {
            // Ignored
        }

        // Get the TaskScheduler instance
        val taskScheduler: TaskScheduler = serviceLocator.taskScheduler()

        // Stop all scheduled tasks and reschedule them
        taskScheduler.rescheduleAllTasks(true)
        val tasks = taskScheduler.taskRepository.all()
        // Each stored task is cancelled before it is run again, so it does not end up with two
        // pending executions.
        for (task in tasks) {
            taskScheduler.executor.cancelTask(task) // Cancel the execution
            taskScheduler.executor.runTask(task) // Reschedule the task
        }

        // Clear the repositories for completed and sent tasks
        taskScheduler.completedTasksRepository.clear()
        taskScheduler.sentResultsRepository.clear()

        // Reset task event triggers
        taskScheduler.triggerRegistry.reset()

        // Unregister all registered BroadcastReceivers
        val receiverRegistry = serviceLocator.receiverRegistry()
        // The registry lock is held for the whole loop, so registrations cannot change while they
        // are being unregistered.
        synchronized(receiverRegistry.lock) {
            for (registration in receiverRegistry.registrations) {
                val receiver = registration.receiver
                // IllegalArgumentException means the receiver is no longer registered; it is
                // skipped and the loop continues.
                try {
                    receiverRegistry.context.applicationContext.unregisterReceiver(receiver)
                } catch (e: IllegalArgumentException) {
                    e.toString()
                }
            }
        }

        // Clear the stored registration
        serviceLocator.registrationStore().clear()
        serviceLocator.preferences().remove("registration_key")

        // Every known device is sent a DeviceStateEvent with the flag set to true.
        serviceLocator.deviceIdentities().devices.values.forEach {
            it.channel.send(DeviceStateEvent(true, it))
        }
    }

    /**
     * Returns the static scopes of the class supertypes of [current].
     */
    override fun neighbors(current: Any?): Iterable<*> {
        // Supertypes whose original declaration is not a ClassSymbol, or that have no scope, are
        // left out of the result.
        val supertypes = (current as ClassSymbol).typeConstructor.supertypes
        val scopes = dependency as StaticScopeProvider
        return supertypes.mapNotNull { supertype ->
            val classSymbol = supertype.typeConstructor.declaration?.original as? ClassSymbol
            classSymbol?.let { scopes.scopeFor(it) }
        }
    }

    fun saveActivities(activities: ArrayList<UserActivityEntity>, puidSupplier: PuidSupplier): Boolean {
        val activityStore = dependency as UserActivityStore
        // A failed puid update is only logged; the inserts below still happen.
        try {
            val puid = puidSupplier.puid()
            if (puid != null) {
                activityStore.database().userActivityDao().updatePuid(puid)
            }
        } catch (e: Exception) {
            Logger.warning(
                "AndroidUserActivityEntityGenerator",
                "AndroidUserActivityEntityGenerator.updatePuidIfNotNull(..) | caught exception: $e"
            )
        }
        // An empty list returns false even though nothing failed.
        if (activities.isEmpty()) return false
        val entities = activities.toTypedArray()
        val saveIds = activityStore.database().userActivityDao().insert(*entities)
        // Negative ids mark rows that were not inserted
        val notSaved = saveIds.filter { it < 0L }
        if (notSaved.isEmpty()) {
            Logger.debug("AndroidUserActivityEntityGenerator", "Saved ${entities.map { it.toString() }} event to DB.")
        } else {
            Logger.warning("AndroidUserActivityEntityGenerator", "Error saving ${entities.map { it.toString() }} to DB!")
        }
        // True only when every row got a non-negative id.
        return notSaved.isEmpty()
    }

    fun parseServerLocations(array: JSONArray): ArrayList<ServerLocation> {
        return try {
            val list = ArrayList<ServerLocation>()
            val length = array.length()
            // One malformed entry discards the whole list, so callers get either every location or
            // none.
            for (i in 0 until length) {
                val jsonObject = array.getJSONObject(i)
                val latitude = jsonObject.getDouble("latitude")
                val longitude = jsonObject.getDouble("longitude")
                val server = jsonObject.getString("server")
                list.add(ServerLocation(server, latitude, longitude))
            }
            list
        } catch (e: JSONException) {
            ArrayList()
        }
    }

    fun serverLocationsToJson(list: ArrayList<ServerLocation>): JSONArray {
        // org.json rejects NaN and infinite coordinates; one such value makes the result an empty
        // array.
        return try {
            val array = JSONArray()
            for (location in list) {
                val jsonObject = JSONObject()
                jsonObject.put("latitude", location.latitude)
                jsonObject.put("longitude", location.longitude)
                jsonObject.put("server", location.server)
                array.put(jsonObject)
            }
            array
        } catch (e: JSONException) {
            JSONArray()
        }
    }
}
