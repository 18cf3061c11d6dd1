/*
 * Collects an optional text and index and turns them into one TextOrIndexResult, with -1 marking
 * an unset index.
 */
package options;

import text.StringChecks;

public final class TextOrIndexResultBuilder {
    private String text = "";
    private int index = -1;

    // Text wins over index; neither set yields the empty result
    public final TextOrIndexResult build() {
        String text = this.text;
        int index = this.index;
        // Example: text "a" with index 3 yields Text("a"); a blank text with index 3 yields
        // Index(3).
        return !StringChecks.isBlank(text) ? new TextOrIndexResult.Text(text) : index != -1 ? new TextOrIndexResult.Index(index) : TextOrIndexResult.Empty.INSTANCE;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
