package app.audio2

/** Title, body and icon of a scrollable text panel (ScrollTextBinding). 0 shows no icon. */
class TextModel(val title: String?, val body: String?, val closeIconResId: Int)
