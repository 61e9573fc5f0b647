package app.core;

import android.media.AudioAttributes;

/** Holds platform audio attributes built with fixed defaults. */
public final class AudioAttributesHolder {
  /** Attributes with unknown content type, media usage and no flags set. */
  public final AudioAttributes attributes;

  public AudioAttributesHolder() {
       AudioAttributes.Builder builder =
           new AudioAttributes.Builder()
               .setContentType(0)
               .setFlags(0)
               .setUsage(1);
       // The newer-level settings add to the base ones; on 32 and above both apply, level 29
       // first.
       int sdkInt = PlatformInfo.sdkInt;
       if (sdkInt >= 29) {
           AudioAttributesApi29.applyApi29(builder);
       }
       if (sdkInt >= 32) {
           AudioAttributesApi32.applyApi32(builder);
       }

       this.attributes = builder.build();
  }
}
