/*
 * Finishes the tap animation of the flash button. It moves the camera to its next flash mode,
 * refreshes the icon and slides the button back down to rest.
 */
package com.selverex.tobap.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class FlashSwitchAnimationListener(
    private val fragment: CameraFragment,
    private val height: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.mBinding.cameraSettingLayout.ivFlashSwitch.translationY = (-(height / 2)).toFloat()
        // Cycle the camera flash mode: 0 -> 2 -> 1 -> 0
        when (fragment.mBinding.camera.flash) {
            0 -> fragment.mBinding.camera.flash = 2
            2 -> fragment.mBinding.camera.flash = 1
            else -> fragment.mBinding.camera.flash = 0
        }
        fragment.setFlashImage()
        // With the listener cleared, the return slide does not re-enter this callback.
        fragment.mBinding.cameraSettingLayout.ivFlashSwitch.animate().translationY(0F)
            .setDuration(50)
            .setListener(null)
            .start()
    }

}
