/*
 * Builds an IndexResult, treating index -1 as unset: -1 gives Absent, anything else Present.
 */
package options;

public final class IndexResultBuilder {
    private int index = -1;

    public final IndexResult build() {
        int index = this.index;
        return index != -1 ? new IndexResult.Present(index) : IndexResult.Absent.INSTANCE;
    }
}
