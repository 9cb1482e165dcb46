/*
 * Keeps a two-entry string table and resolves long keys against it through LongKeyedStringTable.
 */
package app.settings.crypto;

public class StringLookup {
    private static final String[] strings = new String[2];
    
    static {
        strings[0] = "";
        strings[1] = "";
    }
    
    public static String lookup(long key) {
        return LongKeyedStringTable.resolve(key, strings);
    }
}
