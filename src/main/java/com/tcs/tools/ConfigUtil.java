/*
 * Wraps one private SharedPreferences file, named by dataName, with typed save and load calls.
 * Each save opens an editor, writes one key and commits. When the key is missing, each load
 * returns a default of 0, 0, false or an empty String.
 */
package com.tcs.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigUtil {
	private final String dataName;
	private Context context;
	private SharedPreferences config;

	public ConfigUtil(Context context, String dataName) {
		this.dataName = dataName;
		this.context = context;
		init();
	}

	private void init() {
		config = context.getSharedPreferences(dataName, Context.MODE_PRIVATE);
	}

	public void saveInt(String key, int value) {
		SharedPreferences.Editor edit = config.edit();
		edit.putInt(key, value);
		// commit writes synchronously before returning, so the value is stored once saveInt has
		// returned.
		edit.commit();
	}

	public int loadInt(String key) {
		return config.getInt(key, 0);
	}

	public void saveFloat(String key, float value) {
		SharedPreferences.Editor edit = config.edit();
		edit.putFloat(key, value);
		edit.commit();
	}

	public float loadFloat(String key) {
		return config.getFloat(key, 0);
	}

	public void saveBoolean(String key, boolean value) {
		SharedPreferences.Editor edit = config.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public boolean loadBoolean(String key) {
		return config.getBoolean(key, false);
	}

	public void saveString(String key, String value) {
		SharedPreferences.Editor edit = config.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public String loadString(String key) {
		return config.getString(key, "");
	}

}
