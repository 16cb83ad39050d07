/*
 * Relays SMS Retriever results inside the app through LocalBroadcastManager. On SUCCESS a code
 * taken from the message goes out as sms_code_value on sms_code_action, and on TIMEOUT a bare
 * sms_code_timeout_action intent is sent. Other statuses and actions are ignored.
 */
package app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.logging.Logger2
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsRetrieverReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Example: "Your code: 123456 expires\nBye" gives the first line, then "123456
                    // expires" after ": ", then "123456"; without ": ", indexOf is -1, so the
                    // substring starts at index 1.
                    val smsBody = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    Logger2.debug("onReceive: smsBody received: %s", smsBody != null)
                    // The code is the first word after ": " on the first line of the message.
                    val code = smsBody
                        ?.trim { it <= ' ' }
                        ?.split("\n")
                        ?.first()
                        ?.let { it.substring(it.indexOf(": ") + 2) }
                        ?.split(" ")
                        ?.first()


                    // A null body gives a null code, which is still broadcast.
                    val code_intent = Intent("sms_code_action")
                    code_intent.putExtra("sms_code_value", code)
                    context?.let {
                        LocalBroadcastManager.getInstance(it).sendBroadcast(code_intent)
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    Logger2.info("SMSBroadcastReceiver: TIMEOUT")
                    context?.let {
                        LocalBroadcastManager.getInstance(it)
                            .sendBroadcast(Intent("sms_code_timeout_action"))
                    }
                }
            }
        }
    }

}
