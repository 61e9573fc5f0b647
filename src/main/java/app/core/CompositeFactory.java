/*
 * Builds a new SyncCacheClient on every get call from four held sources: a clock, a SyncCaches and
 * a string come from the providers' get, while the third comes from InfoSource.getInfo.
 */
package app.core;
import com.google.android.exoplayer2.util.Clock;
import androidx.core.util.Supplier;

public final class CompositeFactory implements Supplier {
    public final Provider3 first;
    public final Provider3 second;
    public final Provider3 third;
    public final Provider3 fourth;

    public CompositeFactory(Provider2 first, Provider2 second, InfoSource third, Provider2 fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object get() {
        // The third field's cast back to InfoSource cannot fail, because the constructor only
        // accepts that type for this slot.
        return new SyncCacheClient(
                (Clock) this.first.get(),
                (SyncCaches) this.second.get(),
                ((InfoSource) this.third).getInfo(),
                (String) this.fourth.get()
        );
    }
}
