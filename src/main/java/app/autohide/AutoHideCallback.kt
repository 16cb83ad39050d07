package app.autohide

/** Told by [AutoHideController] when the call screen's controls have been shown long enough. */
interface AutoHideCallback {
    /** Called on the controller's timer thread. */
    fun onHide()
}
