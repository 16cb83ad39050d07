package app.autohide

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ContactPresence
import app.chat2.NotificationExtra
import app.logging.Logger2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.VoIPService

/**
 * View model holding the call screen's control states and events.
 */
class CallViewModel(context: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(context, dataSource, schedulerProvider) {

    /**
     * Whether the call controls show; the speaker button itself goes through speakerEvents.
     */
    val speakerControl = ObservableBoolean(true)

    /**
     * Observable boolean for camera button state.
     */
    val cameraControl = ObservableBoolean(false)

    /**
     * Observable boolean for mic button state.
     */
    val micControl = ObservableBoolean(false)

    /**
     * Observable boolean telling whether the other side's video is shown.
     */
    val remoteVideoOn = ObservableBoolean(false)

    /** The camera button's state, as the call screen binds it. */
    val localVideoOn: ObservableBoolean
        get() = cameraControl

    /** The mic button's state, as the call screen binds it. */
    val muted: ObservableBoolean
        get() = micControl
    /**
     * The plain MutableLiveData fields replay their latest value to every new observer (states).
     * The SingleLiveEvent2 fields hand each event to one delivery only (button taps, one-off results).
     */
    private val _contactState = MutableLiveData<ContactPresence>()
    private val _videoEvents = SingleLiveEvent2<Unit>()
    private val _endCallEvents = SingleLiveEvent2<Unit>()
    private val _answerEvents = SingleLiveEvent2<Unit>()
    private val _speakerEvents = SingleLiveEvent2<Unit>()
    private val _cameraEvents = SingleLiveEvent2<Unit>()
    private val _speakerState = MutableLiveData<Boolean>()
    private val _canStartEvents = SingleLiveEvent2<Boolean>()
    private val _contactEvents = SingleLiveEvent2<NotificationExtra>()

    /**
     * Live data event for speaker button.
     */
    val speakerEvents: LiveData<Unit> = _speakerEvents

    /**
     * Live data event for camera button.
     */
    val cameraEvents: LiveData<Unit> = _cameraEvents

    /**
     * Live data event for video.
     */
    val videoEvents: LiveData<Unit> = _videoEvents

    /**
     * Single live event telling whether a call can start.
     */
    val canStart: LiveData<Boolean> = _canStartEvents

    /**
     * Live data for speaker state change.
     */
    val speakerState: LiveData<Boolean> = _speakerState

    /**
     * Live data event for answering call.
     */
    val answerEvents: LiveData<Unit> = _answerEvents

    /**
     * Single live event for contact.
     */
    val contactEvents: LiveData<NotificationExtra> = _contactEvents

    /**
     * Live data event for call end.
     */
    val endCallEvents: LiveData<Unit> = _endCallEvents

    /**
     * Live data event for contact state.
     */
    val contactState: LiveData<ContactPresence> = _contactState

    /**
     * Disables speaker.
     */
    fun disableSpeaker() {
        speakerControl.set(false)
    }

    /**
     * Publishes whether a call can start.
     */
    fun publishCanStart() {
        // setValue must be called on the main thread. The trigger methods use postValue and can be
        // called from any thread.
        _canStartEvents.value = dataSource().canStartCall()
    }

    /**
     * Loads contact given by [id].
     */
    fun loadContact(id: Long) {
        disposables.add(
            dataSource().getContactById(id)
                .subscribeOn(schedulerProvider.io())
                .subscribe({ postContact(it) }, { logError(it) })
        )
    }

    /**
     * Triggers end call event.
     */
    fun triggerEndCall() {
        // Several posts before the main thread runs are delivered as one, since postValue keeps
        // only the latest value.
        _endCallEvents.postValue(Unit)
    }

    /**
     * Shows or hides the call controls while the current call state is 18: speakerControl is their
     * visibility, which the controls layout binds and the auto-hide timer clears.
     */
    fun toggleSpeaker() {
        val mVoipService = VoIPService.sharedInstance
        // A null service also returns early, since null never equals 18.
        if (mVoipService?.currentCallState != 18) {
            return
        }
        // The observable and speakerState must be updated together so that bound views and
        // observers agree.
        speakerControl.set(!speakerControl.get())
        _speakerState.value = speakerControl.get()
    }

    /**
     * A tap on the call screen shows or hides the controls, like [toggleSpeaker].
     */
    fun onScreenClicked() = toggleSpeaker()

    /**
     * Triggers speaker button event.
     */
    fun triggerSpeaker() {
        _speakerEvents.postValue(Unit)
    }

    /**
     * Triggers video button.
     */
    fun triggerVideo() {
        _videoEvents.postValue(Unit)
    }

    /**
     * Triggers camera button event.
     */
    fun triggerCamera() {
        _cameraEvents.postValue(Unit)
    }

    /**
     * Triggers answer event.
     */
    fun triggerAnswer() {
        _answerEvents.postValue(Unit)
    }

    /**
     * Fires the contact event if VoIP is active and a call can start.
     */
    fun requestVideoIfActive() {
        // Both checks must pass, or no contact event is sent.
        if (VoIPService.isVoipActive && dataSource().canStartCall()) {
            _contactEvents.call()
        }
    }

    /**
     * Posts given [contact] in live data event.
     */
    private fun postContact(contact: ContactPresence?) {
        // The contact may be null, and null is posted as is.
        _contactState.postValue(contact)
    }

    /**
     * Logs given [error].
     */
    private fun logError(error: Throwable) {
        Logger2.error(error)
    }
}
