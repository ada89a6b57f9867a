package com.bitmovin.player.offline

import com.bitmovin.player.config.media.SourceItem

/**
 * A source item to keep offline: its files go to the folder named by the content id inside the
 * root folder.
 */
class OfflineContent @JvmOverloads constructor(
    val sourceItem: SourceItem,
    val rootFolder: String,
    val contentId: String,
    val offlineConfiguration: OfflineConfiguration = OfflineContentManager.getOfflineConfiguration(),
)
