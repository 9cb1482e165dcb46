package com.galvitor.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.crypto.StringLookup;

 /**
  * Wraps the settings file, the one the settings reset clears. put methods use apply, which
  * writes asynchronously; the Sync variants use commit, which blocks until written.
  */
 class SettingsStore
{
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	SettingsStore(Context context)
    {
        prefs = context.getSharedPreferences(StringLookup.lookup(-597063262377150203L), Context.MODE_PRIVATE);
        // One editor is kept for the object's lifetime.
        editor = context.getSharedPreferences(StringLookup.lookup(-597063262377150203L), Context.MODE_PRIVATE).edit();
    }

	//Serialize an int array to be stored in shared prefs
	String joinInts(int... ints)
	{
		// For example, (3, 10, 7) becomes "3#10#7", and an empty array becomes "".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ints.length; i++)
		{
			sb.append(ints[i]);

			if (i < ints.length - 1)
			{
				sb.append("#");
			}
		}
		return sb.toString();
	}
	
	//Deserialize a string to an array of ints
	public int[] getInts(String key, int... defaultvalue)
	{
		// The default is joined first so a missing key parses the same way. An empty string stands
		// for an empty array, since splitting it would give one empty element.
		String joined = getString(key, joinInts(defaultvalue));
		String[] stringInts = joined.isEmpty() ? new String[0] : joined.split("#");
		return parseInts(stringInts);
	}

	float getFloat(String name, float defaultValue)
    {
        return prefs.getFloat(name, defaultValue);
    }

	int getInt(String name, int defaultValue)
    {
        return prefs.getInt(name, defaultValue);
    }

	long getLong(String name, long defaultValue)
    {
        return prefs.getLong(name, defaultValue);
    }

	String getString(String name, String defaultString)
    {
        return prefs.getString(name, defaultString);
    }

	boolean getBoolean(String name, boolean defaultValue)
    {
        return prefs.getBoolean(name, defaultValue);
    }
	
	void remove(String name)
    {
        editor.remove(name);
        editor.apply();
    }

	public void putInts(String key, int... ints)
	{
		String stringInts = joinInts(ints);
		putString(key, stringInts);
	}
	
	void putFloat(String name, float value)
    {
        editor.putFloat(name, value);
        editor.apply();
    }

	void putInt(String name, int value)
    {
        editor.putInt(name, value);
        editor.apply();
    }

	void putLong(String name, long value)
    {
        editor.putLong(name, value);
        editor.apply();
    }

	void putString(String name, String value)
    {
        editor.putString(name, value);
        editor.apply();
    }

	void putBoolean(String name, boolean value)
    {
        editor.putBoolean(name, value);
        editor.apply();
    }
	
	/**
	 * commit writes synchronously before returning, unlike the apply-based put methods.
	 */
	void putIntSync(String name, int value)
    {
        editor.putInt(name, value);
        editor.commit();
    }

	void putLongSync(String name, Long value)
    {
        editor.putLong(name, value);
        editor.commit();
    }

	int[] parseInts(String[] stringInts)
	{
		int[] ints = new int[stringInts.length];

		for (int i = 0; i < stringInts.length; i++)
		{
			// Any element that is not an integer throws NumberFormatException, so no partial array
			// is returned.
			ints[i] = Integer.parseInt(stringInts[i]);
		}

		return ints;
	}
}
