/*
 * Puts the event bus into a ChatActivity. The instance injector rejects a null activity with a
 * NullPointerException, while the static helper has no check. Both take a Bus from the provider on
 * each call.
 */
package io.quaretro.csiro.chat;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills ChatActivity.mBus from the provider.
 */
public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<Bus> mBusProvider;

  public ChatActivity_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ChatActivity> create(Provider<Bus> mBusProvider) {
    return new ChatActivity_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() on each injection, so the provider decides whether this Bus is shared.
    instance.mBus = mBusProvider.get();
  }

  public static void injectMBus(ChatActivity instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
