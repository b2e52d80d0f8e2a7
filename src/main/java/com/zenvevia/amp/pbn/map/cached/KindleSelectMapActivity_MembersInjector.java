/*
 * Supplies the members of a KindleSelectMapActivity. It first runs the injector for the
 * KindleMapActivity superclass, then sets the activity's mapLifecycleHelper to a value taken from
 * its provider. The create factory takes the same two dependencies as the constructor.
 */
package com.zenvevia.amp.pbn.map.cached;

import com.zenvevia.amp.lib.map.gps_map.KindleMapActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KindleSelectMapActivity_MembersInjector implements
        MembersInjector<KindleSelectMapActivity> {
    private final MembersInjector<KindleMapActivity> supertypeInjector;
    private final Provider<SelectMapLifecycleHelper> mapLifecycleHelperProvider;

    public KindleSelectMapActivity_MembersInjector(
            MembersInjector<KindleMapActivity> supertypeInjector,
            Provider<SelectMapLifecycleHelper> mapLifecycleHelperProvider) {
        // These asserts check for null only when the runtime has assertions enabled; otherwise a
        // null dependency shows up later, in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mapLifecycleHelperProvider != null;
        this.mapLifecycleHelperProvider = mapLifecycleHelperProvider;
    }

    @Override
    public void injectMembers(KindleSelectMapActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are injected before this class's own field.
        supertypeInjector.injectMembers(instance);
        instance.mapLifecycleHelper = mapLifecycleHelperProvider.get();
    }

    public static MembersInjector<KindleSelectMapActivity> create(
            MembersInjector<KindleMapActivity> supertypeInjector,
            Provider<SelectMapLifecycleHelper> mapLifecycleHelperProvider) {
        return new KindleSelectMapActivity_MembersInjector(
                supertypeInjector, mapLifecycleHelperProvider);
    }
}
