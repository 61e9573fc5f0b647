package app.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;

public final class NetworkStateReader2 {
    public final CellOptions cellOptions;
    public final WifiManager wifiManager;
    public final ConnectivityManager connectivityManager;
    public final PhoneStateReader phoneStateReader;
    public final PermissionChecker2 permissionChecker;
    public final DotPathSeparator ipV4Obfuscator;
    public final ColonSeparator ipV6Obfuscator;
    public final WifiStatusReader diagnosticsSink;
    public final PrivacyConfig privacyConfig;

    public NetworkStateReader2(CellOptions cellOptions,
                        WifiManager wifiManager,
                        ConnectivityManager connectivityManager,
                        PhoneStateReader phoneStateReader,
                        PermissionChecker2 permissionChecker,
                        DotPathSeparator ipV4Obfuscator,
                        ColonSeparator ipV6Obfuscator,
                        WifiStatusReader diagnosticsSink,
                        PrivacyConfig privacyConfig) {
        Preconditions.checkParameterIsNotNull(ipV4Obfuscator, "ipV4Obfuscator");
        Preconditions.checkParameterIsNotNull(ipV6Obfuscator, "ipV6Obfuscator");

        this.cellOptions = cellOptions;
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
        this.phoneStateReader = phoneStateReader;
        this.permissionChecker = permissionChecker;
        this.ipV4Obfuscator = ipV4Obfuscator;
        this.ipV6Obfuscator = ipV6Obfuscator;
        this.diagnosticsSink = diagnosticsSink;
        this.privacyConfig = privacyConfig;
    }

    /**
     * Gives the enum ordinal of the active network's detailed state, or null when there is no
     * active network or no detailed state; getConnectionState compares it with the ordinal of
     * CONNECTED.
     */
    public Integer getDetailedStateOrdinal() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        Integer result = null;

        if (networkInfo != null) {
            NetworkInfo.DetailedState d = networkInfo.getDetailedState();

            if (d != null) {
                result = d.ordinal();
            }
        }

