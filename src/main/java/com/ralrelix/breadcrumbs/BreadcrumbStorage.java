/*
 * Persists BCFix records through PersistentStore in the given SharedPreferences under the given
 * file prefix, keyed by each fix's id.
 */
package com.ralrelix.breadcrumbs;

import android.content.SharedPreferences;

import com.ralrelix.internal.persistance.PersistentStore;
import com.ralrelix.protocol.BCFix;

public final class BreadcrumbStorage extends PersistentStore
{
  /**
   * Casts without checking, so any object other than a BCFix throws ClassCastException.
   */
  @Override
  protected final Object getKey(final Object bcFix)
  {
    return ((BCFix) bcFix).getId();
  }

  public BreadcrumbStorage(final String persistenceFilePrefix, final SharedPreferences sharedPreferences) throws Exception
  {
    super(persistenceFilePrefix, sharedPreferences, BCFix.class);
  }
}
