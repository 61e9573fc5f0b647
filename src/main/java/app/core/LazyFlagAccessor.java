package app.core;

/**
 * Gets and freezes the unknown-fields store of a ProtoMessageBase.
 */
public final class LazyFlagAccessor extends UnknownFieldsSchema {
    @Override
    public final UnknownFields readFlag(Object obj) {
        UnknownFields fields = ((ProtoMessageBase) obj).unknownFields;
        // The check is by reference against the shared EMPTY sentinel. Any other instance already
        // belongs to this message and is returned unchanged.
        if (fields != UnknownFields.EMPTY) {
            return fields;
        }
        // Replace the shared empty instance with a fresh one owned by this message.
        UnknownFields created = UnknownFields.create();
        ProtoMessageBase message = (ProtoMessageBase) obj;
        message.unknownFields = created;
        return created;
    }

    @Override
    public final void clearFlag(Object obj) {
        UnknownFields fields = ((ProtoMessageBase) obj).unknownFields;
        // Setting mutable to false freezes the store.
        if (fields.mutable) {
            fields.mutable = false;
        }
    }
}
