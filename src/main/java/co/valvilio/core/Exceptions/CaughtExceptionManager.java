/*
 * Forwards caught throwables to one registered handler on a dedicated background thread.
 * setCaughtExceptionHandler creates and starts that thread on its first call, and the thread
 * builds messageHandler once its looper is ready. handleException wraps the throwable in a Message
 * and posts it, and the callback hands it to whichever handler is current when the message runs.
 * Throwables reported before the looper is ready are not posted. Every method also advances
 * counter and cursor with modulo 128 arithmetic.
 */
package co.valvilio.core.Exceptions;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class CaughtExceptionManager {
    private static HandlerThread handlerThread;
    private static ICaughtExceptionHandler exceptionHandler;
    private static Handler messageHandler;

    // Rolling state used by the parity checks below
    private static int counter = 0;

    private static int cursor = 1;

    private static char[] charTable = new char[]{};

    /**
     * Returns true only for a message carrying an object, so an empty message falls through to
     * Handler's default handleMessage.
     */
    private static Handler.Callback callback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            if (msg.obj != null) {
                final Throwable e = (Throwable) msg.obj;
                getExceptionHandler().handleException(e);
                return true;
            }

            return false;
        }
    };

    static {
        // With counter at 0, cursor becomes 101 % 128 = 101.
        int step = counter + 101;
        cursor = step % 128;
    }

    private static Handler.Callback getCallback() {
        int step = counter + 97;
        cursor = step % 128;
        Handler.Callback result = callback;
        int after = counter + 111;
        cursor = after % 128;
        return result;
    }

    private static Handler setMessageHandler(Handler handler) {
        int step = counter + 11;
        cursor = step % 128;
        messageHandler = handler;
        int after = cursor + 37;
        counter = after % 128;
        return handler;
    }

    private static ICaughtExceptionHandler getExceptionHandler() {
        int step = cursor + 81;
        counter = step % 128;
        if (step % 2 != 0) {
            ICaughtExceptionHandler handler = exceptionHandler;
            ((CaughtExceptionManager) null).hashCode();
            return handler;
        }
        return exceptionHandler;
    }

    private static HandlerThread getHandlerThread() {
        int step = counter + 83;
        cursor = step % 128;
        return handlerThread;
    }

    public static synchronized void setCaughtExceptionHandler(ICaughtExceptionHandler newHandler) {
        int step = cursor + 119;
        counter = step % 128;
        if(handlerThread == null) {
            handlerThread = new HandlerThread(decodeString(false, new int[]{}, "").intern()) {
                @Override
                protected final void onLooperPrepared() {
                    super.onLooperPrepared();
                    // This runs on the new thread before its loop starts, so getLooper already has
                    // a looper to return here.
                    setMessageHandler(new Handler(getHandlerThread().getLooper(), getCallback()));
                }
            };

            // The thread is started only on the first call; later calls keep it and only swap
            // exceptionHandler.
            handlerThread.start();
            int after = counter + 45;
            cursor = after % 128;
        }

        // Replacing the handler also redirects throwables that are already queued, because the
        // callback reads the field when each message runs.
        exceptionHandler = newHandler;
    }

    public static synchronized void handleException(final Throwable throwable) {
        int step = counter + 25;
        cursor = step % 128;
        if (step % 2 == 0) {
            ((CaughtExceptionManager) null).hashCode();
        }
        // messageHandler stays null until onLooperPrepared has run on the background thread, so an
        // early throwable skips the send.
        if (exceptionHandler != null && messageHandler != null) {
            int sendStep = counter + 57;
            cursor = sendStep % 128;
            Message message;
            try {
                // Message.obtain takes a message from Android's pool rather than always allocating
                // a new one.
                message = Message.obtain();
                message.obj = throwable;
                messageHandler.sendMessage(message);
                return;
            }
            catch (Throwable t){

                // A failed send is not rethrown; control drops to the exit step below.
                decodeString(true, new int[]{}, "").intern();

            }
        }
        int exitStep = cursor + 61;
        counter = exitStep % 128;
        if (exitStep % 2 != 0) {
            ((CaughtExceptionManager) null).hashCode();
        }
    }

    // Rebuilds an encoded string from a slice of the character table
    private static String decodeString(boolean reverse, int[] params, String flags) {
        try {
            byte[] flagBytes = flags.getBytes("");
            // params supplies, in order, the table offset, the slice length, a value subtracted
            // from each char, and a left rotation.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);

            if (flagBytes != null) {
                int step = counter + 119;
                cursor = step % 128;
                char[] decoded = new char[length];
                char previous = '\0';
                // Whether decoding starts at index 0 or 1 depends on the parity of the counter
                // step.
                int index = step % 2 == 0 ? 1 : 0;
                while (index < length) {
                    if (flagBytes[index] == 1) {
                        int flagStep = cursor + 79;
                        counter = flagStep % 128;
                        if (flagStep % 2 != 0) {
                            // Each decoded char depends on the previous decoded one, so the chars
                            // must be processed in order.
                            decoded[index] = (char) (chars[index] + 1 >> previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        }
                    } else {
                        decoded[index] = (char) ((chars[index] << 1) - previous);
                    }
                    previous = decoded[index];
                    index++;
                }
                chars = decoded;
            }

            // This rotates left by rotation: for length 5 and rotation 2, "abcde" becomes "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }

            if (reverse) {
                int step = cursor + 117;
                counter = step % 128;
                char[] reversed = new char[length];
                // The start index depends on parity, so reversed[0] is filled only when the step
                // is even.
                int index = step % 2 != 0 ? 1 : 0;
                for (; index < length; index++) {
                    reversed[index] = chars[length - index - 1];
                }
                chars = reversed;
            }

            if (shift > 0) {
                for (int index = 0; index < length; index++) {
                    int before = counter + 73;
                    cursor = before % 128;
                    // params[2] is the same value as shift.
                    chars[index] -= params[2];
                    int after = counter + 107;
                    cursor = after % 128;
                }
            }

            return new String(chars);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
