/*
 * Builds a diagnostic text page listing the package name, an app version label, the HCE component
 * version, the device locale, a device id, the Build fields, NFC presence and state, and the
 * screen size in pixels. The text is assembled once in onCreateView and placed in the data field.
 * Tapping submit copies whatever that field holds to the clipboard and shows an alert.
 */
package com.dorvolin.android.pages.subpages.trivial;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesSystemTestDesigner;
import com.dorvolin.android.pages.base.EgoBaseFragment;

import pelvoRa.pallium.PalliumClient.core.App;

public class SystemTestFragment extends EgoBaseFragment {

    public static SystemTestFragment newInstance() {
        SystemTestFragment fragment = new SystemTestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader("TEST");

        View view = inflater.inflate(R.layout.subpages_system_test, container, false);
        final SubpagesSystemTestDesigner designer = new SubpagesSystemTestDesigner(null, view);

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getEgoBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the field's content at tap time, so any edits made in the field are
                // included.
                ClipData clip = ClipData.newPlainText("Test Data", designer.getData().getText());
                clipboard.setPrimaryClip(clip);

                getEgoBaseActivity().alert("Copied");
            }
        });
        designer.getSubmit().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return false;
            }
        });

        // NfcManager returns a null adapter on devices without NFC hardware, and both flags below
        // are derived from that null check.
        NfcManager manager = (NfcManager) App.context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();

        boolean hasNfc = adapter != null;
        // Short-circuit evaluation ensures isEnabled is never called on a null adapter.
        boolean isNfcEnabled = adapter != null && adapter.isEnabled();

        StringBuilder sb = new StringBuilder();
        // Each entry starts with "\n", so the lines appear in the order appended, with no trailing
        // newline.
        sb.append("PackageName: ").append(getEgoApplication().getPackageName())
                .append("\nVersion: ").append("1.1.22").append(" PROD")
                .append("\nHCE Version: ").append(getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getVersion())
                .append("\nLocale: ").append(getnKolayBusinessLogic().getDefaultDeviceLocale())
                .append("\nDeviceId: ").append(getEgoApplication().getDeviceId_2());

        sb.append("\nVERSION.RELEASE: ").append(Build.VERSION.RELEASE)
                .append("\nVERSION.CODENAME: ").append(Build.VERSION.CODENAME)
                .append("\nVERSION.INCREMENTAL: ").append(Build.VERSION.INCREMENTAL)
                .append("\nVERSION.SDK_INT: ").append(Build.VERSION.SDK_INT)
                .append("\nHARDWARE: ").append(Build.HARDWARE)
                .append("\nPRODUCT: ").append(Build.PRODUCT)
                .append("\nMANUFACTURER: ").append(Build.MANUFACTURER)
                .append("\nBRAND: ").append(Build.BRAND)
                .append("\nDEVICE: ").append(Build.DEVICE)
                .append("\nMODEL: ").append(Build.MODEL)
                .append("\nFINGERPRINT: ").append(Build.FINGERPRINT)
                .append("\nBOARD: ").append(Build.BOARD)
                .append("\nDISPLAY: ").append(Build.DISPLAY)
                .append("\nBOOTLOADER: ").append(Build.BOOTLOADER)
                .append("\nTAGS: ").append(Build.TAGS)
                .append("\nTYPE: ").append(Build.TYPE)
                .append("\nUSER: ").append(Build.USER)
                .append("\nNFC: ").append(hasNfc)
                .append("\nNFC Enabled: ").append(isNfcEnabled);
        // If reading the display metrics throws, the width and height lines are left out and the
        // rest of the text is still shown.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getEgoBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            sb.append("\nWIDTH: ").append(dm.widthPixels)
                    .append("\nHEIGHT: ").append(dm.heightPixels);
        } catch (Exception e) {
        }

        designer.getData().setText(sb.toString());

        return view;
    }

}
