/*
 * Decides whether a task meets one network condition by reading the current cellular state through
 * the connectivity provider each time matches is called. The constructor fixes the network type to
 * test and derives the action state from it once, so createAction never reads the network. Each
 * connected case compares the current generation with one value, and its disconnected twin returns
 * the exact negation.
 */
package app.core;

public final class NetworkCondition extends TriggerRule {
    public final NetworkType networkType;
    public final ConnectivityProvider connectivitySource;
    public final AppState triggerType;

    public NetworkCondition(NetworkType networkType, ConnectivityProvider dataSource) {
        super(checkDataSource(dataSource));

        this.networkType = networkType;
        this.connectivitySource = dataSource;
        // networkType must be non-null here, since getAppState is called on it, so a null type
        // fails construction.
        this.triggerType = networkType.getAppState();
    }

    // The parameter check has to run before the superclass constructor.
    private static ConnectivityProvider checkDataSource(ConnectivityProvider dataSource) {
        Preconditions.checkNotNull(dataSource, "dataSource");
        return dataSource;
    }

    @Override
    public AppState createAction() {
        return triggerType;
    }

    @Override
    public boolean matches(Task4 event) {
        Preconditions.checkNotNull(event, "task");

        // Every case reads the network type afresh, so two calls can give different answers as
        // conditions change.
        switch (networkType) {
            case TWO_G_CONNECTED: {
                CellularMonitor cellular = connectivitySource.cellular;
                // Example: if getGeneration maps the current network type to THREE_G,
                // TWO_G_CONNECTED is false and TWO_G_DISCONNECTED is true.
                return cellular.telephony.getGeneration(cellular.getNetworkType()) == NetworkGeneration.TWO_G;
            }
            case TWO_G_DISCONNECTED: {
                CellularMonitor cellular = connectivitySource.cellular;
                return cellular.telephony.getGeneration(cellular.getNetworkType()) != NetworkGeneration.TWO_G;
            }
            case THREE_G_CONNECTED: {
                CellularMonitor cellular = connectivitySource.cellular;
                return cellular.telephony.getGeneration(cellular.getNetworkType()) == NetworkGeneration.THREE_G;
            }
            case THREE_G_DISCONNECTED: {
                CellularMonitor cellular = connectivitySource.cellular;
                return cellular.telephony.getGeneration(cellular.getNetworkType()) != NetworkGeneration.THREE_G;
            }
            case FOUR_G_CONNECTED: {
                CellularMonitor cellular = connectivitySource.cellular;
                return cellular.telephony.getGeneration(cellular.getNetworkType()) == NetworkGeneration.FOUR_G;
            }
            case FOUR_G_DISCONNECTED: {
                CellularMonitor cellular = connectivitySource.cellular;
                return cellular.telephony.getGeneration(cellular.getNetworkType()) != NetworkGeneration.FOUR_G;
            }
            case FIVE_G_CONNECTED: {
                CellularMonitor cellular = connectivitySource.cellular;
                return cellular.telephony.getGeneration(cellular.getNetworkType()) == NetworkGeneration.FIVE_G;
            }
            case FIVE_G_DISCONNECTED: {
                CellularMonitor cellular = connectivitySource.cellular;
                return cellular.telephony.getGeneration(cellular.getNetworkType()) != NetworkGeneration.FIVE_G;
            }
            case FIVE_G_AVAILABLE: {
                CellularMonitor cellular = connectivitySource.cellular;
                TelephonyInfo telephony = cellular.telephony;
                int currentNetworkType = cellular.getNetworkType();
                Integer nrState = telephony.getNrState();
                // 5G counts as available when any one of three tests holds: the NR state equals
                // the not-restricted value, it equals the connected value, or the current
                // generation is 5G.
                return Preconditions.areEqual(nrState, NrStateValues.NrState.NOT_RESTRICTED.value)
                        || Preconditions.areEqual(nrState, NrStateValues.NrState.CONNECTED.value)
                        || telephony.getGeneration(currentNetworkType) == NetworkGeneration.FIVE_G;
            }
            case FIVE_G_MMWAVE_ENABLED:
                // The mmWave cases read only the enabled flag and ignore the network type.
                return connectivitySource.cellular.telephony.isMmWaveEnabled();
            case FIVE_G_MMWAVE_DISABLED:
                return !connectivitySource.cellular.telephony.isMmWaveEnabled();
            case FIVE_G_STANDALONE_CONNECTED: {
                CellularMonitor cellular = connectivitySource.cellular;
                // 20 is the NR (5G) network type
                return cellular.getNetworkType() == 20 && cellular.nrSupport.isStandalone();
            }
            case FIVE_G_STANDALONE_DISCONNECTED: {
                CellularMonitor cellular = connectivitySource.cellular;
                return !(cellular.getNetworkType() == 20 && cellular.nrSupport.isStandalone());
            }
            default:
                // Reached only for a NetworkType constant with no case above.
                throw new UnexpectedCaseException();
        }
    }
}
