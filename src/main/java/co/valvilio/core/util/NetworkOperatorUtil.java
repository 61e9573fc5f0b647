/*
 * Builds a snapshot of the device's network operator, SIM operator and roaming flag from a
 * TelephonyManager obtained by reflectively invoking a method on the caller's ContextWrapper.
 * Every string used for that lookup and for the log messages is built at run time by decodeWord
 * from the static table and offset fields. The static counters stateIndexA and stateIndexB are
 * shared by both methods and rewritten on most paths, each kept in 0..127 by the modulo. Any
 * failure is logged and turned into a null result, so callers must handle null.
 */
package co.valvilio.core.util;

import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import co.valvilio.core.log.Logger;

public class NetworkOperatorUtil {
    /**
     * Shared counters that both methods update; their parity selects between alternative branches.
     */
    private static int stateIndexA = 0;
    private static int stateIndexB = 1;
    private static int decodeKeyOffset = -222423921;
    private static byte[] encodedData = {};
    private static int decodeShift = 9;
    private static int decodeCharBase = 146535065;
    private static final Logger logger = new Logger();

    static {
        int i = stateIndexB + 43;
        stateIndexA = i % 128;
    }

    /**
     * Returns the details, or null when the service comes back null or any step throws.
     */
    public static NetworkOperatorDetails getPhoneOperatorDetails(IContext context) {
        try {
            ContextWrapper contextWrapper = context.getContext();
            String serviceName = decodeWord(222423921, -10, -146534953, (short) 0, (byte) -105).intern();
            Object service;
            try {
                Object[] arguments = {serviceName};
                // The class and method names are decoded the same way; the method is looked up
                // with one String parameter and invoked on contextWrapper with serviceName.
                service = Class.forName(decodeWord(222423926, -10, -146534968, (short) 0, (byte) 33).intern())
                        .getMethod(decodeWord(222423956, -10, -146534962, (short) 0, (byte) -114).intern(), String.class)
                        .invoke(contextWrapper, arguments);
            } catch (Throwable th) {
                // Rethrow the underlying cause of a reflective invocation failure
                Throwable cause = th.getCause();
                // Unwrapping the cause lets the outer catch log the real error rather than the
                // reflection wrapper.
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // A result of any other type fails this cast and lands in the outer catch, which
            // returns null.
            TelephonyManager telephonyManager = (TelephonyManager) service;
            if (telephonyManager != null) {
                String networkOperator = telephonyManager.getNetworkOperator();
                String simOperator = telephonyManager.getSimOperator();
                boolean isNetworkRoaming = telephonyManager.isNetworkRoaming();
                NetworkOperatorDetails networkOperatorDetails = new NetworkOperatorDetails(networkOperator, simOperator, isNetworkRoaming);
                int i = stateIndexA + 81;
                stateIndexB = i % 128;
                return networkOperatorDetails;
            }
            int i = stateIndexA + 45;
            stateIndexB = i % 128;
            // Both branches log a warning and return null; only the mask passed to decodeWord
            // differs.
            if (i % 2 != 0) {
                logger.w(decodeWord(222423972, -10, -146534998, (short) 0, (byte) -81).intern());
                return null;
            }
            logger.w(decodeWord(222423972, -10, -146534998, (short) 0, (byte) 51).intern());
            return null;
        } catch (Throwable th) {
            logger.e(th, decodeWord(222424006, -10, -146534996, (short) 0, (byte) -93).intern());
            return null;
        }
    }

    // Decodes an obfuscated string from the encoded data table
    private static String decodeWord(int index, int lengthOffset, int charOffset, short delta, byte mask) {
        StringBuilder result = new StringBuilder();
        // With decodeShift at 9 and every call here passing -10, length is -1, so the length is
        // read instead from the table byte at decodeKeyOffset + index, plus decodeShift.
        int length = decodeShift + lengthOffset;
        int lengthFromTable = length == -1 ? 1 : 0;
        if (lengthFromTable != 0) {
            if (encodedData != null) {
                int i = stateIndexB + 3;
                stateIndexA = i % 128;
                length = (byte) (encodedData[decodeKeyOffset + index] + decodeShift);
            } else {
                length = (short) (((short[]) null)[decodeKeyOffset + index] + decodeShift);
            }
        }
        // A length of zero or less yields an empty string.
        if (length > 0) {
            int i = stateIndexA + 79;
            stateIndexB = i % 128;
            int start;
            // The counter's parity picks one of two formulas for the starting table position.
            if (i % 2 == 0) {
                start = (index & length) << 1 & decodeKeyOffset;
            } else {
                start = index + length - 2 + decodeKeyOffset;
            }
            int adjust;
            if (lengthFromTable != 0) {
                adjust = 1;
            } else {
                adjust = 0;
                int i2 = stateIndexA + 3;
                stateIndexB = i2 % 128;
            }
            int position = start + adjust;
            // The first character comes from decodeCharBase plus charOffset, with no table read;
            // the loop then adds length - 1 more characters.
            char c = (char) (decodeCharBase + charOffset);
            result.append(c);
            for (int n = 1; n < length; n++) {
                if (encodedData != null) {
                    int i3 = stateIndexA + 33;
                    stateIndexB = i3 % 128;
                    if (i3 % 2 == 0) {
                        int current = position;
                        position += 23;
                        c >>>= (byte) (encodedData[current] * delta) | mask;
                    } else {
                        // Each later character is the previous one plus the table byte plus delta,
                        // XORed with mask, with the table read backward.
                        c = (char) (((byte) (encodedData[position--] + delta) ^ mask) + c);
                    }
                } else {
                    c = (char) (((short) (((short[]) null)[position--] + delta) ^ mask) + c);
                }
                result.append(c);
            }
        }
        return result.toString();
    }


    /**
     * Holder with public mutable fields; the package-private constructor means only code in this
     * package creates instances.
     */
    public static final class NetworkOperatorDetails {
        public String phoneOperatorDetails;
        public String simOperatorDetails;
        public boolean isRoaming;

        NetworkOperatorDetails(String phoneOperatorDetails, String simOperatorDetails, boolean isRoaming) {
            this.phoneOperatorDetails = phoneOperatorDetails;
            this.simOperatorDetails = simOperatorDetails;
            this.isRoaming = isRoaming;
        }
    }
}
