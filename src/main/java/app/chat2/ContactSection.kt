package app.chat2

/** A titled group of rows in a sectioned contact list (e.g. "Active users"); type is the row kind. */
data class ContactSection<T>(
    var title: String,
    val items: MutableList<T>,
    val type: Int
)
