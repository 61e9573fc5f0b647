/*
 * Fans platform default-network events out to four listener lists. onAvailable and onLost both go
 * through notifyListeners, which calls every availableListeners entry with the network and then
 * every lostListeners entry with no arguments. Capability and blocked-status changes reach only
 * their own lists. Each add and remove runs synchronized on the registry and then on the list it
 * changes, and isIdle decides when the one networkCallback is registered or unregistered. Both
 * steps need ACCESS_NETWORK_STATE and discard exceptions, so a missing permission leaves listeners
 * in their lists with no events arriving.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Registers the default network callback while at least one listener is attached
 * and unregisters it once all listener lists are empty again.
 */
public final class NetworkCallbackRegistry implements PhoneStateReader {
    public final ConnectivityManager connectivityManager;
    public final PermissionChecker2 permissionChecker;
    /**
     * Unregistering needs this same instance, so it is created once and kept final.
     */
    public final ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Notified on both available and lost events, with the network.
     */
    public final ArrayList<NetworkListener> availableListeners;
    /**
     * Notified on both available and lost events, without the network.
     */
    public final ArrayList<ConnectivityListener> lostListeners;
    public final ArrayList<BlockedStatusListener> blockedListeners;
    public final ArrayList<CapabilitiesListener> capabilityListeners;

    public NetworkCallbackRegistry(ConnectivityManager connectivityManager, PermissionChecker2 permissionChecker) {
        this.connectivityManager = connectivityManager;
        this.permissionChecker = permissionChecker;
        this.capabilityListeners = new ArrayList<>();
        this.availableListeners = new ArrayList<>();
        this.lostListeners = new ArrayList<>();
        this.blockedListeners = new ArrayList<>();
        // Built eagerly but registered only when the first listener arrives.
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public final void onAvailable(Network network) {
                // A null network throws here before super or any listener runs.
                Intrinsics.checkNotNull(network, "network");
                super.onAvailable(network);
                // onAvailable and onLost share this path, so both lists get identical calls for
                // either event.
                notifyListeners(network, true);
            }

            @Override
            public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                Intrinsics.checkNotNull(network, "network");
                Intrinsics.checkNotNull(networkCapabilities, "networkCapabilities");
                super.onCapabilitiesChanged(network, networkCapabilities);
                NetworkCallbackRegistry registry = NetworkCallbackRegistry.this;
                // Listeners run while this list's lock is held, so add and remove calls on the
                // same list from other threads wait until the loop ends.
                synchronized (registry.capabilityListeners) {
                    Iterator it = registry.capabilityListeners.iterator();
                    while (it.hasNext()) {
                        ((CapabilitiesListener) it.next()).onCapabilitiesChanged(network, networkCapabilities);
                    }
                    app.core.UnitValue unit = UnitValue.INSTANCE;
                }
            }

            @Override
            public final void onBlockedStatusChanged(Network network, boolean blocked) {
                Intrinsics.checkNotNull(network, "network");
                super.onBlockedStatusChanged(network, blocked);
                Objects.toString(network);
                NetworkCallbackRegistry registry = NetworkCallbackRegistry.this;
                synchronized (registry.blockedListeners) {
                    Iterator it = registry.blockedListeners.iterator();
                    while (it.hasNext()) {
                        ((BlockedStatusListener) it.next()).onBlockedStatusChanged(blocked);
                    }
                    app.core.UnitValue unit = UnitValue.INSTANCE;
                }
            }

            @Override
            public final void onLost(Network network) {
                Intrinsics.checkNotNull(network, "network");
                super.onLost(network);
                notifyListeners(network, false);
            }

