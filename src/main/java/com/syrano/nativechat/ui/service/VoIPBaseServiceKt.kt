@file:JvmName("VoIPBaseServiceKt")

package com.syrano.nativechat.ui.service

/**
 * Read as milliseconds, 90000 gives 90 seconds of ringing.
 */
const val CALL_RING_TIMEOUT = 90000L

/**
 * No Output/Input Device Set
 */
const val NONE = -1

/**
 * Speaker Output/Input Device Set
 */
const val SPEAKER = 0

/**
 * Headset Output/Input Device Set
 */
const val HEADSET = 1

/**
 * Bluetooth Output/Input Device Set
 */
const val BLUETOOTH = 2
