/*
 * Exposes one shared ConfigStore, created when the class is first initialized.
 */
package app.core;

public final class ConfigHolder4 {
   public static final ConfigStore instance = new ConfigStore();

   static {
      ConfigDefaults defaults = ConfigDefaults.DEFAULT;
   }
}
