/*
 * Appends objects to an ArrayBackedBuilder with a default capacity of 4; execute sets built and
 * passes size and the elements array to ColorInfo.fromArray.
 */
package app.core;
import com.google.android.exoplayer2.video.ColorInfo;

public final class VarargsCall extends ArrayBackedBuilder {
    @Override
    public final CollectionBuilder append(Object obj) {
        add(obj);
        return this;
    }

    public final FrozenList execute() {
        built = true;
        Object[] objArr = elements;
        return ColorInfo.fromArray(size, objArr);
    }

    public VarargsCall() {
        super(4);
    }

    public VarargsCall(int i) {
        super(i);
    }
}
