/*
 * Dagger members injector for ChatMgr that fills its bus field from a Provider each time injection
 * runs.
 */
package io.quaretro.csiro.chat;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatMgr_MembersInjector implements MembersInjector<ChatMgr> {
  private final Provider<Bus> busProvider;

  public ChatMgr_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<ChatMgr> create(Provider<Bus> busProvider) {
      return new ChatMgr_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(ChatMgr instance) {
    // Rejects a null instance before touching its fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check.
   */
  public static void injectBus(ChatMgr instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }
}
