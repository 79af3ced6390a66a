/*
 * A Glide request listener for flag drawables that sets the layer type of the target image view:
 * software when the picture is ready, none when loading fails. Both callbacks return false, so
 * Glide still does its own work on the target.
 */
package app.countries.detail

import android.graphics.drawable.PictureDrawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

class FlagImageListener : RequestListener<PictureDrawable> {

    /**
     * Expects the target to be an ImageViewTarget, because it casts to one to reach the image
     * view.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>?,
        isFirstResource: Boolean
    ): Boolean {

        (target as ImageViewTarget<*>).view.setLayerType(View.LAYER_TYPE_NONE, null)
        // Returning false lets Glide continue its normal failure handling on the target.
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable?,
        model: Any?,
        target: Target<PictureDrawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {

        // Picture drawables are drawn through a software layer
        (target as ImageViewTarget<*>).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Returning false lets Glide itself set the drawable on the view.
        return false
    }
}
