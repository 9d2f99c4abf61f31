/*
 * Fills the Track's application data with the host package name, whether the app is debuggable,
 * hashed prefixes of its signing certificates, a fixed SDK version string and flags for granted
 * permissions. collectData reuses the Track's ApplicationData or creates one. It calls isDebug and
 * getSignatures for two of the fields and stores the result back on the Track as its last step.
 * Both helpers catch their own exceptions and fall back to false or to the digests gathered so
 * far, so a failure inside them does not stop collectData.
 */
package com.quanerex.android.biometrics.sdk.collectors;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.core.content.ContextCompat;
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
        // A null context or track returns at once and leaves the Track untouched.
        if (context == null || track == null) {
            return;
        }

        ApplicationData applicationData = track.getApplicationData();

        // A new ApplicationData is attached to the Track only by the setter at the end, so nothing
        // new is stored if an earlier step throws.
        if (applicationData == null) {
            applicationData = new ApplicationData();
        }

        applicationData.setPackageName(context.getApplicationContext().getPackageName());

        applicationData.setIsDebug(isDebug(context));

        applicationData.setSignatures(getSignatures(context));

        applicationData.setSdkVersion("4.0.0");

        // Each flag is true when its permission is granted. For calendar, contacts, location, SMS
        // and storage, a flag is true if any one of the listed permissions is granted; for
        // example, coarse location alone sets the location flag.
        applicationData.setPermBluetooth((ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED));
        applicationData.setPermCalendar((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED));
        applicationData.setPermCallPhone((ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED));
        applicationData.setPermCamera((ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED));
        applicationData.setPermContacts((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED));
        applicationData.setPermLocation((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED));
        applicationData.setPermNfc((ContextCompat.checkSelfPermission(context, Manifest.permission.NFC) == PackageManager.PERMISSION_GRANTED));
        applicationData.setPermSms((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED));
        applicationData.setPermStorage((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
        applicationData.setPermVibrate((ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED));

        track.setApplicationData(applicationData);
    }

    /**
     * Returns at most one digest per signature, and only for signatures whose character form is
     * longer than 20 characters. Shorter signatures, a null hash or an exception leave the list
     * shorter or empty, but it is never null.
     */
    public List<String> getSignatures(Context context) {

        List<String> signatureDigests = new ArrayList<>();

        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfo.signatures;

            for (Signature signature : signatures) {

                String sig = signature.toCharsString();

                if (sig.length() > 20) {

                    // Only the first 20 characters of the signature text are hashed, so two
                    // certificates that share that prefix yield the same digest.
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

            // FLAG_DEBUGGABLE is a single bit of flags, so the masked value is non-zero only for a
            // debuggable build. An exception while reading the info leaves the result false.
            isDebug = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            //just ignore it
        }

        return isDebug;
    }
}
