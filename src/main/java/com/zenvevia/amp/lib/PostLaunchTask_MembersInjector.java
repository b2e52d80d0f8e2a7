/*
 * Fills the four injected fields of a PostLaunchTask, each from its own provider, after the
 * supertype injector has filled any inherited fields. The create method takes the same arguments
 * as the constructor and just wraps it.
 */
package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field of PostLaunchTask plus the injector for its superclasses;
 * all are fixed at construction.
 */
public final class PostLaunchTask_MembersInjector implements MembersInjector<PostLaunchTask> {
  private final MembersInjector<? super PostLaunchTask> supertypeInjector;
  private final Provider<FriendFinderManager> friendFinderManagerProvider;
  private final Provider<SponsorService> sponsorServiceProvider;
  private final Provider<SponsorLoadingService> sponsorLoadingServiceProvider;
  private final Provider<PostLoadingService> postLoadingServiceProvider;

  public PostLaunchTask_MembersInjector(MembersInjector<? super PostLaunchTask> supertypeInjector,
      Provider<FriendFinderManager> friendFinderManagerProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<SponsorLoadingService> sponsorLoadingServiceProvider,
      Provider<PostLoadingService> postLoadingServiceProvider) {
    // Assertions catch a null argument only when assertions are enabled; with them off, a null
    // provider is stored and fails later with a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert friendFinderManagerProvider != null;
    this.friendFinderManagerProvider = friendFinderManagerProvider;
    assert sponsorServiceProvider != null;
    this.sponsorServiceProvider = sponsorServiceProvider;
    assert sponsorLoadingServiceProvider != null;
    this.sponsorLoadingServiceProvider = sponsorLoadingServiceProvider;
    assert postLoadingServiceProvider != null;
    this.postLoadingServiceProvider = postLoadingServiceProvider;
  }

  @Override
  public void injectMembers(PostLaunchTask instance) {
    // A null instance is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first; then the four fields follow in declaration order, each from
    // one provider get() per injection, so a task injected twice gets whatever the providers hand
    // out the second time.
    supertypeInjector.injectMembers(instance);
    instance.friendFinderManager = friendFinderManagerProvider.get();
    instance.sponsorService = sponsorServiceProvider.get();
    instance.sponsorLoadingService = sponsorLoadingServiceProvider.get();
    instance.postLoadingService = postLoadingServiceProvider.get();
  }

  public static MembersInjector<PostLaunchTask> create(MembersInjector<? super PostLaunchTask> supertypeInjector,
      Provider<FriendFinderManager> friendFinderManagerProvider,
      Provider<SponsorService> sponsorServiceProvider,
      Provider<SponsorLoadingService> sponsorLoadingServiceProvider,
      Provider<PostLoadingService> postLoadingServiceProvider) {
    return new PostLaunchTask_MembersInjector(supertypeInjector, friendFinderManagerProvider, sponsorServiceProvider, sponsorLoadingServiceProvider, postLoadingServiceProvider);
  }
}
