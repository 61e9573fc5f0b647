/*
 * Receives UDP test callbacks and turns them into test state. onResult may verify payload hashes,
 * then builds a UdpTestReport on the test and saves the sent and received logs under the session
 * id. The per-packet callbacks forward progress events to the progress listener when progress
 * reporting is on. All state lives on the shared UdpTest; the listener keeps only a reference to
 * it.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public final class UdpResultListener implements UdpTester.Listener {
    public final UdpTest test;

    public UdpResultListener(UdpTest udpTest) {
        this.test = udpTest;
    }

    @Override
    public final void onResult(UdpTestResult result) {
        result.toString();
        UdpTest udpTest = this.test;
        UdpResultStore resultStore = udpTest.resultStore;
        ArrayList hashResults = udpTest.hashResults;
        UdpConfigItem configItem = udpTest.udpConfigItem;
        // udpConfigItem must be set before any result arrives, otherwise an uninitialized-property
        // error is thrown; it is checked again before each later use.
        if (configItem == null) {
            NullChecks.throwUninitialized("udpConfigItem");
            throw null;
        }
        Integer payloadMode = configItem.payloadMode;
        // Hashes are verified only in payload mode 2; in any other mode no entries are added here.
        if (payloadMode != null && payloadMode.intValue() == 2) {
            Iterable iterable = result.packetPayloadsSent;
            NullChecks.checkExpression(iterable, "getPacketPayloadsSent(...)");
            Iterable iterable2 = result.packetPayloadsReceived;
            NullChecks.checkExpression(iterable2, "getPacketPayloadsReceived(...)");
            HashAlgorithm.Companion companion = HashAlgorithm.Companion;
            UdpConfigItem configItem2 = udpTest.udpConfigItem;
            if (configItem2 == null) {
                NullChecks.throwUninitialized("udpConfigItem");
                throw null;
            }
            Integer algorithmId = configItem2.hashAlgorithmId;
            companion.getClass();
            // Picks the first algorithm whose id equals the configured id; a null id or no match
            // falls back to SHA256.
            Iterator<HashAlgorithm> it2 = HashAlgorithm.getEntries().iterator();
            Object candidate;
            int id;
            do {
                if (!it2.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = it2.next();
                id = ((HashAlgorithm) candidate).getId();
            } while (algorithmId == null || id != algorithmId.intValue());
            HashAlgorithm hashAlgorithm = (HashAlgorithm) candidate;
            if (hashAlgorithm == null) {
                hashAlgorithm = HashAlgorithm.SHA256;
            }
            hashAlgorithm.getClass();
            // Each sent payload adds one entry, in sent order, matched against the first received
            // payload with the same sequence number. For example, sent 1, 2 and 3, with 1 and 3
            // received in status 2 and matching, gives [1, -1, 1].
            for (UdpPacketPayload udpPacketPayload : (Iterable<UdpPacketPayload>) iterable) {
                Iterator it3 = iterable2.iterator();
                Object next;
                do {
                    if (!it3.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it3.next();
                } while (((UdpPacketPayload) next).sequenceNumber != udpPacketPayload.sequenceNumber);
                UdpPacketPayload udpPacketPayload2 = (UdpPacketPayload) next;
                // 1: hashes match, 0: mismatch, -2: received packet not usable, -1: not received
                int hashResult;
                if (udpPacketPayload2 != null) {
                    // A received packet is compared only when its status is 2; any other status
                    // records -2 without hashing.
                    if (udpPacketPayload2.status != 2) {
                        hashResult = -2;
                    } else {
                        byte[] receivedBytes = udpPacketPayload2.payload;
                        byte[] sentBytes = udpPacketPayload.payload;
                        hashResult = udpTest.hashVerifier.matches(sentBytes, receivedBytes, hashAlgorithm) ? 1 : 0;
                    }
                } else {
                    hashResult = -1;
                }
                hashResults.add(Integer.valueOf(hashResult));
            }
            Objects.toString(hashResults);
        }
        String str;
        // The results become text such as "[1, 0, -1]" for the report, or null when the list is
        // empty.
        if (!hashResults.isEmpty()) {
            str = Arrays.toString(CollectionUtils2.toIntArray(hashResults));
            NullChecks.checkExpression(str, "toString(...)");
        } else {
            str = null;
        }
        long timestamp = udpTest.getTimestamp();
        long j = udpTest.sessionId;
        String str2 = udpTest.taskId;
        String str3 = udpTest.serverName;
        String str4 = udpTest.connectionType;
        udpTest.clock.getClass();
        // The wall-clock time at report creation is stored next to the test's own timestamp.
        long currentTimeMillis = System.currentTimeMillis();
        int packetsSent = result.packetsSent;
        int packetsReceived = result.packetsReceived;
        int packetSize = result.packetSize;
        float lossRatio = result.lossRatio;
        String sentLog = result.sentLog;
        String receivedLog = result.receivedLog;
        // The send and receive time arrays are stored as their Arrays.toString text.
        String sendTimes = Arrays.toString(result.sendTimes);
        NullChecks.checkExpression(sendTimes, "toString(...)");
        String receiveTimes = Arrays.toString(result.receiveTimes);
        NullChecks.checkExpression(receiveTimes, "toString(...)");
        boolean isBackground = udpTest.isBackground;
        String json = ((EventSink3) udpTest.deviceInfo).toJson();
        NullChecks.checkExpression(json, "toJson(...)");
        String serverAddress = result.serverAddress;
        UdpConfigItem configItem3 = udpTest.udpConfigItem;
        if (configItem3 == null) {
            NullChecks.throwUninitialized("udpConfigItem");
            throw null;
        }
        Integer mode = configItem3.payloadMode;
        // A null server address throws here, before the report is built.
        Intrinsics.checkNotNull(serverAddress);
        // The new report replaces any earlier report held by the test.
        udpTest.report = new UdpTestReport(timestamp, j, str3, str2, str4, currentTimeMillis, packetsSent, packetsReceived, packetSize, lossRatio, null, sentLog, receivedLog, sendTimes, receiveTimes, null, isBackground, json, serverAddress, str, mode);
        long j2 = udpTest.sessionId;
        // Both logs are saved after the report is built, keyed by the session id.
        resultStore.saveReceivedLog(result.receivedLog, j2);
        long j3 = udpTest.sessionId;
        resultStore.saveSentLog(result.sentLog, j3);
        Objects.toString(udpTest.report);
    }

    @Override
    public final void onPacketSent(UdpPacketPayload udpPacketPayload) {
        // A null sent payload produces no event.
        if (udpPacketPayload != null) {
            UdpTest udpTest = this.test;
            if (udpTest.reportProgress) {
                // The boolean marks the event as sent (true) or received (false); it is delivered
                // only when a progress listener is set.
                PacketEvent event = UdpTest.createPacketEvent(udpTest, true, udpPacketPayload);
                Task4 task4 = udpTest.progressListener;
                if (task4 != null) {
                    task4.onPacket(udpTest.taskId, event);
                }
            }
        }
    }

    @Override
    public final void onPacketReceived(UdpPacketPayload udpPacketPayload) {
        UdpTest udpTest = this.test;
        if (udpTest.reportProgress) {
            PacketEvent event = UdpTest.createPacketEvent(udpTest, false, udpPacketPayload);
            Task4 task4 = udpTest.progressListener;
            if (task4 != null) {
                task4.onPacket(udpTest.taskId, event);
            }
        }
    }
}
