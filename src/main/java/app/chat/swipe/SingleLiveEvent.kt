package app.chat.swipe

/** One-shot event that carries a string-resource id (a message to show once). */
class SingleLiveEvent : SingleLiveEvent2<Int>() {
    fun post(resId: Int) {
        postValue(resId)
    }
}
