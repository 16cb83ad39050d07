package app.audio2

/** Label and icon of one row (contact_text_cell_item, ImageTextBinding). */
class ImageTextModel(val label: String?, val iconResId: Int)
