/*
 * Serializes a QueuedMessage by writing its dropped-event count and its reason to a ValueWriter
 * under two field keys that are built once when the class loads. Each key pairs a field name with
 * an unmodifiable annotation map whose FieldTag entry carries a numeric tag: 1 for the count and 3
 * for the reason.
 */
package app.core;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class DroppedEventEncoder implements ObjectEncoder {
    public static final DroppedEventEncoder INSTANCE = new DroppedEventEncoder();
    public static final FieldKey eventsDroppedDescriptor;
    public static final FieldKey reasonDescriptor;

    static {
        IntConstantEncoder intConstantEncoder = new IntConstantEncoder();
        intConstantEncoder.tag = 1;
        IntConstantEncoder.FieldAnnotation annotation = intConstantEncoder.build();
        HashMap map = new HashMap();
        map.put(FieldTag.class, annotation);
        // The map is copied before being wrapped, so later changes to map cannot reach the key's
        // annotations.
        eventsDroppedDescriptor = new FieldKey("eventsDroppedCount", Collections.unmodifiableMap(new HashMap(map)));
        IntConstantEncoder intConstantEncoder2 = new IntConstantEncoder();
        intConstantEncoder2.tag = 3;
        IntConstantEncoder.FieldAnnotation annotation2 = intConstantEncoder2.build();
        HashMap map2 = new HashMap();
        map2.put(FieldTag.class, annotation2);
        reasonDescriptor = new FieldKey("reason", Collections.unmodifiableMap(new HashMap(map2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Throws ClassCastException if given anything other than a QueuedMessage and a
        // ValueWriter.
        QueuedMessage queuedMessage = (QueuedMessage) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        // The count is written as a number and the reason as an object, in this order.
        valueWriter.writeNumber(eventsDroppedDescriptor, queuedMessage.eventsDroppedCount);
        valueWriter.writeObject(reasonDescriptor, queuedMessage.reason);
    }
}
