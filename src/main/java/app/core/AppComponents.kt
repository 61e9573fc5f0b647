/*
 * Holds the location SDK's shared objects in one singleton that every other part reaches through
 * static accessors. init must run before anything that reads context: lcsDatabase, database() and
 * sdkPreferences() all use it and throw UninitializedPropertyAccessException before init, while
 * storage returns null instead. The worker thread and the Room database are created lazily on
 * first use and then reused.
 */
package app.core

import android.app.PendingIntent
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import androidx.room.Room
import com.sonyericsson.digitalclockwidget2.lu.db.LcsDatabase
import com.sonyericsson.digitalclockwidget2.lu.facade.ClientLocationsAPI
import com.sonyericsson.digitalclockwidget2.lu.facade.LocationNotifier
import com.sonyericsson.digitalclockwidget2.lu.facade.VisitsNotifier

/**
 * The location SDK's shared objects: its context, event bus, dispatcher thread, settings, Room
 * database and the notifiers registered through ClientLocationsAPI.
 */
object AppComponents {
    @JvmField
    val eventBus = BroadcastDispatcher()

    @JvmField
    val notificationConfig = NotificationConfig()

    /**
     * Set only by init, to the application context, so this long-lived singleton does not hold on
     * to an Activity.
     */
    @JvmStatic
    lateinit var context: Context

    /** The SDK's storage; null until init has given the SDK its context. */
    @JvmStatic
    val storage: PreferencesHolder?
        get() = if (::context.isInitialized) sdkPreferences() else null

    /** The SDK's services, reached through get(). */
    @JvmField
    val service = Services()

    /** Event types of the last registerListener call. */
    @JvmField
    var registeredEventTypes: ArrayList<ClientLocationsAPI.EventType> = ArrayList()

    /**
     * Null until a notifier is set, so readers must check before use.
     */
    @JvmField
    var locationNotifier: LocationNotifier? = null

    @JvmField
    var visitsNotifier: VisitsNotifier? = null

    /**
     * Created on the first dispatcher() call: one started HandlerThread named "LcsDispatcher"
     * backs the Handler, so all posted tasks run in order on that single thread. Kotlin's lazy is
     * synchronized by default, so concurrent first calls still share one thread.
     */
    private val dispatcherHandler by lazy {
        val thread = HandlerThread("LcsDispatcher")
        thread.start()
        Handler(thread.looper)
    }

    /**
     * Built on first use, so it needs init first; the builder does not call
     * allowMainThreadQueries, so Room rejects its queries on the main thread.
     */
    private val lcsDatabase by lazy {
        Room.databaseBuilder(context, LcsDatabase::class.java, "lcs_database").build()
    }

    @JvmStatic
    fun get(): AppComponents = this

    @JvmStatic
    fun init(context: Context) {
        // Keeps only the application context, whatever context the caller passes.
        this.context = context.applicationContext
    }

    /** The SDK's single worker thread. */
    @JvmStatic
    fun dispatcher(): Handler = dispatcherHandler

    /** The SDK's settings. */
    @JvmStatic
    fun database(): PreferencesHolder = PreferencesHolder(context)

    /**
     * Makes a new PreferencesHolder on every call, like database(); both need init to have run.
     */
    @JvmStatic
    fun sdkPreferences(): PreferencesHolder = PreferencesHolder(context)

    @JvmStatic
    internal fun lcsDatabase(): LcsDatabase = lcsDatabase

    class Services {
        /** Starts the SDK's foreground location service. */
        @JvmField
        val foreground = ForegroundServiceStarter()
    }

    /**
     * Icon and tap action for the foreground notification; they start as 0 and null until a caller
     * sets them.
     */
    class NotificationConfig {
        @JvmField
        var iconResource: Int = 0

        @JvmField
        var tapCallback: ((Context) -> Unit)? = null

        @JvmField
        var tapPendingIntent: PendingIntent? = null
    }
}
