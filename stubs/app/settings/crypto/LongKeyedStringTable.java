/*
 * Stand-in for the string table behind StringLookup, which the project does not hold. The real
 * table hides the app's own texts; this one decodes nothing: each key resolves to its own decimal
 * digits, which is stable and distinct for every key.
 */
package app.settings.crypto;

public class LongKeyedStringTable {
    public static String resolve(long key, String[] strings) {
        return String.valueOf(key);
    }
}
