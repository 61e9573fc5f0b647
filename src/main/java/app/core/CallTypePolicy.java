/*
 * Decides whether the data source's current audio mode fits a fixed call status, and returns an
 * action state chosen once from that status. Telephony covers modes 1, 2, 4 and 5, and VoIP covers
 * modes 1, 3, 4 and 6. "On call" is their union, modes 1 through 6.
 */
package app.core;

import java.util.Objects;

public final class CallTypePolicy extends TriggerRule {
    public final AppState state;
    public final CallType status;
    public final DataSource2 dataSource;

    public CallTypePolicy(CallType status, DataSource2 dataSource) {
        super(dataSource);
        this.status = status;
        this.dataSource = dataSource;
        // The action is fixed here, so createAction returns the same state on every call.
        this.state = status.getState();
    }

    @Override
    public final AppState createAction() {
        return this.state;
    }

    @Override
    public final boolean matches(Task4 task) {
        boolean z = false;
        int mode = this.dataSource.info.getMode();
        boolean z2 = mode == 1 || mode == 2 || mode == 4 || mode == 5;
        int mode2 = this.dataSource.info.getMode();
        boolean z3 = z2 | (mode2 == 1 || mode2 == 6 || mode2 == 3 || mode2 == 4);
        int mode3 = this.dataSource.info.getMode();
        boolean z4 = mode3 == 1 || mode3 == 2 || mode3 == 4 || mode3 == 5;
        int mode4 = this.dataSource.info.getMode();
        boolean z5 = mode4 == 1 || mode4 == 6 || mode4 == 3 || mode4 == 4;
        // For example, mode 3 gives on-call true, telephony false and VoIP true. Mode 0 makes
        // every NOT status match. An unlisted status throws.
        switch (this.status) {
            case AUDIO_NOT_ON_CALL:
                z = !z3;
                break;
            case AUDIO_NOT_ON_TELEPHONY_CALL:
                z = true ^ z4;
                break;
            case AUDIO_NOT_ON_VOIP_CALL:
                z = true ^ z5;
                break;
            case AUDIO_ON_CALL:
                z = z3;
                break;
            case AUDIO_ON_TELEPHONY_CALL:
                z = z4;
                break;
            case AUDIO_ON_VOIP_CALL:
                z = z5;
                break;
            default:
                throw new UnexpectedCaseException();
        }
        Objects.toString(this.status);
        return z;
    }
}
