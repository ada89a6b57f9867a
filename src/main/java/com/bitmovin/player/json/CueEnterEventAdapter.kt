package com.bitmovin.player.json

/**
 * JSON form of the class annotated with it: its fields under their serialized names.
 */
internal class CueEnterEventAdapter : DefaultAdapter()
