package com.lorbevel.business.pages;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbevel.business.customs.ToastCompat;
import com.lorbevel.business.models.PermissionControl;
import com.lorbevel.business.models.SimpleCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base activity: short messages (alert), one main-thread Handler shared by all callers, and
 * runtime permission requests answered through PermissionControl.OnResult.
 */
public class NuevoBaseActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST = 0x4e00;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Controls waiting for the user, oldest first; the first one's permission is being asked.
     */
    private final List<PermissionControl> waitingPermissions = new ArrayList<>();
    /**
     * True while the platform's permission dialog is up for the first waiting control.
     */
    private boolean askingPermission = false;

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
     * user, and onRequestPermissionsResult hands the answer to pc.OnResult. The platform asks one
     * request at a time and cancels any other, so requests made meanwhile wait their turn.
     */
    public void CheckPermission(PermissionControl pc) {
        if (isGranted(pc)) {
            pc.OnResult(true);
            return;
        }
        waitingPermissions.add(pc);
        askNextPermission();
    }

    private boolean isGranted(PermissionControl pc) {
        return ContextCompat.checkSelfPermission(this, pc.getPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unless a question is already up, answers waiting controls whose permission has been
     * granted meanwhile, then asks for the first one that is still missing. OnResult may call
     * CheckPermission again, so the flag is checked on every turn.
     */
    private void askNextPermission() {
        while (!askingPermission && !waitingPermissions.isEmpty()) {
            PermissionControl next = waitingPermissions.get(0);
            if (isGranted(next)) {
                waitingPermissions.remove(0);
                next.OnResult(true);
                continue;
            }
            askingPermission = true;
            ActivityCompat.requestPermissions(this, new String[]{next.getPermission()}, PERMISSION_REQUEST);
        }
    }

    /**
     * The answer goes to every waiting control for the asked permission, so one refusal is not
     * followed by the same question again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || !askingPermission)
            return;
        askingPermission = false;
        String asked = waitingPermissions.get(0).getPermission();
        // An interrupted request comes back with no results and counts as refused.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        List<PermissionControl> answered = new ArrayList<>();
        for (Iterator<PermissionControl> it = waitingPermissions.iterator(); it.hasNext(); ) {
            PermissionControl pc = it.next();
            if (pc.getPermission().equals(asked)) {
                answered.add(pc);
                it.remove();
            }
        }
        for (PermissionControl pc : answered) {
            pc.OnResult(granted);
        }
        askNextPermission();
    }

    /**
     * Public, so fragments can hand a result to their host activity directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
