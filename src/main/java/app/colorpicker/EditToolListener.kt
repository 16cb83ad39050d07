/*
 * Click callbacks for the photo editor's eraser, brush and discard controls.
 */
package app.colorpicker

import android.view.View

interface EditToolListener {
    fun onEraserSelected(view: View)

    fun onBrushSelected(view: View)

    fun onDiscardClicked(view: View)
}
