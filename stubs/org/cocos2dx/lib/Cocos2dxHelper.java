package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Cocos2d-x engine's helper, which is not part of this build: the game's
 * settings are kept in a static map.
 */
public class Cocos2dxHelper {
	private static final Map<String, Boolean> settings = new HashMap<String, Boolean>();

	public static boolean getBoolForKey(String key, boolean defaultValue) {
		Boolean value = settings.get(key);
		return value == null ? defaultValue : value;
	}

	public static void setBoolForKey(String key, boolean value) {
		settings.put(key, value);
	}
}
