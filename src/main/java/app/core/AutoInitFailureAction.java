/*
 * Wraps an initialization action so that automatic initialization is switched off if the SDK still
 * reports itself uninitialized after the action runs. invoke first runs initAction, then reads the
 * static SdkInitializer.initialized flag. If the flag is false, it logs the mode that was tried,
 * disables every auto init through the controller and stores DISABLED in the controller's
 * settings.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.sonyericsson.digitalclockwidget2.lu.Logger;
import com.sonyericsson.digitalclockwidget2.lu.daos.AutoInitMode;

public final class AutoInitFailureAction extends Lambda implements Function0 {
    public final AutomaticInitController autoInitController;
    public final AutoInitMode autoInitMode;
    public final Function0<UnitValue> initAction;

    public AutoInitFailureAction(String name, Function0<UnitValue> initAction, AutoInitMode autoInitMode, AutomaticInitController controller) {
        super(0);
        this.initAction = initAction;
        this.autoInitMode = autoInitMode;
        this.autoInitController = controller;
    }

    @Override
    public final Object invoke() {
        this.initAction.invoke();
        // true ^ initialized is the same as !initialized, so this branch runs only when the init
        // action left the flag false.
        if (true ^ SdkInitializer.initialized) {
            Logger.Companion companion = Logger.Companion;
            companion.info$sdk_withServiceRelease("InitProvider", "initLcs | Initialization failed in mode " + this.autoInitMode + ". Disabling future auto init.");
            companion.debug$sdk_withServiceRelease("AutoInitController", "innerDisableAll | Disabling all auto init...");
            this.autoInitController.disableAll();
            this.autoInitController.settings.setMode(AutoInitMode.DISABLED);
        }
        return UnitValue.INSTANCE;
    }
}
