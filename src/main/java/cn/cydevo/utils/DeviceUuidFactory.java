/*
 * Produces one UUID per install and keeps it in a static field shared by every instance. The first
 * constructor call loads it from SharedPreferences; failing that, it hashes ANDROID_ID or
 * generates a random UUID, then saves the result. getDeviceUuid returns the cached value.
 */
package cn.cydevo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备唯一标识：由 ANDROID_ID 生成（取不到或是已知的无效值时随机生成），第一次生成后保存，以后一直不变
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";
	/** 部分机型共用的无效 ANDROID_ID */
	private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

	private static UUID uuid;

	public DeviceUuidFactory(Context context) {
		if (uuid == null) {
			// The outer test skips the lock once the UUID is set. The inner test stops two threads
			// that both saw null from generating different ids.
			synchronized (DeviceUuidFactory.class) {
				if (uuid == null) {
					SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					String id = prefs.getString(PREFS_DEVICE_ID, null);
					if (id != null) {
						uuid = UUID.fromString(id);
					} else {
						String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
						try {
							if (androidId != null && !androidId.equals("") && !INVALID_ANDROID_ID.equals(androidId)) {
								// nameUUIDFromBytes builds a name-based (MD5) UUID, so the same
								// ANDROID_ID always maps to the same UUID.
								uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
							} else {
								uuid = UUID.randomUUID();
							}
						} catch (UnsupportedEncodingException e) {
							throw new RuntimeException(e);
						}
						// commit writes synchronously, so later starts read this value back
						// instead of creating a new random one.
						prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
					}
				}
			}
		}
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
