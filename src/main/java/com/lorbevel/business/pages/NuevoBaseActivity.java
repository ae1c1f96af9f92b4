package com.lorbevel.business.pages;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbevel.business.customs.ToastCompat;
import com.lorbevel.business.models.PermissionControl;
import com.lorbevel.business.models.SimpleCallback;

/**
 * Base activity: short messages (alert), one main-thread Handler shared by all callers, and
 * runtime permission requests answered through PermissionControl.OnResult.
 */
public class NuevoBaseActivity extends AppCompatActivity {
    /**
     * Request codes handed out to permission requests start here and stay within the 16 bits
     * FragmentActivity accepts.
     */
    private static final int PERMISSION_REQUEST_BASE = 0x4e00;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<PermissionControl> pendingPermissions = new SparseArray<>();
    private int nextPermissionRequest = 0;

    /**
     * The same Handler every time, so removeCallbacks cancels what postDelayed queued.
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    public void alert(String msg) {
        alert(msg, Toast.LENGTH_SHORT);
    }

    public void alert(int stringRes) {
        alert(getString(stringRes), Toast.LENGTH_SHORT);
    }

    /**
     * Shows msg as a toast; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). Callable
     * from any thread.
     */
    public void alert(final String msg, final int duration) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ToastCompat.makeText(NuevoBaseActivity.this, msg, duration).show();
            }
        });
    }

    /**
     * Shows msg in a dialog with an OK button; onDismiss.onDone(true) runs once the dialog is
     * dismissed, and callers usually close the page there. While the activity is finishing, no
     * dialog can stay up, so the message becomes a toast of the given duration and onDismiss runs
     * at once.
     */
    public void alert(final String msg, final int duration, final SimpleCallback onDismiss) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    ToastCompat.makeText(NuevoBaseActivity.this, msg, duration).show();
                    if (onDismiss != null)
                        onDismiss.onDone(true);
                    return;
                }
                new AlertDialog.Builder(NuevoBaseActivity.this)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (onDismiss != null)
                                    onDismiss.onDone(true);
                            }
                        })
                        .show();
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Calls pc.OnResult(true) at once when the permission is already held. Otherwise asks the
     * user, and onRequestPermissionsResult hands the answer to pc.OnResult.
     */
    public void CheckPermission(PermissionControl pc) {
        if (ContextCompat.checkSelfPermission(this, pc.getPermission()) == PackageManager.PERMISSION_GRANTED) {
            pc.OnResult(true);
            return;
        }
        int requestCode = PERMISSION_REQUEST_BASE + nextPermissionRequest;
        nextPermissionRequest = (nextPermissionRequest + 1) % 0x100;
        pendingPermissions.put(requestCode, pc);
        ActivityCompat.requestPermissions(this, new String[]{pc.getPermission()}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionControl pc = pendingPermissions.get(requestCode);
        if (pc == null)
            return;
        pendingPermissions.remove(requestCode);
        // An interrupted request comes back with no results and counts as refused.
        pc.OnResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Public, so fragments can hand a result to their host activity directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
