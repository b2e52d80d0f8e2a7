/*
 * Fills the injected fields of a PostcardFragment. The supertype injector sets the fields
 * AmpFragment declares first, then postcardManager is taken from its provider. create builds the
 * injector from those two parts.
 */
package com.zenvevia.amp.lib.postcard;

import com.zenvevia.amp.lib.base.AmpFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostcardFragment_MembersInjector implements MembersInjector<PostcardFragment> {
  private final MembersInjector<AmpFragment> supertypeInjector;
  private final Provider<PostcardManager> postcardManagerProvider;

  public PostcardFragment_MembersInjector(MembersInjector<AmpFragment> supertypeInjector,
      Provider<PostcardManager> postcardManagerProvider) {
    // The assert checks only when assertions are enabled; otherwise a null provider fails later,
    // at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert postcardManagerProvider != null;
    this.postcardManagerProvider = postcardManagerProvider;
  }

  @Override
  public void injectMembers(PostcardFragment instance) {
    // A null target fails fast, before any provider or the supertype injector is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.postcardManager = postcardManagerProvider.get();
  }

  public static MembersInjector<PostcardFragment> create(MembersInjector<AmpFragment> supertypeInjector,
      Provider<PostcardManager> postcardManagerProvider) {
    return new PostcardFragment_MembersInjector(supertypeInjector, postcardManagerProvider);
  }
}
