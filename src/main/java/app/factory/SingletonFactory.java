/*
 * Implements j1_2 by returning a new ProvidedInstance from each zza call; create obtains an
 * instance from SingletonFactoryHolder.
 */
package app.factory;

import d7.j1_2;

public final class SingletonFactory implements j1_2 {
    @Override
    public final Object zza() {
        return new ProvidedInstance();
    }

    public static SingletonFactory create() {
        return SingletonFactoryHolder.get();
    }
}
