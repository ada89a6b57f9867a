/*
 * Callback that receives SearchResults on success, while the error method carries no details.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.emkitmanager.holder.SearchResults;

public interface EmkitSearchNotifier {

  void onSearchResultSuccess(SearchResults searchResults);

  void onSearchResultError();
}
