package com.quanerex.android.devices_sdk.devices.features;

import androidx.annotation.NonNull;

import com.quanerex.android.devices_sdk.devices.helpers.BuildHelper;
import com.quanerex.android.devices_sdk.devices.helpers.FilesHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Feature to retrieve information about the root status of the device
 */
public class CheckRootFeature {

    /**
     * Every check reads build values and files only through these two helpers.
     */
    private final BuildHelper buildHelper;
    private final FilesHelper filesHelper;

    /**
     * Constructor
     * @param buildHelper   Wrapper of Brand Build values
     * @param filesHelper   Wrapper of Files actions values
     */
    public CheckRootFeature(@NonNull final BuildHelper buildHelper,
                            @NonNull final FilesHelper filesHelper) {
        this.buildHelper = buildHelper;
        this.filesHelper = filesHelper;
    }

    /**
     * Checks if the test-keys Build tag exists in the Brand
     * @return  True in case that Brand Build has the test-keys Build tag or False if not
     */
    private boolean checkBuildTags() {
        String buildTags = buildHelper.getBuildTags();
        // A null tag string counts as not rooted instead of throwing.
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Checks if any path of su file exists in the Brand
     * @return  True in case that any path of su file exists in the Brand or False if not
     */
    private boolean checkFilesSu() {
        final String[] paths = new String[] {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };
        // The whole list goes to the helper in one call, so a new su location only needs an entry
        // here.
        return filesHelper.filesExist(paths);
    }

    /**
     * Checks if the su script exists in the brand and it can be read
     * @return  True in case that it is possible to read the su script in the Brand or False if not
     */
    private boolean checkReadFile() {
        // Runs "which su". Nothing is read unless both the process and its input stream are
        // non-null; otherwise the check reports false.
        Process process = filesHelper.getProcess(new String[]{"/system/xbin/which", "su"}, filesHelper.getRuntime());
        if (process != null && process.getInputStream() != null) {
            final InputStream inputstream = process.getInputStream();
            BufferedReader in = filesHelper.createBufferedReader(new InputStreamReader(inputstream));
            final boolean readFileResult = filesHelper.readFile(in);
            try {
                inputstream.close();
                if (in != null){
                    in.close();
                }
            } catch (IOException e) {
                // A failure while closing the streams discards readFileResult and reports not
                // rooted.
                return false;
            }
            process.destroy();
            return readFileResult;
        }
        return false;
    }

    /**
     * Checks if the brand is rooted
     * @return True in case that one of the checks was OK or False if not
     */
    public boolean deviceIsRooted() {
        // Evaluation stops at the first true result. The tag check runs first, then the file
        // lookups, and the process is spawned only when both of those are false.
        return checkBuildTags() || checkFilesSu() || checkReadFile();
    }

}
