/*
 * Listens for three broadcast actions under one data scheme and turns each matching intent into a
 * PackageInstalled, PackageRemoved or PackageUpdated notification through the inherited callback
 * methods. registerReceiver builds the filter and registers this instance, and unregisterReceiver
 * removes it, so the two must be paired on the same context. handleIntent reads the action, the
 * data URI and a boolean extra to pick the event. Every literal string comes from decode, which
 * reads slices of the shared keyChars table. The static counters tickA and tickB are shared by all
 * instances and are stepped modulo 128 in most methods.
 */
package co.valvilio.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import co.valvilio.core.async.ICallback;
import co.valvilio.core.log.ILogger;
import co.valvilio.core.log.Logger;

/**
 * Only the four package event types pass isSupportedType, and the public overrides hand their work
 * to BaseEventReceiver.
 */
public class PackageEventsReceiver extends BaseEventReceiver {
  /**
   * Most methods rewrite these as (other counter + constant) % 128, so their values depend on the
   * order of calls across all instances.
   */
  private static int tickA = 0;
  private static int tickB = 1;
  private static char[] keyChars = new char[]{};
  /**
   * In decode this is multiplied by the character index, and only the low 16 bits of the result
   * survive the cast to char.
   */
  private static long keyMultiplier = -6475860892418224792L;
  private static final Logger logger;

  static
  {
    // Created once when the class loads and shared by every instance.
    logger = new Logger();
    int i = tickB + 107;
    tickA = i % 128;
    if (i % 2 != 0) {}
  }

  // Decodes an obfuscated string from the key table.
  private static String decode(char paramChar, int paramInt1, int paramInt2)
  {
    // The result has paramInt1 characters taken from keyChars starting at paramInt2. The call
    // sites use back-to-back slices: offset 0 with length 35 ends where 35 begins, and 35 plus 37
    // gives the next offset, 72.
    char[] arrayOfChar = new char[paramInt1];
    int i = 0;
    int j = tickA + 81;
    tickB = j % 128;
    if (j % 2 == 0) {}
    while (true)
    {
      switch (i < paramInt1 ? 0 : 66)
      {
        case 0:
        {
          int k = tickA + 19;
          tickB = k % 128;
          if (k % 2 == 0) {}
          // Multiplication binds before XOR, so each char is keyChars[paramInt2+i] ^
          // (i*keyMultiplier) ^ paramChar, cut to its low 16 bits. At i = 0 the product is 0, so
          // with paramChar '\0' the first char is the table entry unchanged.
          arrayOfChar[i] = (char) (int) (keyChars[paramInt2 + i] ^ i * keyMultiplier ^ paramChar);
          i++;
          int m = tickA + 77;
          tickB = m % 128;
          if (m % 2 == 0) {}
          continue;
        }
        default:
        {
          String str = new String(arrayOfChar);
          int n = tickB + 71;
          tickA = n % 128;
          // Both branches return the same string; the switch only follows the counter update.
          switch (n % 2 != 0 ? 1 : 0)
          {
            case 0:
              return str;
            default:
              return str;
          }
        }
      }
    }
  }

  @Override
  public boolean hasCallbacks(GenericEventType paramGenericEventType)
  {
    int i = tickB + 27;
    tickA = i % 128;
    if (i % 2 != 0) {}
    // The answer comes straight from BaseEventReceiver.
    boolean bool = super.hasCallbacks(paramGenericEventType);
    int j = tickB + 15;
    tickA = j % 128;
    switch (j % 2 != 0 ? 0 : 1)
    {
      case 0:
      {
        ((PackageEventsReceiver) null).superHashCode();
        return bool;
      }
      default:
        return bool;
    }
  }

  @Override
  public boolean isRegistered(GenericEventType paramGenericEventType, String paramString)
  {
    int i = tickB + 7;
    tickA = i % 128;
    if (i % 2 != 0) {}
    boolean bool = super.isRegistered(paramGenericEventType, paramString);
    int j = tickA + 45;
    tickB = j % 128;
    // Both cases return the same value.
    switch (j % 2 == 0 ? 74 : 16)
    {
      case 74:
        return bool;
      default:
        return bool;
    }
  }

