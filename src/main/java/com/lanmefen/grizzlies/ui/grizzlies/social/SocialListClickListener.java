/*
 * Callback the social adapter uses to report a tapped post by its String id.
 */
package com.lanmefen.grizzlies.ui.grizzlies.social;

public interface SocialListClickListener {
  public void onItemClick(String socialId);
}
