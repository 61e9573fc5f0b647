/*
 * Turns a serialized proto key into a DerivedKey. It copies the type URL, value and key material
 * type into a new SerializedKeyData through a copy-on-write builder and parses that as a
 * ParsedKeyProto. It then builds the output prefix that matches the key's prefix type. An
 * unrecognised prefix type ordinal makes it throw GeneralSecurityException instead of returning a
 * key.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class ProtoKeyFactory implements KeyCreator {

    @Override
    public final Object createKey(SerializedKey key) throws GeneralSecurityException {
        // The cast requires a SerializedProtoKey; any other SerializedKey fails with
        // ClassCastException.
        final SerializedProtoKey pkf = (SerializedProtoKey)key;

        KeyData protoKey = pkf.keyData;
        final int groupType2[] = KeyMaterialTable.TYPE_INDICES;
        int i = protoKey.keyMaterialType;
        Integer idRequirement = protoKey.idRequirement;
        int mappedType = groupType2[StringUtils3.indexOf(i)];

        ProtoBuilder builder = SerializedKeyData.newBuilder();
        String typeUrl = protoKey.typeUrl;
        // copyOnWrite is called before each setter so that the setter writes into the builder's
        // own instance.
        builder.copyOnWrite();
        SerializedKeyData.setTypeUrl((SerializedKeyData) builder.instance, typeUrl);
        ProtoBytes value = protoKey.value;
        builder.copyOnWrite();
        SerializedKeyData.setValue((SerializedKeyData) builder.instance, value);
        int keyMaterialType = protoKey.keyMaterialType;
        builder.copyOnWrite();
        SerializedKeyData.setKeyMaterialType((SerializedKeyData) builder.instance, keyMaterialType);
        ParsedKeyProto x = (ParsedKeyProto) KeyProtoParser.parse((SerializedKeyData) builder.build(), ParsedKeyProto.class);

        // Build the output prefix matching the key's prefix type
        switch (protoKey.outputPrefixType.ordinal()) {
            case 1:
                OutputPrefix.tinkPrefix(idRequirement).copyBytes();
                break;
            case 2:
                OutputPrefix.zeroPrefix(idRequirement).copyBytes();
                break;
            case 3:
                OutputPrefix.EMPTY.copyBytes();
                break;
            case 4:
                OutputPrefix.zeroPrefix(idRequirement).copyBytes();
                break;
            default:
                throw new GeneralSecurityException("unknown output prefix type");
        }
        return new DerivedKey();
    }

}
