/*
 * Backs the auto-download settings with two observable flags, one for images and one for videos,
 * each seeded from the repository and updated after a toggle writes the negated value back.
 */
package app.autodownload

import androidx.databinding.ObservableField
import app.base.BaseViewModel
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp

class AutoDownloadViewModel(
        application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {
    private val imageEnabled = ObservableField(this.dataSource.isAutoDownloadImage())

    private val videoEnabled = ObservableField(this.dataSource.isAutoDownloadVideo())

    fun getImageEnabled(): ObservableField<Boolean> {
        return imageEnabled
    }

    fun getVideoEnabled(): ObservableField<Boolean> {
        return videoEnabled
    }

    fun toggleImageEnabled() {
        // Reading the repository again after the write keeps the observable equal to what was
        // actually stored rather than to a locally computed value.
        dataSource.setAutoDownloadImage(!dataSource.isAutoDownloadImage())
        imageEnabled.set(dataSource.isAutoDownloadImage())
    }

    fun toggleVideoEnabled() {
        dataSource.setAutoDownloadVideo(!dataSource.isAutoDownloadVideo())
        videoEnabled.set(dataSource.isAutoDownloadVideo())
    }
}
