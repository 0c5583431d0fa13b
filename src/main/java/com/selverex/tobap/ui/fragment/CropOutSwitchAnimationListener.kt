/*
 * Finishes the tap animation of the crop-out button. It steps the persisted crop mode through
 * crop, crop-out and neither, back to crop. It then updates the fragment and slides the button
 * back into place.
 */
package com.selverex.tobap.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.selverex.tobap.common.utility.PersistentUtils

class CropOutSwitchAnimationListener(
    private val fragment: CameraFragment,
    private val height: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Integer halving: a height of 45 gives -22 px, where the slide back to 0 starts.
        fragment.mBinding.cameraSettingLayout.ivCropOutSwitch.translationY = (-(height / 2)).toFloat()
        // If both flags were true, this branch runs first and leaves crop-out only.
        if (PersistentUtils.cameraImageCropEnabled) {
            PersistentUtils.cameraImageCropEnabled = false
            PersistentUtils.cameraImageCropOutEnabled = true
        } else if (PersistentUtils.cameraImageCropOutEnabled) {
            PersistentUtils.cameraImageCropEnabled = false
            PersistentUtils.cameraImageCropOutEnabled = false
        } else {
            PersistentUtils.cameraImageCropEnabled = true
            PersistentUtils.cameraImageCropOutEnabled = false
        }
        fragment.mCropOutEnabled.set(PersistentUtils.cameraImageCropOutEnabled)
        fragment.setCropOutImage()
        // Clearing the listener keeps the 50 ms return slide from calling this method again.
        fragment.mBinding.cameraSettingLayout.ivCropOutSwitch.animate().translationY(0F)
            .setDuration(50)
            .setListener(null)
            .start()
    }

}
