/*
 * Acts as a Picasso Target for the user menu image. Picasso calls onPrepareLoad with the
 * placeholder, then onBitmapLoaded or onBitmapFailed, and each of these writes the icon of the one
 * toolbar MenuItem.
 */
package app.toolbar

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Puts the user menu's image, once loaded, into its toolbar item; until then (or on failure) the
 * placeholder shows, tinted for the toolbar's style (black on a dark style, else white).
 */
class UserMenuIconTarget(private val toolbar: Toolbar, private val menuItem: MenuItem, private val dark: Boolean) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        // Building the drawable with the toolbar's resources gives it the screen's density.
        menuItem.icon = BitmapDrawable(toolbar.resources, bitmap)
    }

    override fun onBitmapFailed(errorDrawable: Drawable?) {
        // A null error drawable leaves whatever icon is already showing.
        errorDrawable?.let { onPrepareLoad(it) }
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        // mutate keeps the tint off other drawables that share the same state. A null placeholder
        // clears the icon.
        menuItem.icon = placeHolderDrawable?.mutate()?.also {
            DrawableCompat.setTint(it, if (dark) Color.BLACK else Color.WHITE)
        }
    }
}