        return result;
    }

    @SuppressLint("NewApi")
    public ArrayList<String> getDnsServerAddresses() {
        // Without the network-state permission the method returns null at once, the same value it
        // gives when no resolver survives filtering.
        if (!permissionChecker.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return null;
        }

        ArrayList<String> dnsServers = null;
        ArrayList<InetAddress> addresses = new ArrayList<>();

        // Every known network is scanned, not only the active one, so resolvers from several
        // matching networks are appended in order and duplicates are kept.
        for (final Network network : connectivityManager.getAllNetworks()) {
            final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

            if (networkCapabilities != null) {
                // The active network's legacy type picks the filter, not the type of this network.
                // With Wi-Fi or WiMAX active, only Wi-Fi transports are read; with any mobile type
                // active, only cellular ones. In every other case, including -1 for no active
                // network, nothing is added. A kept network also needs internet capability and
                // non-null link properties.
                switch (getActiveNetworkType()) {
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX:
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);

                                if (linkProperties != null) {
                                    addresses.addAll(linkProperties.getDnsServers());
                                }
                            }
                        }

                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);

                                if (linkProperties != null) {
                                    addresses.addAll(linkProperties.getDnsServers());
                                }
                            }
                        }
                }
            }
        }

        for (final InetAddress ip : addresses) {
            String ip2 = null;

            // Private and link-local resolvers are skipped
            if (!ip.isSiteLocalAddress() && !ip.isLinkLocalAddress()) {
                if (privacyConfig.config.network.flags.obfuscateIpAddresses) {
                    if (ip instanceof Inet4Address) {
                        final String ip4 = ((Inet4Address) ip).getHostAddress();
                        ip2 = ipV4Obfuscator.obfuscate(ip4);
                    } else if (ip instanceof Inet6Address) {
                        final String ip6 = ((Inet6Address) ip).getHostAddress();
                        ip2 = ipV6Obfuscator.obfuscate(ip6);
                    } else {
                        ip2 = ip.getHostAddress();
                    }
                } else {
                    ip2 = ip.getHostAddress();
                }
            }

            // ip2 stays null for skipped addresses, so only reported ones reach the list, which is
            // created on the first add.
            if (ip2 != null) {
                if (dnsServers == null) {
                    dnsServers = new ArrayList<>();
                }

                dnsServers.add(ip2);
            }
        }

        // Callers get either at least one address or null, never an empty list.
        if ((dnsServers == null) || dnsServers.isEmpty()) {
            dnsServers = null;
        }

        return dnsServers;
    }

    /**
     * Gives the legacy ConnectivityManager type constant of the active network, or -1 when none is
     * active; getDnsServerAddresses calls this once for each scanned network.
     */
    public int getActiveNetworkType() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        int result = -1;

        if (networkInfo != null) {
            result = networkInfo.getType();
        }

        return result;
    }

    /**
     * Three-valued: null when there is no active network, otherwise the connected flag of the
     * active NetworkInfo.
     */
    public Boolean isNetworkConnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        Boolean result = null;

        if (networkInfo != null) {
            result = networkInfo.isConnected();
        }

        return result;
    }

    /**
     * transport is a NetworkCapabilities transport constant used only on the capabilities path,
     * and type is a ConnectivityManager type used only on the NetworkInfo path. For example, with
     * capabilities in use and Wi-Fi active, asking for the Wi-Fi transport with both privacy flags
     * off gives CONNECTED, and asking for cellular gives DISCONNECTED.
     */
    @SuppressLint("NewApi")
    public ConnectionState getConnectionState(final int transport, final int type) {
        boolean result = false;
        ConnectionState cs = ConnectionState.DISCONNECTED;

        if (cellOptions.useNetworkCapabilities()) {
            NetworkCapabilities networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

            // When the active network has null capabilities its state cannot be judged, so the
            // result is UNKNOWN rather than DISCONNECTED.
            if (networkCapabilities != null) {
                result = networkCapabilities.hasTransport(transport);

                if (result) {
                    // When this flag is on, a transport match is not enough: the active network
                    // must also be connected, and its detailed state must be CONNECTED, so a
                    // network that is still connecting stays DISCONNECTED.
                    if (privacyConfig.config.network.flags.checkDetailedState) {
                        result = Preconditions.areEqual(isNetworkConnected(), Boolean.TRUE);

                        if (result) {
                            Integer n1 = getDetailedStateOrdinal();
                            int n2 = NetworkInfo.DetailedState.CONNECTED.ordinal();
                            result = n1 != null && n1 == n2;
                        }
                    }

                    // Validation is checked only after the earlier tests pass, and only when the
                    // flag, cellOptions and the network-state permission all allow it; otherwise
                    // the earlier result stands.
                    if (result
                            && privacyConfig.config.network.flags.checkValidated
                            && cellOptions.canCheckValidation()
                            && permissionChecker.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
                        final NetworkCapabilities nc =
                                connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

                        // Capabilities are fetched again for the active network; if this gives
                        // null, null is compared with TRUE in place of the validated flag.
                        result = Preconditions.areEqual((nc != null) ? nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) : null, Boolean.TRUE);
                    }

                    if (result) {
                        cs = ConnectionState.CONNECTED;
                    }
                }
            } else {
                cs = ConnectionState.UNKNOWN;
            }
        } else {
            // This path needs the active network's legacy type to equal type and the network to be
            // connected; no privacy flag or permission check applies, and no active network gives
            // UNKNOWN.
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                result = (networkInfo.getType() == type) && networkInfo.isConnected();
                networkInfo.getType();
                networkInfo.isConnected();
                cs = result ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
            } else {
                cs = ConnectionState.UNKNOWN;
            }
        }

        return cs;
    }
}
