/*
 * Dagger member injector for ProfilePostFragment: it first runs the AbstractPhotoFragment injector
 * on the instance, then sets the fragment's helper field from helperProvider. create only wraps
 * the constructor.
 */
package com.zenvevia.amp.lib.sn;

import com.zenvevia.amp.lib.photoshare.AbstractPhotoFragment;
import com.zenvevia.amp.lib.sn.facebook.FacebookHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePostFragment_MembersInjector implements MembersInjector<ProfilePostFragment> {
  private final MembersInjector<AbstractPhotoFragment> supertypeInjector;
  private final Provider<FacebookHelper> helperProvider;

  public ProfilePostFragment_MembersInjector(MembersInjector<AbstractPhotoFragment> supertypeInjector,
      Provider<FacebookHelper> helperProvider) {  
    // These checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(ProfilePostFragment instance) {
    // A null fragment is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are filled before this class's field.
    supertypeInjector.injectMembers(instance);
    instance.helper = helperProvider.get();
  }

  public static MembersInjector<ProfilePostFragment> create(MembersInjector<AbstractPhotoFragment> supertypeInjector, Provider<FacebookHelper> helperProvider) {  
      return new ProfilePostFragment_MembersInjector(supertypeInjector, helperProvider);
  }
}
