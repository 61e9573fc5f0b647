/*
 * Builds a serialized key template for an EAX key from key options. The key size goes into a
 * params message. The params and the version go into a key-format message, and that message's
 * bytes become the template value. The output prefix is mapped through KeyRegistry before the
 * finished template is wrapped in a ContextBinder.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class AesEaxTemplateSerializer implements TemplateSerializer {

  @Override
  public final ContextBinder create(CryptoParameters format)
      throws GeneralSecurityException {
    // The cast throws ClassCastException for any other CryptoParameters subtype.
    EaxKeyOptions k = (EaxKeyOptions) format;
    // Reads the static registration before the template is built.
    RegistrationHandle registry = KeyRegistry.registry;
    TemplateProtoBuilder templateBuilder = TemplateProto.newBuilder();
    templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesEaxKey");
    MessageBuilder formatBuilder = EaxKeyFormatProto.newBuilder();
    MessageBuilder paramsBuilder = EaxParamsProto.newBuilder();
    int keySize = k.keySize;
    paramsBuilder.clear();
    EaxParamsProto.setKeySize((EaxParamsProto) paramsBuilder.instance, keySize);
    EaxParamsProto params = (EaxParamsProto) paramsBuilder.build();
    formatBuilder.clear();
    EaxKeyFormatProto.setParams((EaxKeyFormatProto) formatBuilder.instance, params);
    int version = k.version;
    formatBuilder.clear();
    EaxKeyFormatProto.setVersion((EaxKeyFormatProto) formatBuilder.instance, version);
    // Only the serialized bytes of the format message are stored in the template, not the message
    // object.
    templateBuilder.setValue(((EaxKeyFormatProto) formatBuilder.build()).toByteString());
    templateBuilder.setOutputPrefixType(KeyRegistry.outputPrefixType(k.outputPrefix));
    return ContextBinder.of((TemplateProto) templateBuilder.build());
  }
}
