package com.valdano.top.player.hooks

import com.valdano.top.std.hook.events.HookEventResult

/**
 * The result of a player hook.
 */
interface PlayerHookResult : HookEventResult
