/*
 * Passes every SeekMap call unchanged to a wrapped delegate; a subclass may override zza and
 * getSeekPoints, while zzh stays final.
 */
package app.core;

public class ForwardingSeekMap implements SeekMap {
    public final SeekMap delegate;

    public ForwardingSeekMap(SeekMap seekMap) {
        delegate = seekMap;
    }

    @Override
    public long zza() {
        return delegate.zza();
    }

    @Override
    public final boolean zzh() {
        return delegate.zzh();
    }

    @Override
    public Pair2 getSeekPoints(long timeUs) {
        return delegate.getSeekPoints(timeUs);
    }
}
