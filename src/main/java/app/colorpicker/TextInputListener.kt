/*
 * Callback delivering entered text and its chosen color code.
 */
package app.colorpicker

interface TextInputListener { fun onTextAdded(text: String, colorCode: Int) }
