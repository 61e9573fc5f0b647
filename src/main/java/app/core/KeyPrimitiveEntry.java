/*
 * Turns key bytes of one fixed type URL into either a primitive of a fixed class or serialized key
 * data, in both cases with a RAW output prefix. createPrimitive wraps the bytes as KeyData with
 * the stored key version, serializes that through the shared KeysetRegistry, and asks
 * PrimitiveFactory for the primitive class. newKeyData instead treats the bytes as a key template
 * value. It lets the registry produce and parse a key from that template, then copies the key's
 * type URL, value and version into a new SerializedKeyData.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class KeyPrimitiveEntry implements KeyPrimitive {
   public final int keyVersion;
   public final Class primitiveClass;
   public final String typeUrl;

   public KeyPrimitiveEntry(String typeUrl, Class primitiveClass, int keyVersion) {
      this.typeUrl = typeUrl;
      this.primitiveClass = primitiveClass;
      this.keyVersion = keyVersion;
   }

   @Override
   public final Object createPrimitive(ByteInput value) throws GeneralSecurityException {
      KeyData keyData = KeyData.newInstance(this.typeUrl, value, this.keyVersion, FieldInfo.RAW, null);
      SerializedKey serialized = KeysetRegistry.INSTANCE.serialize(keyData);
      Class primitive = this.primitiveClass;
      return PrimitiveFactory.INSTANCE.getPrimitive(serialized, primitive);
   }

   @Override
   public final Class getPrimitiveClass() {
      return this.primitiveClass;
   }

   @Override
   public final SerializedKeyData newKeyData(ByteInput value) throws GeneralSecurityException {
      MessageBuilder templateBuilder = KeyTemplate.newBuilder();
      templateBuilder.setTypeUrl(this.typeUrl);
      templateBuilder.setValue(value);
      templateBuilder.setOutputPrefixType(FieldInfo.RAW);
      KeyTemplate template = (KeyTemplate)templateBuilder.build();
      KeyTemplateBuilder keyTemplate = new KeyTemplateBuilder(template, KeyIdProvider.keyIdOf(template.getTypeUrl()));
      KeysetRegistry registry = KeysetRegistry.INSTANCE;
      DataSource4 source = registry.getDataSource(keyTemplate);
      // The parsed result is deserialized to KeyData so that its typeUrl, value and keyVersion
      // fields can be read directly below.
      KeyData keyData = (KeyData)registry.deserialize(KeyParser.INSTANCE.parse(source, null));
      Builder dataBuilder = SerializedKeyData.newBuilder();
      String keyTypeUrl = keyData.typeUrl;
      // Each setter writes into the builder's instance, so ensureMutable is called before every
      // one of the three writes.
      dataBuilder.ensureMutable();
      SerializedKeyData.setTypeUrl((SerializedKeyData)dataBuilder.instance, keyTypeUrl);
      ByteInput keyValue = keyData.value;
      dataBuilder.ensureMutable();
      SerializedKeyData.setValue((SerializedKeyData)dataBuilder.instance, keyValue);
      int version = keyData.keyVersion;
      dataBuilder.ensureMutable();
      SerializedKeyData.setKeyVersion((SerializedKeyData)dataBuilder.instance, version);
      return (SerializedKeyData)dataBuilder.build();
   }
}
