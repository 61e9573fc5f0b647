/*
 * Serializes a RemoteAeadKey into a ProtoKeyRecord. The key URI goes into a format proto, which
 * becomes the params of a key proto. That proto's bytes are stored under the KmsAeadKey type URL,
 * together with the output prefix derived from the parameters' variant and the key's id
 * requirement.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class KmsAeadKeySerializer implements KeyToProtoConverter {
   @Override
   public final ProtoKeyRecord convert(CryptoKey serializedKey) throws GeneralSecurityException {
      // Any other CryptoKey subtype fails here with ClassCastException.
      RemoteAeadKey remoteKey = (RemoteAeadKey)serializedKey;
      TypeUrlBytes typeUrl = RemoteAeadSerialization.TYPE_URL;
      ProtoBuilder keyBuilder = RemoteAeadKeyProto.newBuilder();
      ProtoBuilder formatBuilder = RemoteAeadKeyFormatProto.newBuilder();
      String keyUri = remoteKey.parameters.keyUri;
      formatBuilder.ensureMutable();
      RemoteAeadKeyFormatProto.setKeyUri((RemoteAeadKeyFormatProto)formatBuilder.message, keyUri);
      RemoteAeadKeyFormatProto format = (RemoteAeadKeyFormatProto)formatBuilder.build();
      keyBuilder.ensureMutable();
      RemoteAeadKeyProto.setParams((RemoteAeadKeyProto)keyBuilder.message, format);
      return ProtoKeyRecord.create("type.googleapis.com/google.crypto.tink.KmsAeadKey", ((RemoteAeadKeyProto)keyBuilder.build()).toByteArray(), 5, RemoteAeadSerialization.toOutputPrefix(remoteKey.parameters.variant), remoteKey.idRequirement);
   }
}
