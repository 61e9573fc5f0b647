/*
 * One-shot builder that collects integer keys into a set; once build has run, any further add or
 * build fails the check.
 */
package app.core;

import android.util.SparseBooleanArray;

public final class SparseBoolBuilder {
    public final SparseBooleanArray values = new SparseBooleanArray();
    public boolean built;

    public final void add(int key){Checks.check(!this.built);
        // A repeated key simply stays true.
        this.values.append(key, true);}

    public final SparseBoolSet build(){Checks.check(!this.built);
        this.built=true;return new app.core.SparseBoolSet(this.values);}}
