package app.gallery

/** The screen attached to GalleryViewModel. */
interface GalleryView {
    fun showError()
}
