package app.core;

public final class FocusChangeRunnable implements Runnable {
    public final int changeType;
    public final FocusHost host;

    public FocusChangeRunnable(FocusHost host, int changeType) {
        this.host = host;
        this.changeType = changeType;
    }

    @Override
    public final void run() {
        FocusController controller = this.host.controller;
        int i = this.changeType;
        // -3 only sets show mode 4. -2 also resets the anchor to 0 before setting mode 3.
        if (i == -3 || i == -2) {
            if (i != -2) {
                controller.setTargetShowMode(4);
                return;
            } else {
                controller.setControllerAnchor(0);
                controller.setTargetShowMode(3);
                return;
            }
        }
        // -1 moves the anchor to -1 and clears the window before setting mode 1.
        if (i == -1) {
            controller.setControllerAnchor(-1);
            controller.clearWindow();
            controller.setTargetShowMode(1);
            return;
        } else {
            // Apart from the negatives above, only 1 is handled. 0 and every other value are just
            // logged.
            if (i != 1) {
                Logger.log(i, "Unknown focus change type: ");
                return;
            }
            controller.setTargetShowMode(2);
            controller.setControllerAnchor(1);
            return;
        }
    }
}
