/*
 * Supplies the attach sheet's data and events. It builds the six menu items and queries MediaStore
 * for gallery pictures on the io scheduler, then posts the results to LiveData on the ui
 * scheduler. Menu taps, thumbnail taps and selection toggles arrive through onMenuItemClicked,
 * onImageClicked and toggleImageSelection, and leave as events for the fragment to observe.
 * selectedImages is shared state: the fragment reads it directly to size the send button, and
 * copySelectedImages turns it into file paths on send.
 */
package attach

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.chat2.AttachMenuItem
import app.chat2.PictureData
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.screen.ChatOption
import app.util.AccountUtils
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import org.apache.commons.io.FileUtils
import io.reactivex.Single
import timber.log.Timber
import java.io.File

class AttachViewModel(application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    private val _menuTypeEvent = SingleLiveEvent2<ChatOption>()
    private val _sendEvent = SingleLiveEvent2<Unit>()
    private val _selectedPathEvent = SingleLiveEvent2<String>()
    private val _bottomMenuItems = SingleLiveEvent2<List<AttachMenuItem>>()
    private val _galleryImages = MutableLiveData<List<PictureData>>()
    /**
     * Pictures in the order they were picked. toggleImageSelection changes it; the fragment reads
     * its size and copySelectedImages walks it.
     */
    val selectedImages = mutableListOf<PictureData>()

    val menuTypeEvent: LiveData<ChatOption>
        get() = _menuTypeEvent

    val sendEvent: LiveData<Unit>
        get() = _sendEvent

    val selectedPathEvent: LiveData<String>
        get() = _selectedPathEvent

    val bottomMenuItems: LiveData<List<AttachMenuItem>>
        get() = _bottomMenuItems

    val galleryImages: LiveData<List<PictureData>>
        get() = _galleryImages

    /**
     * Order matters: CLOSE must stay last because the fragment's updateSendButton replaces or
     * retitles the last item.
     */
    private fun createMenuItems(): List<AttachMenuItem> {
        val items = mutableListOf<AttachMenuItem>()
        val menuCamera = AttachMenuItem(ChatOption.CAMERA, appContext.getString(R.string.camera), R.drawable.blue_circle_bg, R.drawable.ic_photo_camera)
        val menuGallery = AttachMenuItem(ChatOption.GALLERY, appContext.getString(R.string.gallery), R.drawable.red_circle_bg, R.drawable.ic_menu_gallery)
        val menuVideo = AttachMenuItem(ChatOption.VIDEO, appContext.getString(R.string.video), R.drawable.dark_red_circle_bg, R.drawable.ic_videocam)
        val menuDocument = AttachMenuItem(ChatOption.FILE, appContext.getString(R.string.file), R.drawable.green_circle_bg, R.drawable.ic_folder)
        val menuContact = AttachMenuItem(ChatOption.CONTACT, appContext.getString(R.string.contact), R.drawable.dark_blue_circle_bg, R.drawable.ic_person)
        val menuClose = AttachMenuItem(ChatOption.CLOSE, appContext.getString(R.string.cancel), R.drawable.dark_grey_circle_bg, R.drawable.ic_close)
        items.add(menuCamera)
        items.add(menuGallery)
        items.add(menuVideo)
        items.add(menuDocument)
        items.add(menuContact)
        items.add(menuClose)
        return items
    }

    /**
     * Reads file paths (DATA) and display names, newest modification first. A null cursor gives an
     * empty list, and rows whose file no longer exists are dropped. The cursor is closed in
     * finally even if reading throws.
     */
    private fun queryGalleryImages(context: Context): List<PictureData> {
        val result = mutableListOf<PictureData>()
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME
        )

        val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC"

        val query = context.contentResolver.query(collection, projection, null, null, sortOrder)

        query?.let { cursor ->
            val columnPath: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val columnName: Int =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)

            try {
                while (cursor.moveToNext()) {
                    val imagePath = cursor.getString(columnPath)
                    val displayName = cursor.getString(columnName)

                    val file = File(imagePath)
                    if (file.exists()) {
                        result.add(PictureData(imagePath, displayName))
                    }
                }
            } finally {
                cursor.close()
            }
        }
        return result
    }

    /**
     * Each access builds a fresh item, so a swapped-in cell never shares an instance with an
     * earlier one.
     */
    val cancelMenuItem: AttachMenuItem
        get() = AttachMenuItem(ChatOption.CLOSE, appContext.getString(R.string.cancel), R.drawable.dark_grey_circle_bg, R.drawable.ic_close)

    /**
     * Titled with count 1 to match the single-selection case. For higher counts, the fragment
     * retitles this same item.
     */
    val sendMenuItem: AttachMenuItem
        get() = AttachMenuItem(ChatOption.SEND, appContext.getString(R.string.send_count, 1), R.drawable.blue_circle_bg, R.drawable.ic_send)

    /**
     * Errors are only logged, which leaves bottomMenuItems unset. The disposable is kept in
     * disposables.
     */
    fun loadMenuItems() {
        val disposable = Single.fromCallable { createMenuItems() }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { list ->
                    _bottomMenuItems.value = list
                },
                { Timber.e(it) }
            )
        disposables.add(disposable)
    }

    /**
     * A query failure, such as a SecurityException without storage permission, is logged, and
     * galleryImages keeps its previous value.
     */
    fun loadGalleryImages() {
        val disposable = Single.fromCallable { queryGalleryImages(appContext) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { list ->
                    _galleryImages.value = list
                },
                { Timber.e(it) }
            )
        disposables.add(disposable)
    }

    fun onImageClicked(item: PictureData) {
        _selectedPathEvent.value = item.path
    }

    /**
     * Example: toggling A, then B, then A again leaves [B], with A.selected false. Each toggle
     * fires sendEvent so the fragment recounts.
     */
    fun toggleImageSelection(item: PictureData) {
        item.selected = !item.selected
        if (item.selected) {
            selectedImages.add(item)
        } else {
            selectedImages.remove(item)
        }
        _sendEvent.call()
    }

    fun onMenuItemClicked(item: AttachMenuItem) {
        print(item.toString())
        _menuTypeEvent.value = item.type
    }


    /**
     * Copies each selected file to a file named by AccountUtils.getDocumentName(displayName) and
     * returns the copies' absolute paths in selection order. A failing item is logged and skipped.
     * The work runs on the caller's thread.
     */
    fun copySelectedImages(): ArrayList<String> {
        val paths = arrayListOf<String>()
        for (item in selectedImages) {
            try {
                val tempFile = File(AccountUtils.getDocumentName(item.displayName))
                tempFile.createNewFile()
                val file2 = File(item.path)
                file2.createNewFile()
                FileUtils.copyFile(file2, tempFile)
                paths.add(tempFile.absolutePath)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return paths
    }
}
