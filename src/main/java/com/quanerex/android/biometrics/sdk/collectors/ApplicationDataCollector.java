package com.quanerex.android.biometrics.sdk.collectors;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.android.play.core.splitinstall.p;
import com.quanerex.android.biometrics.sdk.domain.ApplicationData;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.biometrics.sdk.security.EncryptionManager;
import com.quanerex.android.commons.logging.Log2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplicationDataCollector implements Serializable {

    private static final long serialVersionUID = 1L;

    public void collectData(Context context, Track track) {
        if (context == null || track == null) {
            return;
        }

        ApplicationData applicationData = track.getApplicationData();

        if (applicationData == null) {
            applicationData = new ApplicationData();
        }

        applicationData.setPackageName(context.getApplicationContext().getPackageName());

        applicationData.setIsDebug(isDebug(context));

        applicationData.setSignatures(getSignatures(context));

        applicationData.setSdkVersion("4.0.0");

        applicationData.setPermBluetooth(p.v(context, Manifest.permission.BLUETOOTH));
        applicationData.setPermCalendar(p.v(context, Manifest.permission.READ_CALENDAR) ||
                p.v(context, Manifest.permission.WRITE_CALENDAR));
        applicationData.setPermCallPhone(p.v(context, Manifest.permission.CALL_PHONE));
        applicationData.setPermCamera(p.v(context, Manifest.permission.CAMERA));
        applicationData.setPermContacts(p.v(context, Manifest.permission.READ_CONTACTS) ||
                p.v(context, Manifest.permission.WRITE_CONTACTS));
        applicationData.setPermLocation(p.v(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                p.v(context, Manifest.permission.ACCESS_COARSE_LOCATION));
        applicationData.setPermNfc(p.v(context, Manifest.permission.NFC));
        applicationData.setPermSms(p.v(context, Manifest.permission.READ_SMS) ||
                p.v(context, Manifest.permission.SEND_SMS) ||
                p.v(context, Manifest.permission.RECEIVE_SMS));
        applicationData.setPermStorage(p.v(context, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                p.v(context, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        applicationData.setPermVibrate(p.v(context, Manifest.permission.VIBRATE));

        track.setApplicationData(applicationData);
    }

    public List<String> getSignatures(Context context) {

        List<String> signatureDigests = new ArrayList<>();

        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfo.signatures;

            for (Signature signature : signatures) {

                String sig = signature.toCharsString();

                if (sig.length() > 20) {

                    sig = sig.substring(0, 20);

                    sig = EncryptionManager.sha256(sig);

                    if (sig != null) {

                        signatureDigests.add(new String(sig.getBytes("UTF-8")));
                    }
                }
            }
        } catch (Exception e) {
            Log2.e("ApplicationDataCollector");
            //just ignore it
        }

        return signatureDigests;
    }

    public boolean isDebug(Context context) {

        boolean isDebug = false;

        try {

            ApplicationInfo appInfo = context.getApplicationInfo();

            isDebug = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            //just ignore it
        }

        return isDebug;
    }
}
