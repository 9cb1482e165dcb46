/*
 * Holds one HISTORY row: the _id key and the formul, result and date text.
 */
package com.garbeza.calc.db;

public class HistoryEntry {
    public int id;
    public String formul;
    public String result;
    public String date;
}
