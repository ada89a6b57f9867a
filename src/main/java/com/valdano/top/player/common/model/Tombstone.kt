package com.valdano.top.player.common.model

/**
 * Stored in the model's data in place of a value that was cleared, since its map takes no nulls.
 */
internal val tombstone = Any()
