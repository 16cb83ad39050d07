package app.api

import app.chat2.Status2
import io.reactivex.Single

/** The backend's app-update query: the newest app version. */
interface AppUpdateService {
    fun getUpdateInfo(): Single<Status2>
}
