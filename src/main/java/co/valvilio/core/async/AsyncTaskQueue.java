/*
 * Runs Task objects one after another on a dedicated HandlerThread, with a lifecycle of Idle,
 * Starting, Ready and Quit held in a volatile state field. start launches the thread. Tasks posted
 * while Starting wait in two parallel lists, one for tasks and one for delays, that share indexes.
 * Once the looper is prepared, dispatchPending builds the Handler, sends the waiting tasks as
 * delayed messages keyed by token, and reports success to the start callback. Tasks posted while
 * Ready go straight to the Handler, whose TaskMessageCallback executes them.
 */
package co.valvilio.core.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.log.Logger;
import co.valvilio.core.util.IContext;
import co.valvilio.core.util.Status;

import java.util.ArrayList;

public class AsyncTaskQueue<T extends Task> {

    public static final int PRIORITY_FOREGROUND = Process.THREAD_PRIORITY_FOREGROUND;
    public static final int PRIORITY_DEFAULT = Process.THREAD_PRIORITY_DEFAULT;
    public static final int PRIORITY_BACKGROUND = Process.THREAD_PRIORITY_BACKGROUND;
    private static char[] stringTable = {};
    private static long stringKey = 3729735804965390187L;
    static final Logger logger = new Logger();
    private final Object lock = new Object();
    /**
     * Raw list, cast to ArrayList<T> when drained. Entry i belongs with pendingDelays entry i, so
     * every add, remove and clear below touches both lists together.
     */
    private final ArrayList pendingTasks = new ArrayList<>();
    private final ArrayList<Long> pendingDelays = new ArrayList<>();
    private final TaskMessageCallback messageCallback = new TaskMessageCallback(this);
    private final HandlerThread looperThread;
    private IContext context;
    private volatile QueueState state;
    /**
     * Null until dispatchPending runs on the looper thread, and null again after quit;
     * removeAllTasks and stopTasks use null to pick the waiting lists over the message queue.
     */
    private Handler handler;
    private ICallback<Boolean> startCallback;

    public AsyncTaskQueue(String name) {
        this(name, null, PRIORITY_DEFAULT);
    }

    public AsyncTaskQueue(String name, IContext context) {
        this(name, context, PRIORITY_DEFAULT);
    }

    public AsyncTaskQueue(String name, IContext context, int priority) {
        if (name == null) {
            throw new NullPointerException(decryptString('\0', 51, 0).intern());
        }

        this.context = context;

        final AsyncTaskQueue queue = this;

        // onLooperPrepared runs on the new thread after its Looper exists, so dispatchPending can
        // build the Handler there; a throwable goes to CaughtExceptionManager instead of ending
        // the thread.
        looperThread = new HandlerThread(name, priority) {

            @Override
            protected final void onLooperPrepared() {
                try {
                    super.onLooperPrepared();
                    queue.dispatchPending();
                } catch (Throwable throwable) {
                    CaughtExceptionManager.handleException(throwable);
                }
            }
        };

        state = QueueState.Idle;
    }

    /**
     * Accepted only from Idle; any later call just logs the current state. The thread starts
     * asynchronously, so the callback fires later from dispatchPending on the looper thread.
     */
    public synchronized void start(ICallback<Boolean> startCallback) {
        if (state != QueueState.Idle) {
            logger.w(decryptString('\0', 42, 51).intern(), state.toString());
            return;
        }
        this.startCallback = startCallback;
        looperThread.start();
        state = QueueState.Starting;
    }