  @Override
  public void setReturnCallbackOnDefaultThread(boolean paramBoolean)
  {
    int i = tickB + 21;
    tickA = i % 128;
    if (i % 2 != 0) {}
    super.setReturnCallbackOnDefaultThread(paramBoolean);
    int k = tickA + 109;
    tickB = k % 128;
    if (k % 2 == 0) {
      return;
    }
  }

  @Override
  public void registerReceiver(Context paramContext)
  {
    // handleIntent compares the action against these same three strings (offsets 0, 35 and 72), so
    // changing one here needs the matching change there.
    IntentFilter localIntentFilter = new IntentFilter(decode('\0', 35, 0).intern());
    localIntentFilter.addAction(decode('\0', 37, 35).intern());
    localIntentFilter.addAction(decode('\0', 38, 72).intern());
    // Once a data scheme is set, Android matches only intents whose data URI uses that scheme, so
    // these actions sent without data never arrive.
    localIntentFilter.addDataScheme(decode('\uf6bf', 7, 110).intern());
    // This instance is the registered receiver, and unregisterReceiver removes that same
    // registration.
    paramContext.registerReceiver(this, localIntentFilter);
    int i = tickB + 5;
    tickA = i % 128;
    switch (i % 2 != 0 ? 28 : 6)
    {
      case 28:
      {
        ((PackageEventsReceiver) null).superHashCode();
        return;
      }
      default:
        return;
    }
  }

  @Override
  public void unregisterReceiver(Context paramContext)
  {
    int i = tickB + 83;
    tickA = i % 128;
    switch (i % 2 != 0 ? 3 : 75)
    {
      case 75:
        // Both branches unregister this instance.
        paramContext.unregisterReceiver(this);
        break;
      default:
      {
        paramContext.unregisterReceiver(this);
        ((PackageEventsReceiver) null).superHashCode();
        break;
      }
    }
    int j = tickB + 67;
    tickA = j % 128;
    if (j % 2 != 0) {
      return;
    }
  }

  @Override
  final void dispatchCallback(GenericEventType paramGenericEventType, ICallback<Intent> paramICallback)
  {
    int i = tickB + 43;
    tickA = i % 128;
    // Both paths return at once without using the callback.
    switch (i % 2 != 0 ? 6 : 10)
    {
      case 10:
        return;
      default:
        return;
    }
  }

