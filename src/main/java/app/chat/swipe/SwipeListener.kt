/*
 * Receives the adapter position of a message row swiped for reply.
 */
package app.chat.swipe

abstract class SwipeListener {
    abstract fun onSwiped(position: Int)
}
