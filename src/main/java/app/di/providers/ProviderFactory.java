/*
 * Dagger factory that supplies LanguageDownloadManager instances, building a new one on every get
 * call rather than caching one.
 */
package app.di.providers;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory<LanguageDownloadManager> {

    public static ProviderFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialised only on the first getInstance call, so the shared factory is
     * created lazily and once.
     */
    private static final class InstanceHolder {
        private static final ProviderFactory INSTANCE = new ProviderFactory();
    }

    public static LanguageDownloadManager createInstance() {
        return new LanguageDownloadManager();
    }

    @Override
    public LanguageDownloadManager get() {
        return createInstance();
    }
}
