/*
 * Remembers one key id in the private "hcecortex" preferences file; isInitialized compares a key
 * id against it, setInitialized replaces it, and wipeData clears the whole file.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybelix.lde.WipeWalletResult;

/**
 * Kept in shared preferences: the key id (customer) whose wallet was registered last.
 */
public class CortexDataBase {
    private final SharedPreferences preferences;

    public CortexDataBase(Context context) {
        preferences = context.getSharedPreferences("hcecortex", Context.MODE_PRIVATE);
    }

    public boolean isInitialized(String keyId) {
        return keyId != null && keyId.equals(preferences.getString("keyId", null));
    }

    public void setInitialized(String keyId) {
        preferences.edit().putString("keyId", keyId).apply();
    }

    public WipeWalletResult wipeData() {
        // commit writes at once and reports whether the write succeeded, so a failed clear becomes
        // ERROR rather than going unnoticed.
        return preferences.edit().clear().commit() ? WipeWalletResult.OK : WipeWalletResult.ERROR;
    }
}