            // The two lists are walked one after the other, each under its own lock, and neither
            // lock is held while the other list runs.
            public final void notifyListeners(Network network, boolean available) {
                NetworkCallbackRegistry registry = NetworkCallbackRegistry.this;
                synchronized (registry.availableListeners) {
                    Iterator it = registry.availableListeners.iterator();
                    while (it.hasNext()) {
                        ((NetworkListener) it.next()).onNetworkChanged(network);
                    }
                    app.core.UnitValue unit = UnitValue.INSTANCE;
                }
                NetworkCallbackRegistry outer = NetworkCallbackRegistry.this;
                synchronized (outer.lostListeners) {
                    Iterator it2 = outer.lostListeners.iterator();
                    while (it2.hasNext()) {
                        ((ConnectivityListener) it2.next()).onConnectivityChanged();
                    }
                    app.core.UnitValue unit = UnitValue.INSTANCE;
                }
            }
        };
    }

    /**
     * Without the permission nothing is registered and no error is raised, and any exception from
     * the platform call is discarded.
     */
    public final void registerCallback() {
        if (this.permissionChecker.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            try {
                this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses the same permission check as registerCallback, and any exception from the platform call
     * is discarded.
     */
    public final void unregisterCallback() {
        if (this.permissionChecker.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            try {
                this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final synchronized void addAvailableListener(NetworkListener listener) {
        // Locks are taken in this order: registry monitor, then this list, then, inside isIdle,
        // the capability, available, lost and blocked lists.
        Object lock = this.availableListeners;
        synchronized (lock) {
            // A listener already present, by equals, is ignored, so adding it twice neither
            // duplicates it nor registers again.
            if (!this.availableListeners.contains(listener)) {
                // isIdle is checked before the add, so registration happens only on the move from
                // no listeners at all to one. With all lists empty, adding A registers; adding B
                // to lostListeners afterwards does not.
                if (isIdle()) {
                    registerCallback();
                }
                this.availableListeners.add(listener);
            }
            app.core.UnitValue unit = UnitValue.INSTANCE;
        }
    }

    @Override
    public final synchronized void addLostListener(ConnectivityWatcher listener) {
        // Follows addAvailableListener's contains, isIdle and add sequence, applied to
        // lostListeners.
        Object lock = this.lostListeners;
        synchronized (lock) {
            if (!this.lostListeners.contains(listener)) {
                if (isIdle()) {
                    registerCallback();
                }
                this.lostListeners.add(listener);
            }
            app.core.UnitValue unit = UnitValue.INSTANCE;
        }
    }

    @Override
    public final synchronized void addBlockedListener(BlockedStatusWatcher listener) {
        // Follows addAvailableListener's contains, isIdle and add sequence, applied to
        // blockedListeners.
        Object lock = this.blockedListeners;
        synchronized (lock) {
            if (!this.blockedListeners.contains(listener)) {
                if (isIdle()) {
                    registerCallback();
                }
                this.blockedListeners.add(listener);
            }
            app.core.UnitValue unit = UnitValue.INSTANCE;
        }
    }

    @Override
    public final synchronized void removeAvailableListener(NetworkListener listener) {
        Object lock = this.availableListeners;
        synchronized (lock) {
            // Idle state is sampled before and after the removal, and only a change from busy to
            // idle unregisters. With A as the only listener anywhere, removing it flips false to
            // true and unregisters. Removing an absent listener changes nothing, and when already
            // idle no second unregister is attempted.
            boolean isIdle = isIdle();
            this.availableListeners.remove(listener);
            int i = 0;
            if (isIdle() != isIdle) {
                i = 1;
            }
            if (isIdle() && i != 0) {
                unregisterCallback();
            }
            app.core.UnitValue unit = UnitValue.INSTANCE;
        }
    }

    @Override
    public final synchronized void removeLostListener(ConnectivityWatcher listener) {
        // Uses removeAvailableListener's before-and-after isIdle test, applied to lostListeners.
        Object lock = this.lostListeners;
        synchronized (lock) {
            boolean isIdle = isIdle();
            this.lostListeners.remove(listener);
            int i = 0;
            if (isIdle() != isIdle) {
                i = 1;
            }
            if (isIdle() && i != 0) {
                unregisterCallback();
            }
            app.core.UnitValue unit = UnitValue.INSTANCE;
        }
    }

    @Override
    public final synchronized void addCapabilityListener(CapabilitiesListener listener) {
        // Follows addAvailableListener's contains, isIdle and add sequence, applied to
        // capabilityListeners.
        Object lock = this.capabilityListeners;
        synchronized (lock) {
            if (!this.capabilityListeners.contains(listener)) {
                if (isIdle()) {
                    registerCallback();
                }
                this.capabilityListeners.add(listener);
            }
            app.core.UnitValue unit = UnitValue.INSTANCE;
        }
    }

    /**
     * Returns true when all four listener lists are empty.
     */
    public final boolean isIdle() {
        // Each list is locked only while it is read, so the answer holds only while callers also
        // hold the registry monitor, as every add and remove does.
        boolean noCapabilityListeners;
        synchronized (this.capabilityListeners) {
            noCapabilityListeners = this.capabilityListeners.isEmpty();
            app.core.UnitValue unit = UnitValue.INSTANCE;
        }
        boolean noAvailableListeners;
        synchronized (this.availableListeners) {
            // The && short-circuits: once a list is non-empty, the later isEmpty calls are
            // skipped, though their locks are still taken.
            noAvailableListeners = noCapabilityListeners && this.availableListeners.isEmpty();
        }
        boolean noLostListeners;
        synchronized (this.lostListeners) {
            noLostListeners = noAvailableListeners && this.lostListeners.isEmpty();
        }
        synchronized (this.blockedListeners) {
            return noLostListeners && this.blockedListeners.isEmpty();
        }
    }

    @Override
    public final synchronized void removeCapabilityListener(CapabilitiesListener listener) {
        // Uses removeAvailableListener's before-and-after isIdle test, applied to
        // capabilityListeners.
        Object lock = this.capabilityListeners;
        synchronized (lock) {
            boolean isIdle = isIdle();
            this.capabilityListeners.remove(listener);
            int i = 0;
            if (isIdle() != isIdle) {
                i = 1;
            }
            if (isIdle() && i != 0) {
                unregisterCallback();
            }
            app.core.UnitValue unit = UnitValue.INSTANCE;
        }
    }

    @Override
    public final synchronized void removeBlockedListener(BlockedStatusWatcher listener) {
        // Uses removeAvailableListener's before-and-after isIdle test, applied to
        // blockedListeners.
        Object lock = this.blockedListeners;
        synchronized (lock) {
            boolean isIdle = isIdle();
            this.blockedListeners.remove(listener);
            int i = 0;
            if (isIdle() != isIdle) {
                i = 1;
            }
            if (isIdle() && i != 0) {
                unregisterCallback();
            }
            app.core.UnitValue unit = UnitValue.INSTANCE;
        }
    }
}
