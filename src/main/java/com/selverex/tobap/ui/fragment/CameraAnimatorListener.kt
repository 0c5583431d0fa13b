/*
 * Drives a CameraFragment through a picture animation. At the start it locks actions and resets
 * the created observation. At the end it releases the displayed picture and its Glide memory, then
 * re-enables settings.
 */
package com.selverex.tobap.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.bumptech.glide.Glide

class CameraAnimatorListener(
    private val fragment: CameraFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        fragment.mActionEnabled.set(false)
        fragment.mCameraViewModel.onResetCreatedObservationId()
        fragment.mCameraViewModel.readyForDetails = true
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.mCameraViewModel.onImageGone()
        val glide = Glide.with(fragment.requireContext())
        glide.clear(fragment.mBinding.picture)
        Glide.get(fragment.requireContext()).clearMemory()
        System.gc()
        fragment.mAnimationEnabled.set(false)
        // Settings follow the camera-enabled value, and `!!` throws if that value is null when the
        // animation ends.
        fragment.mSettingsEnabled.set(fragment.mIsCameraEnabled.value!!)
    }
}
