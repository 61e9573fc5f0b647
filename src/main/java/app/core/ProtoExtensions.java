/*
 * Registers protocol-buffer extension fields on several event message types, each keyed by a field
 * number and typed by its value. Most are repeated fields holding QzEvent messages at number 150
 * on their own containing type. C02Event carries four extensions, at 150, 151, 152 and 153, so
 * each number on it is used once. All are built once during class initialization and shared as
 * constants.
 */
package app.core;

import java.util.List;

public final class ProtoExtensions {
    /**
     * A single int32 field at number 151 on ExtendableMessage.
     */
    public static final ExtensionFactory.Extension<ExtendableMessage, Integer> intExtension = ExtensionFactory.newExtension(ExtendableMessage.DEFAULT_INSTANCE, 0, null, 151, FieldType.INT32, Integer.class);
    public static final ExtensionFactory.Extension<RzEvent, List<QzEvent>> rzEventsExtension;
    public static final ExtensionFactory.Extension<SzEvent, List<QzEvent>> szEventsExtension;
    public static final ExtensionFactory.Extension<XzEvent, List<QzEvent>> xzEventsExtension;
    public static final ExtensionFactory.Extension<C02Event, List<QzEvent>> c02EventsExtension;
    public static final ExtensionFactory.Extension<C02Event, List<QzEvent>> c02AltEventsExtension;
    public static final ExtensionFactory.Extension<C02Event, List<QzEvent>> c02ThirdEventsExtension;
    public static final ExtensionFactory.Extension<C02Event, QzEvent.Payload.Kind> c02MessageExtension;
    public static final ExtensionFactory.Extension<VzEvent, List<QzEvent>> vzEventsExtension;
    public static final ExtensionFactory.Extension<J02Event, List<QzEvent>> j02EventsExtension;
    public static final ExtensionFactory.Extension<F02Event, List<QzEvent>> f02EventsExtension;
    public static final ExtensionFactory.Extension<H02Event, List<QzEvent>> h02EventsExtension;

    static {
        RzEvent rzEvent = RzEvent.DEFAULT_INSTANCE;
        // The QzEvent default instance is passed to every repeated extension below as its element
        // message.
        QzEvent qzEvent = QzEvent.DEFAULT_INSTANCE;
        FieldType fieldType = FieldType.MESSAGE;
        // Numbers only need to be unique per containing type, so 150 can repeat across the
        // different event types.
        rzEventsExtension = ExtensionFactory.newRepeatedExtension(rzEvent, qzEvent, 150, fieldType, QzEvent.class);
        szEventsExtension = ExtensionFactory.newRepeatedExtension(SzEvent.DEFAULT_INSTANCE, qzEvent, 150, fieldType, QzEvent.class);
        xzEventsExtension = ExtensionFactory.newRepeatedExtension(XzEvent.DEFAULT_INSTANCE, qzEvent, 150, fieldType, QzEvent.class);
        C02Event c02Event = C02Event.DEFAULT_INSTANCE;
        c02EventsExtension = ExtensionFactory.newRepeatedExtension(c02Event, qzEvent, 150, fieldType, QzEvent.class);
        // Each C02Event extension needs its own number; reusing 150 here would clash with
        // c02EventsExtension.
        c02AltEventsExtension = ExtensionFactory.newRepeatedExtension(c02Event, qzEvent, 152, fieldType, QzEvent.class);
        c02ThirdEventsExtension = ExtensionFactory.newRepeatedExtension(c02Event, qzEvent, 153, fieldType, QzEvent.class);
        // Unlike the others this is a single value, a QzEvent.Payload.Kind, at number 151.
        c02MessageExtension = ExtensionFactory.newExtension(c02Event, QzEvent.Payload.Kind.DEFAULT, QzEvent.Payload.Kind.DEFAULT, 151, fieldType, QzEvent.Payload.Kind.class);
        vzEventsExtension = ExtensionFactory.newRepeatedExtension(VzEvent.DEFAULT_INSTANCE, qzEvent, 150, fieldType, QzEvent.class);
        j02EventsExtension = ExtensionFactory.newRepeatedExtension(J02Event.DEFAULT_INSTANCE, qzEvent, 150, fieldType, QzEvent.class);
        f02EventsExtension = ExtensionFactory.newRepeatedExtension(F02Event.DEFAULT_INSTANCE, qzEvent, 150, fieldType, QzEvent.class);
        h02EventsExtension = ExtensionFactory.newRepeatedExtension(H02Event.DEFAULT_INSTANCE, qzEvent, 150, fieldType, QzEvent.class);
    }
}
