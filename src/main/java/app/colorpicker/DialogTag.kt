/*
 * Holds the tag under which ColorPickerDialog is shown.
 */
package app.colorpicker

object DialogTag {
    @JvmStatic
    val tag = ColorPickerDialog::class.java.simpleName


}
