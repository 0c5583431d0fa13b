/*
 * Describes the single navigation action from the media viewer to the blur image screen. It pairs
 * that action's resource id with a Bundle holding the observation id, server id, media id and a
 * local file path. Callers get an instance only through the companion factory, typed as
 * NavDirections.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverex.tobap.R

/**
 * The private constructor means the class is never instantiated; only its companion function is
 * used.
 */
class MediaViewerFragmentDirections private constructor() {
  private data class ActionMediaViewerFragmentToBlurImageFragment(
    val observationId: Long,
    val serverId: Int,
    val mediaId: Int,
    val localPath: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_mediaViewerFragment_to_blurImageFragment
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putLong("observationId", this.observationId)
        result.putInt("serverId", this.serverId)
        result.putInt("mediaId", this.mediaId)
        result.putString("localPath", this.localPath)
        return result
      }
  }

  companion object {
    /**
     * The return type is NavDirections, which keeps the private data class hidden from callers.
     */
    fun actionMediaViewerFragmentToBlurImageFragment(
      observationId: Long,
      serverId: Int,
      mediaId: Int,
      localPath: String
    ): NavDirections = ActionMediaViewerFragmentToBlurImageFragment(observationId, serverId, mediaId, localPath)
  }
}
