/*
 * Writes a crash report exception event's type, reason, frames, causedBy and overflowCount into an
 * ObjectEncoderContext, in that order, each under the FieldDescriptor of the same name. INSTANCE
 * holds no state of its own.
 */
package app.core;

import java.io.IOException;

/**
 * Encodes the exception of a crash report event.
 */
public final class GeofenceEventEncoder implements ObjectEncoder {

  public static final GeofenceEventEncoder INSTANCE =
      new GeofenceEventEncoder();

  public static final FieldDescriptor typeKey = FieldDescriptor.of("type");

  public static final FieldDescriptor reasonKey = FieldDescriptor.of("reason");

  public static final FieldDescriptor framesKey = FieldDescriptor.of("frames");

  public static final FieldDescriptor causedByKey = FieldDescriptor.of("causedBy");

  public static final FieldDescriptor overflowCountKey = FieldDescriptor.of("overflowCount");

  @Override
  public final void encode(Object data, Object config) throws IOException {
    // Both arguments are cast without checks, so an object of another type throws
    // ClassCastException.
    CrashlyticsReport.Session.Event.Application.Execution.Exception event =
        (CrashlyticsReport.Session.Event.Application.Execution.Exception) data;
    ObjectEncoderContext writer = (ObjectEncoderContext) config;
    writer.add(typeKey, event.getType());
    writer.add(reasonKey, event.getReason());
    writer.add(framesKey, event.getFrames());
    writer.add(causedByKey, event.getCausedBy());
    writer.add(overflowCountKey, event.getOverflowCount());
  }

}
