/*
 * Click callbacks for the image preview's edit, send and crop actions.
 */
package app.colorpicker

import android.view.View

interface ImageActionListener {
    fun onEditClicked(view: View)

    fun onSendClicked(view: View)

    fun onCropClicked(view: View)
}
