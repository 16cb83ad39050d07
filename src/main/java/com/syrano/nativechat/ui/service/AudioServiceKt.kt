/*
 * Speed bounds and step that AudioService uses to cycle playback speed.
 */
@file:JvmName("AudioServiceKt")

package com.syrano.nativechat.ui.service

const val MIN_AUDIO_SPEED = 1.0F

const val MAX_AUDIO_SPEED = 2.0F

const val AUDIO_INCREASE_SPEED = 0.5F
