/*
 * Parses and describes a UDP test packet. The ByteBuffer constructor reads a fixed-layout header
 * from offset 0. For verification payloads it also reads a security token and a server response,
 * whose first eight bytes become verificationValue. The other two constructors only set defaults
 * or a payload length.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Random;

public final class UdpPacketPayload {
   public int payloadLength;
   public int bytesRead;
   public int schemaVersion;
   public int echoFactor;
   public int sequenceNumber;
   public int echoSequenceNumber;
   public long elapsedSendMicros;
   public long elapsedReceivedMicros;
   public long sendTime;
   public byte[] header;
   public final byte[] macAddress;
   public byte[] securityToken;
   public byte[] serverVerificationResponse;
   public long verificationValue;
   public static final Random RANDOM = new Random();

   public UdpPacketPayload() {
      super();
      this.schemaVersion = 1;
      this.echoFactor = 1;
      this.header = new byte[4];
      this.verificationValue = 0L;
      this.bytesRead = 0;
      this.macAddress = new byte[6];
   }

   public UdpPacketPayload(int length) {
      this();
      this.payloadLength = length;
   }

   public UdpPacketPayload(java.nio.ByteBuffer buffer, boolean isVerificationPayload, int bytesRead) {
      this();
      if (isVerificationPayload) {
         // Verification payloads count only the bytes read from the channel, while others use the
         // whole buffer capacity.
         this.payloadLength = bytesRead;
      } else {
         this.payloadLength = buffer.capacity();
      }

      ((Buffer) buffer).position(0);
      buffer.get(this.header);
      // Field offsets are header 0-3, sequence 4-5, echo sequence 6-7, elapsed send time 8-15,
      // send time 16-23, echo factor 24 and schema 25. The shorts are signed, so 0xFFFF reads as
      // -1.
      this.sequenceNumber = buffer.getShort();
      this.echoSequenceNumber = buffer.getShort();
      this.elapsedSendMicros = buffer.getLong();
      this.sendTime = buffer.getLong();
      this.echoFactor = buffer.get();
      this.schemaVersion = buffer.get();
      if (this.schemaVersion == 2) {
         // Schema 2 adds a 6-byte MAC address at offsets 26-31.
         buffer.get(this.macAddress);
      }

      // The rewind to 26 makes the token span offsets 26-127, overlapping any MAC bytes. The
      // response starts at 128, so bytesRead must be at least 128; a smaller value gives a
      // negative array size and throws.
      if (isVerificationPayload) {
         ((Buffer) buffer).position(26);
         this.securityToken = new byte[102];
         buffer.get(this.securityToken);
         this.serverVerificationResponse = new byte[bytesRead - 128];
         buffer.get(this.serverVerificationResponse);

         // A response shorter than eight bytes cannot yield a long, so verificationValue falls
         // back to 0. For example, a bytesRead of 136 gives exactly eight bytes.
         try {
            this.verificationValue = ByteBuffer.wrap(this.serverVerificationResponse).order(ByteOrder.BIG_ENDIAN).getLong();
         } catch (Exception e) {
            e.getMessage();
            this.verificationValue = 0L;
         }

         this.bytesRead = bytesRead;
      }
   }

   @Override
   public final String toString() {
      return "UdpPacketPayload {mPayloadLength=" + this.payloadLength + ", mNumberOfBytesReadFromChannel=" + this.bytesRead
            + ", mIsVerificationPayload=false, mSchemaVersion=" + this.schemaVersion + ", mEchoFactor=" + this.echoFactor
            + ", mSequenceNumber=" + this.sequenceNumber + ", mEchoSequenceNumber=" + this.echoSequenceNumber
            + ", mElapsedSendTimeMicroseconds=" + this.elapsedSendMicros
            + ", mElapsedReceivedTimeMicroseconds=" + this.elapsedReceivedMicros + ", mSendTime=" + this.sendTime
            + "" + Arrays.toString(this.header) + "" + HexUtils.toHex(this.macAddress)
            + ", mSecurityToken=" + HexUtils.toHex(this.securityToken)
            + ", mServerVerificationResponseBytes=" + Arrays.toString(this.serverVerificationResponse) + "}";
   }
}
