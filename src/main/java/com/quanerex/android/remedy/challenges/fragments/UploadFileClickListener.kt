/*
 * Click listener for the upload screen, where kind selects the button. Kind 0 starts the upload.
 * Kind 1 lets the user choose a file, either through the configured app selector or through the
 * system document picker. Any other kind either hands the uploaded URIs back to the callback when
 * shown as a modal or starts the upload.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.content.Intent
import android.view.View
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse

class UploadFileClickListener(
    val fragment: UploadFileFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.apply {
                startUpload()
            }
            1 -> fragment.apply {
                val challengeResponse = mainViewModel.challengeLiveData.getValue()
                val appSelector = challengeResponse?.challenge?.uploadFileResponse?.appSelector
                val actions = appSelector?.actions
                if (appSelector != null && actions != null) {
                    // The single action runs directly only when openBottomSheet is explicitly
                    // false; one action with openBottomSheet null, or two actions, expands the
                    // bottom sheet instead.
                    if (actions.size == 1 && appSelector.openBottomSheet != null && appSelector.openBottomSheet == false) {
                        handleSelectorAction(actions[0].type, mContext)
                    } else {
                        andesBottomSheet.expand()
                    }
                } else {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    setMimeTypeFilter(intent, false)
                    // The picker result comes back through the fragment's onActivityResult with
                    // request code 1712.
                    startActivityForResult(intent, 1712)
                }
            }
            else -> fragment.apply {
                if (showAsModal) {
                    callback?.onItemsLoaded(uploadedUris)
                } else {
                    startUpload()
                }
            }
        }
    }
}
