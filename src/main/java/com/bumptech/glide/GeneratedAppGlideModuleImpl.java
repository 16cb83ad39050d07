/*
 * Sends each of Glide's configuration hooks to one ChatGlideModule instance, which is created in
 * the constructor. Options, component registrations and the manifest-parsing flag therefore all
 * come from that module. The class excludes no module classes, and its request manager factory
 * builds each RequestManager as a GlideRequests from the four arguments Glide supplies.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;
import com.syrano.nativechat.di.ChatGlideModule;

import java.util.Collections;
import java.util.Set;

import app.injection2.GlideRequests;

/**
 * What Glide's annotation processor makes from ChatGlideModule (Glide finds this class by name):
 * it hands on to the app's module and makes Glide.with(...) return the app's GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once per instance, and every override below forwards to it.
     */
    private final AppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new ChatGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each of the four lambda arguments is passed through in the same order, so GlideRequests
        // is built exactly as Glide would build its default manager.
        return (glide, lifecycle, treeNode, context) -> new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
