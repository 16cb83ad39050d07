/*
 * Marker annotation with source-only retention, so it is absent at runtime.
 */
package com.syrano.nativechat.ui.service

@Retention(AnnotationRetention.SOURCE)
annotation class RouteAudioType
