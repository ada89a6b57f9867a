/*
 * Actions from the rating cell; CellAppRatingViewHolder calls the first two, never markAsDone.
 */
package com.lanmefen.grizzlies.ui.share.rating

interface RatingActionListener {
    fun onStoreReviewClicked()
    fun onFeedbackClicked()
    fun markAsDone()
}
