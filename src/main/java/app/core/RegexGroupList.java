/*
 * Read-only list view of a regex match's groups, read from the matcher on each access.
 */
package app.core;

public final class RegexGroupList extends IndexedListBase {
    public final RegexMatchResult matcher;

    public RegexGroupList(RegexMatchResult regexMatchResult) {
        this.matcher = regexMatchResult;
    }

    @Override
    public final boolean contains(Object obj) {
        // Non-String arguments return false at once, as they return -1 in indexOf and lastIndexOf.
        if (obj instanceof String) {
            return super.contains((String) obj);
        }
        return false;
    }

    @Override
    public final Object get(int i) {
        String group = RegexGroupList.this.matcher.regexMatcher.group(i);
        // A group that did not take part in the match appears as "" rather than null.
        return group == null ? "" : group;
    }

    @Override
    public final int getSize() {
        // Group 0 is the whole match, so "(a)(b)?" has groupCount 2 and a size of 3.
        return RegexGroupList.this.matcher.regexMatcher.groupCount() + 1;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof String) {
            return super.indexOf((String) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof String) {
            return super.lastIndexOf((String) obj);
        }
        return -1;
    }
}
