/*
 * Drives a rating prompt of up to three questions inside a RecyclerView cell. bind picks the step,
 * and each prepare method rewrites the label, both button texts and both click listeners, so a
 * recycled holder never keeps handlers from an earlier step. Buttons only report the next step
 * through stepChanged, and storing it and rebinding is left to the caller. The confirm buttons of
 * the FEEDBACK and REVIEW steps first notify ratingActionListener.
 */
package com.lanmefen.grizzlies.ui.share.rating

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.grizzlies.R
import com.lanmefen.grizzlies.databinding.CellAppRatingsEncouragementBinding

/**
 * Both callbacks are nullable; when stepChanged is null, taps cannot move the prompt to another
 * step.
 */
class CellAppRatingViewHolder(var binding: CellAppRatingsEncouragementBinding,
                              var ratingActionListener: RatingActionListener?,
                              var stepChanged: ((RATING_STEP) -> Unit)?) :
        RecyclerView.ViewHolder(binding.root) {

    /**
     * MAIN leads to FEEDBACK (left) or REVIEW (right), and REVIEW's left button also falls back to
     * FEEDBACK. Every other button ends at HIDDEN.
     */
    enum class RATING_STEP {
        MAIN, FEEDBACK, REVIEW, HIDDEN
    }

    fun bind(ratingStep: RATING_STEP) {
        // HIDDEN falls through to the empty branch, so the views keep the previous step's text and
        // listeners.
        when (ratingStep) {
            RATING_STEP.MAIN -> {
                prepareViewForMainStep()
            }
            RATING_STEP.FEEDBACK -> {
                prepareViewForFeedbackStep()
            }
            RATING_STEP.REVIEW -> {
                prepareViewForReviewStep()
            }
            else -> {
            }
        }
    }

    private fun prepareViewForMainStep() {
        binding.label.text = itemView.context.getString(R.string.are_you_happy_with_your_app_experience)

        binding.leftButton.text = itemView.context.getString(R.string.not_really)
        binding.leftButton.setOnClickListener {
            stepChanged?.invoke(RATING_STEP.FEEDBACK)
        }

        binding.rightButton.text = itemView.context.getString(R.string.yes_rating)
        binding.rightButton.setOnClickListener {
            stepChanged?.invoke(RATING_STEP.REVIEW)
        }
    }

    private fun prepareViewForFeedbackStep() {
        binding.label.text = itemView.context.getString(R.string.would_you_mind_sharing_some_feedback)

        binding.leftButton.text = itemView.context.getString(R.string.no_thanks)
        binding.leftButton.setOnClickListener {
            stepChanged?.invoke(RATING_STEP.HIDDEN)
        }

        binding.rightButton.text = itemView.context.getString(R.string.yes_rating)
        binding.rightButton.setOnClickListener {
            // The listener is notified before HIDDEN is reported, so the feedback action runs even
            // though the cell then disappears.
            ratingActionListener?.onFeedbackClicked()
            stepChanged?.invoke(RATING_STEP.HIDDEN)
        }
    }

    private fun prepareViewForReviewStep() {
        binding.label.text = itemView.context.getString(R.string.do_you_mind_rating_us_in_the_play_store)

        binding.leftButton.text = itemView.context.getString(R.string.no_thanks)
        binding.leftButton.setOnClickListener {
            stepChanged?.invoke(RATING_STEP.FEEDBACK)
        }

        binding.rightButton.text = itemView.context.getString(R.string.would_love_to)
        binding.rightButton.setOnClickListener {
            // As in the feedback step, the review action is reported before the step changes to
            // HIDDEN.
            ratingActionListener?.onStoreReviewClicked()
            stepChanged?.invoke(RATING_STEP.HIDDEN)
        }
    }
}