  @Override
  final void handleIntent(Context paramContext, Intent paramIntent)
  {
    try
    {
      logger.d(decode('\u1c8a', 16, 117).intern());
      String str1 = paramIntent.getAction();
      Uri localUri = paramIntent.getData();
      // An intent without a data URI is logged and dropped, and no callback is notified.
      switch (localUri == null ? 0 : 1)
      {
        case 0:
        {
          logger.d(decode('\0', 32, 133).intern());
          int i1 = tickB + 13;
          tickA = i1 % 128;
          switch (i1 % 2 != 0 ? 1 : 0)
          {
            case 0:
              return;
            default:
              return;
          }
        }
        default:
        {
          // The encoded part after the scheme is the value logged here and compared with the
          // reflective result below.
          String str2 = localUri.getEncodedSchemeSpecificPart();
          logger.d(new StringBuilder().append(decode('\u63eb', 22, 165).intern())
              .append(str1).append(decode('\u07fc', 1, 187).intern()).append(str2)
              .toString());
          ILogger localILogger = logger;
          StringBuilder localStringBuilder = new StringBuilder().append(decode('\0', 25, 188).intern());
          int k = tickB + 9;
          tickA = k % 128;
          if (k % 2 != 0) {}
          int m = tickB + 81;
          tickA = m % 128;
          if (m % 2 != 0) {}
          String localObject1;
          try
          {
            // Looks up a no-argument method by name through reflection and invokes it on the
            // context; its String result is appended to the log line.
            localObject1 = (String) Class.forName(decode('\0', 23, 213).intern())
                .getMethod(decode('\u3583', 14, 236).intern(), null).invoke(paramContext, null);
          }
          catch (Throwable localThrowable)
          {
            // When a reflective call fails, the real error is attached as its cause, so the cause
            // is thrown if there is one. The outer catch then passes it on through sneakyThrow.
            Throwable cause = localThrowable.getCause();
            if (cause != null) {
              throw cause;
            }
            throw localThrowable;
          }
          localILogger.d(localStringBuilder.append(localObject1).toString());
          // This extra defaults to false when absent. When it is true, installed and removed
          // intents are only logged and not dispatched.
          boolean bool = paramIntent.getBooleanExtra(decode('\ue0bf', 30, 250).intern(), false);
          // The first filter action leads to PackageInstalled, the second to PackageRemoved and
          // the third to PackageUpdated. Any other action returns without notifying.
          switch (str1.equals(decode('\0', 35, 0).intern()) ? 49 : 87)
          {
            case 87:
              switch (str1.equals(decode('\0', 37, 35).intern()) ? 10 : 30)
              {
                case 10:
                  switch (bool ? 1 : 0)
                  {
                    case 1:
                      logger.i(decode('\0', 31, 309).intern());
                      return;
                    default:
                      notifyCallbacks(GenericEventType.PackageRemoved, paramIntent);
                      return;
                  }
                default:
                  if (str1.equals(decode('\0', 38, 72).intern()))
                  {
                    int j = tickB + 55;
                    tickA = j % 128;
                    if (j % 2 != 0) {
                      ((PackageEventsReceiver) null).superHashCode();
                    }
                    Object localObject2;
                    try
                    {
                      localObject2 = Class.forName(decode('\0', 23, 213).intern())
                          .getMethod(decode('\u3583', 14, 236).intern(), null)
                          .invoke(paramContext, null);
                    }
                    catch (Throwable localThrowable)
                    {
                      Throwable cause = localThrowable.getCause();
                      if (cause != null) {
                        throw cause;
                      }
                      throw localThrowable;
                    }
                    // When the data part equals the reflective result, an extra info line is
                    // logged. The break still reaches notifyCallbacks, so PackageUpdated is sent
                    // in both cases.
                    switch (str2.equals(localObject2) ? 0 : 1)
                    {
                      case 1:
                        break;
                      default:
                      {
                        int n = tickB + 59;
                        tickA = n % 128;
                        if (n % 2 != 0)
                        {
                          logger.i(decode('\ub601', 11, 340).intern(), new Object[1]);
                          break;
                        }
                        logger.i(decode('\ub601', 11, 340).intern());
                        break;
                      }
                    }
                    notifyCallbacks(GenericEventType.PackageUpdated, paramIntent);
                    return;
                  }
                  return;
              }
            default:
              if (bool)
              {
                logger.i(decode('\u92cc', 29, 280).intern());
                return;
              }
              notifyCallbacks(GenericEventType.PackageInstalled, paramIntent);
              return;
          }
        }
      }
    }
    catch (Throwable localThrowable)
    {
      // Checked throwables from the reflective calls leave this method unchecked, so the override
      // needs no throws clause.
      throw sneakyThrow(localThrowable);
    }
  }

  @Override
  final boolean isSupportedType(GenericEventType paramGenericEventType)
  {
    int i = tickB + 87;
    tickA = i % 128;
    if (i % 2 != 0) {}
    logger.d(decode('\0', 18, 351).intern());
    // The three single package events and AllPackageEvents are accepted; every other type returns
    // false.
    switch (paramGenericEventType)
    {
      case PackageInstalled:
      case PackageUpdated:
      case PackageRemoved:
      case AllPackageEvents:
      {
        int k = tickB + 83;
        tickA = k % 128;
        if (k % 2 != 0) {
          return true;
        }
        return true;
      }
      default:
        return false;
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    // At the call site T is inferred as RuntimeException, so the compiler lets a checked throwable
    // pass. The RuntimeException return type lets a caller write throw sneakyThrow(...) to end a
    // path.
    throw (T) paramThrowable;
  }

  private int superHashCode()
  {
    // Calls the inherited hashCode directly.
    return super.hashCode();
  }
}
