/*
 * Exposes the photo sheet's three choices as payload-free events. The fire methods are the entry
 * points, and PhotoPickerFragment observes the matching event to launch the camera, open the
 * gallery or report a deletion.
 */
package photopicker

import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp

class PhotoPickerViewModel(
    application: SyranoChatApp, dataSource: Repository,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    /**
     * Void? means observers receive nothing useful and react only to the firing itself.
     */
    val cameraEvent = SingleLiveEvent2<Void?>()
    val galleryEvent = SingleLiveEvent2<Void?>()
    val deletePhotoEvent = SingleLiveEvent2<Void?>()

    fun fireDeletePhoto() {
        deletePhotoEvent.call()
    }

    fun fireCamera() {
        cameraEvent.call()
    }

    fun fireGallery() {
        galleryEvent.call()
    }
}
