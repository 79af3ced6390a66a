/*
 * Listens to the SVG flag loads. On success it makes a bitmap of the flag, picks a palette swatch
 * from it and tints the row's card and texts; on failure it resets the view's layer type. Both
 * callbacks return false, so Glide still sets the result on the target itself.
 */
package app.countries.list

import android.graphics.drawable.PictureDrawable
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import app.image.UiUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

class SvgLoadListener(private val holder: CountryViewHolder) : RequestListener<PictureDrawable> {
    /**
     * The cast to ImageViewTarget holds because the request is loaded into an ImageView.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>?, isFirstResource: Boolean): Boolean {
        (target as ImageViewTarget<*>).view.setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }

    override fun onResourceReady(resource: PictureDrawable?, model: Any?, target: Target<PictureDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Pictures are drawn on a software layer
        (target as ImageViewTarget<*>).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        if (resource != null) {
            val swatch = UiUtils.pickSwatch(Palette.from(resource.toBitmap()).generate())
            // When no swatch is picked, the card keeps its last colours, which in a reused holder
            // may come from another country.
            swatch?.let {
                holder.innerCardView.setBackgroundColor(it.rgb)
                holder.countryNameView.setTextColor(it.titleTextColor)
                holder.capitalNameView.setTextColor(it.bodyTextColor)
            }
        }
        return false
    }
}
