/*
 * Prepares and applies chat backgrounds for the preview screen. loadImage copies a picture into a
 * new scaled file off the main thread and posts its path. applyBackground stores a chosen
 * background and signals that the screen can close, and deleteStaleImage removes a prepared copy
 * that was never stored. The stored background name from the repository is compared before each
 * deletion, so the current background's file is kept until a new one replaces it.
 */
package app.background

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.audio.isNotChatBackground
import app.audio.loadScaledBitmap
import app.audio.saveBitmapToFile
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ChatBgItem
import app.util.AccountUtils
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import io.reactivex.Single
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.io.File

class BackgroundPreviewViewModel(application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    private val events = SingleLiveEvent2<Unit>()
    private val loading = ObservableBoolean(false)
    /**
     * Both pairs of fields alias the same objects, so the getters hand out the very instances
     * behind events and pendingImagePath.
     */
    private val observableEvents: MutableLiveData<Unit> = events
    private val pendingImagePath = SingleLiveEvent2<String>()
    private val imagePathState: MutableLiveData<String> = pendingImagePath

    fun getEvents(): MutableLiveData<Unit> {
        return observableEvents
    }

    fun getImagePath(): MutableLiveData<String> {
        return imagePathState
    }

    fun getLoading(): ObservableBoolean {
        return loading
    }

    fun loadImage(imageUri: String) {
        loading.set(true)
        // There is no observeOn, so the consumers run on the computation thread, which is why
        // publishImage uses postValue. If prepareImage returns null, fromCallable fails with a
        // NullPointerException and the error consumer clears loading.
        val disposable = Single.fromCallable<String> { prepareImage(imageUri) }
                .subscribeOn(schedulerProvider.computation())
                .subscribe(Consumer { imagePath: String -> publishImage(imagePath) },
                        Consumer { throwable: Throwable? -> Timber.e(throwable); loading.set(false) })
        disposables.add(disposable)
    }

    private fun prepareImage(imageUri: String): String? {
        val imagePath: String?
        if (dataSource.getChatBackground() != imageUri) {
            val bitmap = loadScaledBitmap(imageUri)
            imagePath = bitmap?.let { saveBitmapToFile(it) }
            AccountUtils.deleteFile(File(imageUri))
            return imagePath
        } else {
            return imageUri
        }
    }

    private fun publishImage(imagePath: String) {
        pendingImagePath.postValue(imagePath)
        getLoading().set(false)
    }

    fun deleteStaleImage() {
        // There is nothing to clean if no path has been posted; a path equal to the stored
        // background has been applied and is kept.
        val path = imagePathState.getValue() ?: return
        if (dataSource.getChatBackground() != path) {
            AccountUtils.deleteFile(File(path))
        }
    }

    fun applyBackground(item: ChatBgItem) {
        if (dataSource.getChatBackground() == item.drawableName) {
            events.call()
            return
        }

        val path = dataSource.getChatBackground()
        // The old background's file is deleted before the stored name is overwritten, since its
        // path is lost afterwards.
        if (isNotChatBackground(path)) {
            AccountUtils.deleteFile(File(dataSource.getChatBackground()))
        }
        dataSource.setChatBackground(item.drawableName)
        events.call()
    }
}
