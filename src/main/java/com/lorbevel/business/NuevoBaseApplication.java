/*
 * Application base class that wraps the default SharedPreferences and the app's private files
 * directory, and hands out a device identifier and one shared connection receiver. String, int,
 * boolean and JSON-list values all go into the same default preference file, so keys must be
 * unique across every caller. Objects are stored in internal files with Java serialization and
 * read back as Object, so callers cast the result. The device identifier is worked out once,
 * cached under a preference key, and reused until clearDeviceId removes it.
 */
package com.lorbevel.business;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbevel.business.receivers.ConnectionReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

public class NuevoBaseApplication extends Application {
    /**
     * Created lazily by getConnectionReceiver and then reused; protected so subclasses can reach
     * the same instance.
     */
    protected ConnectionReceiver connectionReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void writePrefIfNotEmpty(String key, String value) {
        // TextUtils.isEmpty treats null and the empty string alike, so either one removes the key,
        // and a later readPref returns its default instead of a stored empty value.
        if (TextUtils.isEmpty(value)) {
            removePref(key);
        } else {
            writePref(key, value);
        }
    }

    public void writeArrayToPref(String key, ArrayList values) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        Gson gson = new Gson();
        String json = gson.toJson(values);
        editor.putString(key, json);
        // commit writes synchronously on the calling thread, unlike the apply calls elsewhere in
        // this class; its boolean result is ignored.
        editor.commit();
    }

    public <T> ArrayList<T> readArrayFromPref(String key) {
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(key, null);
        // T is erased at runtime, so this token carries no element type, and Gson decodes elements
        // into its default forms such as maps, strings and doubles; a missing key gives a null
        // json string and a null list.
        Type type = new TypeToken<ArrayList<T>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public void writePref(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public int getZoomValue() {
        // 17 is returned until setZoomValue stores a value.
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("zoomValue", 17);
    }

    public void setZoomValue(int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("zoomValue", value);
        editor.apply();
    }

    public void setFirstRun(boolean firstRun) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("firstRun", firstRun);
        editor.apply();
    }

    public boolean getFirstRun() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("firstRun", false);
    }

    public String readPref(String key) {
        // Missing keys read as the empty string.
        return readPref(key, "");
    }

    public String readPref(String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(key, defaultValue);
    }

    public void removePref(String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.remove(key);
        editor.apply();
    }

    public void writeDataToInternal(String filePath, Object data) {
        try {
            FileOutputStream fileOut = openFileOutput(filePath, MODE_PRIVATE);
            try {
                // Everything reachable from data must be Serializable; MODE_PRIVATE replaces any
                // existing file of that name, and a failure is only printed.
                ObjectOutputStream out = new ObjectOutputStream(fileOut);
                out.writeObject(data);
                out.close();
            } finally {
                fileOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object readDataToInternal(String filePath) {
        Object data = null;
        try {
            FileInputStream inputStream = openFileInput(filePath);
            if (inputStream == null) {
                return null;
            }
            try {
                ObjectInputStream inFile = new ObjectInputStream(inputStream);
                data = inFile.readObject();
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            // unreadable or missing file yields null
        }
        return data;
    }

    public boolean deleteDataToInternal(String filePath) {
        try {
            // Resolves the name against getFilesDir, the directory openFileOutput and
            // openFileInput use, so the same filePath works for all three methods; returns false
            // when the file is absent or was not deleted.
            File toDelete = new File(getFilesDir(), filePath);
            if (toDelete.exists()) {
                return toDelete.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getDeviceId_2() {
        // A cached id wins, so the lookup below runs only until a value has been stored.
        String deviceId = readPref("n_deviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        String android_id_2;
        try {
            // Sources are tried in order: the advertising id, then ANDROID_ID if that lookup
            // throws (it blocks and throws on the main thread), then a random UUID if the result
            // is still empty.
            android_id_2 = AdvertisingIdClient.getAdvertisingIdInfo(this).getId();
        } catch (Exception e) {
            android_id_2 = Settings.Secure.getString(this.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(android_id_2)) {
            android_id_2 = UUID.randomUUID().toString();
        }

        // Persisting the value makes later calls return the same id, even one that came from a
        // random UUID.
        writePref("n_deviceId", android_id_2);
        return android_id_2;
    }

    public void clearDeviceId() {
        removePref("n_deviceId");
    }

    public ConnectionReceiver getConnectionReceiver() {
        if (this.connectionReceiver == null) {
            this.connectionReceiver = new ConnectionReceiver();
        }
        return this.connectionReceiver;
    }

}
