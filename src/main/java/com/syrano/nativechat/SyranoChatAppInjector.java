/*
 * Static setters, one per injected SyranoChatApp field, each assigning its argument as given, so a
 * null argument leaves that field null.
 */
package com.syrano.nativechat;

import app.locale.LocaleManager;

import app.repository.Repository;

import app.scheduler.SchedulerProvider;

import app.util2.ChatDataObserver;
import app.util2.ChatNotifier;
import app.util2.CountryRepository;
import app.util2.MessageStatusUpdater;

/**
 * Writes each dependency straight into a SyranoChatApp field, so those fields must stay
 * package-visible. Fields are matched by type, not name: settings receives the Repository,
 * userManager the CountryRepository.
 */
public final class SyranoChatAppInjector {
    public static void injectUserManager(SyranoChatApp syranoChatApp, CountryRepository countryRepository) {
        syranoChatApp.userManager = countryRepository;
    }

    /**
     * The ChatDataObserver lands in contactObserver and is later registered on the contacts URI,
     * so it has to be set before onCreate runs.
     */
    public static void injectContactObserver(SyranoChatApp syranoChatApp, ChatDataObserver chatDataObserver) {
        syranoChatApp.contactObserver = chatDataObserver;
    }

    public static void injectChatManager(SyranoChatApp syranoChatApp, LocaleManager localeManager) {
        syranoChatApp.chatManager = localeManager;
    }

    public static void injectSettings(SyranoChatApp syranoChatApp, Repository repository) {
        syranoChatApp.settings = repository;
    }

    public static void injectSessionManager(SyranoChatApp syranoChatApp, ChatNotifier chatNotifier) {
        syranoChatApp.sessionManager = chatNotifier;
    }

    /**
     * The SchedulerProvider lands in notificationManager, whose io() scheduler runs the app's
     * logger setup.
     */
    public static void injectNotificationManager(SyranoChatApp syranoChatApp, SchedulerProvider schedulerProvider) {
        syranoChatApp.notificationManager = schedulerProvider;
    }

    /**
     * presenceManager gets the MessageStatusUpdater whose markRead the app calls on every
     * foreground and background transition.
     */
    public static void injectPresenceManager(SyranoChatApp syranoChatApp, MessageStatusUpdater messageStatusUpdater) {
        syranoChatApp.presenceManager = messageStatusUpdater;
    }
}