    /**
     * Before the Handler exists this drops the waiting tasks; afterwards the null token clears
     * every queued message and runnable, but a task already executing still finishes.
     */
    public synchronized void removeAllTasks() {
        if (handler == null) {
            pendingTasks.clear();
            pendingDelays.clear();
            return;
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    public synchronized void quit() {
        if (state == QueueState.Quit) {
            return;
        }
        state = QueueState.Quit;

        if (handler == null) {
            // Still starting: dispatchPending quits the looper once it is prepared
            if (looperThread.isAlive()) {
                return;
            }
            // Reached when the thread was never started or has already ended; state is already
            // Quit, so a second call returns quietly.
            throw new IllegalStateException(decryptString('\0', 41, 93).intern());
        }

        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
        handler = null;

        // quitSafely, available from API 18, lets messages already due run first, while quit drops
        // everything still queued.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            logger.d(decryptString('\u1ca6', 21, 134).intern(), String.valueOf(android.os.Build.VERSION.SDK_INT));
            looperThread.quitSafely();
        } else {
            logger.d(decryptString('\u1ca6', 21, 134).intern(), String.valueOf(android.os.Build.VERSION.SDK_INT));
            looperThread.quit();
        }
    }

    /**
     * Holding this monitor keeps postDelayedTask out while the lists are drained. If quit arrived
     * during Starting, the looper is quit here and the start callback is never called.
     */
    private void dispatchPending() {
        synchronized (this) {
            if (state == QueueState.Quit) {
                looperThread.quit();
                return;
            }
            handler = new Handler(looperThread.getLooper(), messageCallback);

            synchronized (lock) {
                for (T task : (ArrayList<T>) pendingTasks) {
                    try {
                        logger.d(decryptString('\0', 44, 155).intern(), String.valueOf(task.getToken()));
                        task.setContext(this.context);
                        // The message's what is the token, which lets stopTasks remove it later by
                        // token.
                        handler.sendMessageDelayed(Message.obtain(null, task.getToken(), task), pendingDelays.get(pendingTasks.indexOf(task)));
                    } catch (Throwable throwable) {
                        CaughtExceptionManager.handleException(throwable);
                    }
                }

                pendingTasks.clear();
                pendingDelays.clear();
                // Ready is set only after the drain, so a post sees either Starting and waits in
                // the lists, or Ready and sends directly.
                state = QueueState.Ready;
            }

            if (startCallback != null) {
                startCallback.onFinished(Boolean.TRUE);
            }
        }
    }

    /**
     * Same as a zero delay.
     */
    public synchronized void postTask(T task) {
        postDelayedTask(task, 0);
    }

    /**
     * Checks run in order: Quit logs and drops the task, Idle throws, a null task throws, and only
     * a task in Initialize or FinishedSuccessfully is accepted and marked Pending. A task can
     * therefore be posted again after a success, but not while pending or running, or after an
     * error.
     */
    @SuppressWarnings("unchecked")
    public void postDelayedTask(T task, long delay) {
        synchronized (this) {
            if (state == QueueState.Quit) {
                logger.w(decryptString('\0', 48, 199).intern());
                return;
            }

            if (state == QueueState.Idle) {
                throw new IllegalStateException(decryptString('\u437f', 54, 247).intern());
            }

            if (task == null) {
                throw new NullPointerException(decryptString('\0', 18, 456).intern());
            }

            switch (task.getTaskStatus()) {
                case Initialize:
                case FinishedSuccessfully: {
                    logger.d(decryptString('\u688e', 44, 474).intern(), String.valueOf(task.getToken()));
                    task.updateStatus(Status.Pending);
                }
                break;
                default: {
                    throw new IllegalStateException(decryptString('\u5ed4', 34, 518).intern() + task.getTaskStatus());
                }
            }

            synchronized (lock) {
                // A waiting task's delay is counted from dispatch, not from this call: 500 ms
                // posted 200 ms before the looper is ready runs about 700 ms after posting.
                if (state == QueueState.Ready) {
                    logger.d(decryptString('\u6e75', 40, 301).intern(), String.valueOf(task.getToken()));
                    task.setContext(this.context);
                    handler.sendMessageDelayed(Message.obtain(null, task.getToken(), task), delay);
                } else {
                    logger.v(decryptString('\0', 73, 341).intern(), String.valueOf(task.getToken()));
                    pendingTasks.add(task);
                    pendingDelays.add(delay);
                }
            }
        }
    }

    /**
     * Removes queued messages whose what equals the token. Before the Handler exists, the lists
     * are walked backwards so removing index i leaves the unvisited entries in place and the two
     * lists stay aligned.
     */
    public synchronized void stopTasks(int token) {
        if (state == QueueState.Quit) {
            logger.w(decryptString('\u67ee', 42, 414).intern());
            return;
        }
        if (handler == null) {
            for (int i = pendingTasks.size() - 1; i >= 0; i--) {
                if (((Task) pendingTasks.get(i)).getToken() == token) {
                    pendingTasks.remove(i);
                    pendingDelays.remove(i);
                }
            }
            return;
        }
        handler.removeMessages(token);
    }

    // Decodes an obfuscated string from the packed character table.
    private static String decryptString(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The long expression is cut to its low 16 bits by the char cast.
            chars[i] = (char) (int) (stringTable[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }
}
