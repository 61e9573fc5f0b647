package app.core;

import java.io.File;
import java.util.Comparator;

// Orders files by name, descending.
public final class FileNameComparator implements Comparator {
    @Override
    public final int compare(Object file1, Object file2) {
        // Arguments are swapped so larger names sort first; the comparison is case-sensitive.
        return ((File) file2).getName().compareTo(((File) file1).getName());
    }
}
