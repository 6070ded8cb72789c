// Stand-in for the app's hidden string table, which is not part of this tree. It holds no table
// and decodes nothing: every index answers the empty string.
package io.table;

public final class ShortTableData {
    public static String decode(int index) {
        return "";
    }
}
