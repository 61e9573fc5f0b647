/*
 * Stores two ints under two keys as boxed Integers; if the keys are equal, b replaces a.
 */
package app.core;

import java.util.Hashtable;

public final class HashtableUtils {
   public static void putIntPairs(int a, Hashtable hashtable, String keyA, int b, String keyB) {
      hashtable.put(keyA, a);
      hashtable.put(keyB, b);
   }
}
