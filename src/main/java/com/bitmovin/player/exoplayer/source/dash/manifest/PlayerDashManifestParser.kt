package com.bitmovin.player.exoplayer.source.dash.manifest

import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifestParser

/**
 * The DASH manifest parser of the player, used for playback and downloads alike.
 */
class PlayerDashManifestParser : DashManifestParser()
