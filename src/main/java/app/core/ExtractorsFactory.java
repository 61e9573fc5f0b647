/*
 * Builds the media extractors used to probe a stream, selected by integer index. extractorOrder
 * fixes a sequence of those indices, and addExtractor appends the extractor or extractors for one
 * index to a caller's list. Two extractors come from ExtensionLoader, which looks up a constructor
 * reflectively and returns null from then on once the class is found missing. The list given to
 * the TS payload reader factory is created on first use and kept in fallbackDescriptor for later
 * calls.
 */
package app.core;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.avi.AviExtractor;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.jpeg.JpegExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public final class ExtractorsFactory {
    /**
     * Each entry is a case of addExtractor. The first entries therefore add FlvExtractor (5), then
     * the FLAC extractor (4), then WavExtractor (12); an entry without a matching case adds
     * nothing.
     */
    public static final int[] extractorOrder = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14};
    /**
     * Used for index 4, where FlacExtractor is added instead whenever this loader returns null.
     */
    public static final ExtensionLoader primaryLoader = new ExtensionLoader(new FlacConstructorSupplier());
    /**
     * Used for index 15, which adds nothing when this loader returns null.
     */
    public static final ExtensionLoader secondaryLoader = new ExtensionLoader(new MidiConstructorSupplier());
    public RegularImmutableList fallbackDescriptor;

    public static final class ExtensionLoader {
        public final ConstructorSupplier constructorSupplier;
        /**
         * Set to true on the first ClassNotFoundException so later calls skip the lookup; the same
         * object also serves as the lock.
         */
        public final AtomicBoolean loadFailed = new AtomicBoolean(false);

        public interface ConstructorSupplier {
            Constructor<? extends Extractor> getConstructor() throws InvocationTargetException, IllegalAccessException, NoSuchMethodException, ClassNotFoundException;
        }

        public ExtensionLoader(ConstructorSupplier constructorSupplier) {
            this.constructorSupplier = constructorSupplier;
        }

        /**
         * Returns null once the class is known to be absent. The flag check and the constructor
         * lookup run together under the lock. Any lookup exception other than
         * ClassNotFoundException is wrapped and thrown without setting the flag, so a later call
         * tries the lookup again. The instance is constructed outside the lock, and a failure
         * there becomes an IllegalStateException.
         */
        public final Extractor createExtractor(Object... args) {
            Constructor constructor;
            synchronized (this.loadFailed) {
                if (this.loadFailed.get()) {
                    constructor = null;
                } else {
                    try {
                        constructor = this.constructorSupplier.getConstructor();
                    } catch (ClassNotFoundException unused) {
                        this.loadFailed.set(true);
                        constructor = null;
                    } catch (Exception e) {
                        throw new RuntimeException("Error instantiating extension", e);
                    }
                }
            }
            if (constructor == null) {
                return null;
            }
            try {
                return (Extractor) constructor.newInstance(args);
            } catch (Exception e2) {
                throw new IllegalStateException("Unexpected error creating extractor", e2);
            }
        }
    }

    /**
     * Any index without a case, such as 13, falls to default and leaves the list unchanged.
     */
    public final void addExtractor(int i, ArrayList arrayList) {
        switch (i) {
            case 0:
                arrayList.add(new Ac3Extractor());
                return;
            case 1:
                arrayList.add(new Ac4Extractor());
                return;
            case 2:
                arrayList.add(new AdtsExtractor(0));
                return;
            case 3:
                arrayList.add(new AmrExtractor(0));
                return;
            case 4:
                // The 0 is boxed and handed to the reflective constructor as its only argument.
                Extractor createExtractor = primaryLoader.createExtractor(0);
                if (createExtractor != null) {
                    arrayList.add(createExtractor);
                    return;
                } else {
                    arrayList.add(new FlacExtractor(0));
                    return;
                }
            case 5:
                arrayList.add(new FlvExtractor());
                return;
            case 6:
                arrayList.add(new MatroskaExtractor(0));
                return;
            case 7:
                arrayList.add(new Mp3Extractor(0));
                return;
            case 8:
                // Index 8 adds two extractors, the fragmented MP4 one before the plain MP4 one.
                arrayList.add(new FragmentedMp4Extractor(0));
                arrayList.add(new Mp4Extractor(0));
                return;
            case 9:
                arrayList.add(new OggExtractor());
                return;
            case 10:
                arrayList.add(new PsExtractor());
                return;
            case 11:
                // Created once and then shared by every later TsExtractor this factory builds.
                if (this.fallbackDescriptor == null) {
                    ImmutableList.Itr emptyIterator = ImmutableList.EMPTY_ITR;
                    this.fallbackDescriptor = RegularImmutableList.EMPTY;
                }
                arrayList.add(new TsExtractor(1, new TimestampAdjuster(0L), new DefaultTsPayloadReaderFactory(0, this.fallbackDescriptor)));
                return;
            case 12:
                arrayList.add(new WavExtractor());
                return;
            case 14:
                arrayList.add(new JpegExtractor());
                return;
            case 15:
                Extractor createExtractor2 = secondaryLoader.createExtractor();
                if (createExtractor2 != null) {
                    arrayList.add(createExtractor2);
                    return;
                }
                return;
            case 16:
                arrayList.add(new AviExtractor());
                return;
            default:
                return;
        }
    }
}
