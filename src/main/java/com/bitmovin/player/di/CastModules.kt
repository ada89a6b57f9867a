/*
 * Registers the cast-side singletons of a Koin module by saving BeanDefinitions directly into the
 * module's root scope. RemotePlayer sits at the top of the graph: resolving it pulls in
 * CastContext, CastPlayer and every cast-qualified controller, each created once and started
 * inside its own definition. CastPlayer gets its own HandlerDispatcher bound under a name. The
 * other components take the unqualified EventEmitter, Handler, Context and SourceProvider.
 * RemotePlayerController is the only definition that needs a parameter supplied by the caller.
 */
package com.bitmovin.player.di

import android.content.Context
import android.os.Handler
import com.bitmovin.player.PlayerCore
import com.bitmovin.player.BufferControlApi
import com.bitmovin.player.RemotePlayerController
import com.bitmovin.player.api.BufferApi
import com.bitmovin.player.audio.AudioTrackController
import com.bitmovin.player.audio.CastAudioTrackController
import com.bitmovin.player.buffer.BufferControl
import com.bitmovin.player.buffer.CastBufferController
import com.bitmovin.player.core.cast.CastPlaybackControls
import com.bitmovin.player.playback.PlaybackControls
import com.bitmovin.player.castplayer.CastPlayer
import com.bitmovin.player.castplayer.CastPlayerImpl
import com.bitmovin.player.services.time.CastPlaybackTracker
import com.bitmovin.player.castsync.LowLatencyController
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.handlers.EventEmitter
import com.bitmovin.player.core.handlers.HandlerDispatcher
import com.bitmovin.player.quality.audio.AudioQualitySelection
import com.bitmovin.player.quality.audio.RemoteAudioQualitySelector
import com.bitmovin.player.quality.video.RemoteVideoQualitySelector
import com.bitmovin.player.quality.video.VideoQualitySelection
import com.bitmovin.player.subtitle.SubtitleController
import com.bitmovin.player.subtitle.CastSubtitleController
import com.bitmovin.player.thumbnail.ThumbnailProvider
import com.bitmovin.player.remote.CastPlayer as RemotePlayer
import com.bitmovin.player.util.ComponentProvider
import com.google.android.gms.cast.framework.CastContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Each call to createModule builds a new Module holding its own set of these definitions.
 */
object CastModules {
    /**
     * Lets Java call CastModules.createModule() directly instead of going through INSTANCE.
     */
    @JvmStatic
    fun createModule(): Module {
        // The module is filled by defineBeans rather than by DSL calls directly. Every definition
        // is saved with makeOptions(false, false).
        return org.koin.dsl.module { PlayerModuleDefinitions.defineBeans(this) }
    }
    /**
     * A private object, so these bindings can enter a module only through createModule.
     */
    private object PlayerModuleDefinitions {
        /**
         * Every run block below repeats one shape. A lambda of Scope and DefinitionParameters
         * resolves dependencies through scope.get, then a BeanDefinition naming the bound type and
         * qualifier is saved into module.rootScope. Callers must ask for the bound type and
         * qualifier given to BeanDefinition, not for the concrete class the lambda builds.
         */
        fun defineBeans(module: Module) {
            // Every binding below is a Kind.Single in the module's root scope, created lazily on
            // first get. The order they are saved in does not set the order they are created in.
            // Dependencies are resolved in whatever order the constructors ask for them.
            run {
                // Qualifier shared by the cast-side component bindings
                val qualifier = Qualifiers.ScopeQualifier.Cast
                // Unqualified binding, so any get of CastContext without a qualifier resolves to
                // this one instance.
                run {
                    // The CastContext comes from ComponentProvider for the injected Context, and is
                    // kept as a singleton in the root scope.
                    val definition: Function2<Scope, DefinitionParameters, CastContext> = { scope, _ ->
                        val context: Context = scope.get<Context>()
                        ComponentProvider.getInstance().getCastContext(context)
                    }
                    val scope = module.rootScope
                    // The null third argument is the qualifier, so this instance is found by type
                    // alone.
                    scope.save(BeanDefinition(scope, CastContext::class, null, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                // RemotePlayer takes its arguments by position, so their order must match its
                // constructor. Handler, CastContext, CastPlayer, EventEmitter, SourceProvider and
                // ThumbnailProvider are requested without a qualifier; all the others use the cast
                // qualifier.
                run {
                    // Resolving this builds every cast-qualified component it lists. Each of those
                    // calls start() when it is created, so the first get of RemotePlayer starts
                    // the whole cast stack.
                    val definition: Function2<Scope, DefinitionParameters, RemotePlayer> = { scope, _ ->
                        RemotePlayer(
                            scope.get<Handler>(),
                            scope.get<CastContext>(),
                            scope.get<CastPlayer>(),
                            scope.get<EventEmitter>(),
                            scope.get<SourceProvider>(),
                            scope.get<LowLatencyController>(qualifier),
                            scope.get<PlaybackControls>(qualifier),
                            scope.get<BufferControl>(qualifier),
                            scope.get<SubtitleController>(qualifier),
                            scope.get<ThumbnailProvider>(),
                            scope.get<AudioTrackController>(qualifier),
                            scope.get<VideoQualitySelection>(qualifier),
                            scope.get<AudioQualitySelection>(qualifier),
                            scope.get<BufferApi>(qualifier)
                        )
                    }
                    val scope = module.rootScope
                    // Bound under the RemotePlayer alias, which is
                    // com.bitmovin.player.remote.CastPlayer and a different type from the
                    // castplayer.CastPlayer bound further down, so the two bindings do not meet.
                    scope.save(BeanDefinition(scope, RemotePlayer::class, null, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                // As a singleton, only the parameter passed on the first resolution is used. Later
                // gets return the same controller and ignore whatever function they pass.
                run {
                    // The first definition parameter is cast without a check to a no-argument
                    // function. Resolving this bean without passing that parameter, or passing
                    // another type, fails at resolution time.
                    val definition: Function2<Scope, DefinitionParameters, RemotePlayerController> = { scope, rawParams ->
                        val workDispatcher = rawParams.component1<Any?>() as Function0<Any?>
                        RemotePlayerController(
                            context = scope.get<Context>(),
                            eventEmitter = scope.get<EventEmitter>(),
                            sourceProvider = scope.get<SourceProvider>(),
                            playerControlsProvider = scope.get<PlayerCore>(),
                            castPlayer = scope.get<RemotePlayer>(),
                            snapshotDispatcher = workDispatcher
                        )
                    }
                    val scope = module.rootScope
                    // Named arguments make this call independent of the constructor's parameter
                    // order. Through castPlayer, the first get of this controller also builds and
                    // starts the whole cast stack behind RemotePlayer.
                    scope.save(BeanDefinition(scope, RemotePlayerController::class, null, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                run {
                    // This is bound under the cast qualifier, so it does not clash with an
                    // unqualified BufferApi. It wraps the cast BufferControl, which means asking
                    // for it also creates and starts CastBufferController.
                    val definition: Function2<Scope, DefinitionParameters, BufferApi> = { scope, _ ->
                        val bufferControl: BufferControl = scope.get<BufferControl>(qualifier)
                        BufferControlApi(bufferControl)
                    }
                    val scope = module.rootScope
                    // RemotePlayer receives both this wrapper and the BufferControl it wraps, and
                    // both refer to the same CastBufferController singleton.
                    scope.save(BeanDefinition(scope, BufferApi::class, qualifier, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                run {
                    // Unlike the cast components, this dispatcher is not started here; its emit
                    // drops every event while it is not started.
                    val definition: Function2<Scope, DefinitionParameters, EventEmitter> = { scope, _ ->
                        val handler: Handler = scope.get<Handler>()
                        HandlerDispatcher(handler)
                    }
                    val scope = module.rootScope
                    // This emitter is bound under its own name, so CastPlayerImpl gets a
                    // HandlerDispatcher on the injected Handler. The other cast components ask for
                    // the unqualified EventEmitter, which must be bound elsewhere.
                    scope.save(BeanDefinition(scope, EventEmitter::class, named("CastEventEmitter"), definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                run {
                    // Building this singleton calls start() at once. The first get of any
                    // component that depends on CastPlayer therefore starts the cast player as a
                    // side effect.
                    val definition: Function2<Scope, DefinitionParameters, CastPlayer> = { scope, _ ->
                        CastPlayerImpl(
                            scope.get<CastContext>(),
                            scope.get<Handler>(),
                            scope.get<EventEmitter>(named("CastEventEmitter")),
                            scope.get<SourceProvider>()
                        ).also { it.start() }
                    }
                    val scope = module.rootScope
                    // Unqualified binding of the castplayer.CastPlayer type; every cast-qualified
                    // component below shares this one started instance.
                    scope.save(BeanDefinition(scope, CastPlayer::class, null, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                // The controls depend on CastPlayer and, through setPlayer, on the tracker. The
                // tracker depends on CastPlayer but not on the controls, so resolving them in this
                // order forms no cycle.
                run {
                    val definition: Function2<Scope, DefinitionParameters, PlaybackControls> = { scope, _ ->
                        CastPlaybackControls(
                            scope.get<CastContext>(),
                            scope.get<CastPlayer>(),
                            scope.get<Handler>(),
                            scope.get<EventEmitter>()
                        ).also { player ->
                            scope.get<LowLatencyController>(qualifier).setPlayer(player)
                            // The low-latency controller is handed the controls before start()
                            // runs, so it already holds this player once the controls begin
                            // working. Resolving it here also builds the tracker if no one has
                            // asked for it yet.
                            player.start()
                        }
                    }
                    val scope = module.rootScope
                    scope.save(BeanDefinition(scope, PlaybackControls::class, qualifier, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                run {
                    // This is a singleton under the cast qualifier. The playback controls, the
                    // audio track controller and RemotePlayer all get this same tracker, and
                    // start() runs once, when it is first resolved.
                    val definition: Function2<Scope, DefinitionParameters, LowLatencyController> = { scope, _ ->
                        CastPlaybackTracker(
                            scope.get<CastPlayer>(),
                            scope.get<EventEmitter>(),
                            scope.get<SourceProvider>()
                        ).also { it.start() }
                    }
                    val scope = module.rootScope
                    // The tracker's start() finishes inside its own definition, so it always runs
                    // before the playback controls call setPlayer on it.
                    scope.save(BeanDefinition(scope, LowLatencyController::class, qualifier, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                run {
                    // Subtitles, like the video and audio quality selectors, take only CastPlayer,
                    // the unqualified EventEmitter and SourceProvider. Resolving any of them
                    // therefore starts CastPlayer but no other cast controller.
                    val definition: Function2<Scope, DefinitionParameters, SubtitleController> = { scope, _ ->
                        CastSubtitleController(
                            scope.get<CastPlayer>(),
                            scope.get<EventEmitter>(),
                            scope.get<SourceProvider>()
                        ).also { it.start() }
                    }
                    val scope = module.rootScope
                    scope.save(BeanDefinition(scope, SubtitleController::class, qualifier, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                run {
                    // Audio tracks also need the shared low-latency tracker, so asking for this
                    // bean creates and starts CastPlaybackTracker first.
                    val definition: Function2<Scope, DefinitionParameters, AudioTrackController> = { scope, _ ->
                        CastAudioTrackController(
                            scope.get<CastPlayer>(),
                            scope.get<EventEmitter>(),
                            scope.get<SourceProvider>(),
                            scope.get<LowLatencyController>(qualifier)
                        ).also { it.start() }
                    }
                    val scope = module.rootScope
                    scope.save(BeanDefinition(scope, AudioTrackController::class, qualifier, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                run {
                    // This binding and the audio quality one below follow the same pattern: build
                    // against CastPlayer, then start() during creation.
                    val definition: Function2<Scope, DefinitionParameters, VideoQualitySelection> = { scope, _ ->
                        RemoteVideoQualitySelector(
                            scope.get<CastPlayer>(),
                            scope.get<EventEmitter>(),
                            scope.get<SourceProvider>()
                        ).also { it.start() }
                    }
                    val scope = module.rootScope
                    scope.save(BeanDefinition(scope, VideoQualitySelection::class, qualifier, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                run {
                    val definition: Function2<Scope, DefinitionParameters, AudioQualitySelection> = { scope, _ ->
                        RemoteAudioQualitySelector(
                            scope.get<CastPlayer>(),
                            scope.get<EventEmitter>(),
                            scope.get<SourceProvider>()
                        ).also { it.start() }
                    }
                    val scope = module.rootScope
                    scope.save(BeanDefinition(scope, AudioQualitySelection::class, qualifier, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
                run {
                    // The cast BufferControl depends only on CastPlayer. It is the only cast
                    // component here that takes no event emitter or source provider.
                    val definition: Function2<Scope, DefinitionParameters, BufferControl> = { scope, _ ->
                        CastBufferController(
                            scope.get<CastPlayer>()
                        ).also { it.start() }
                    }
                    val scope = module.rootScope
                    // Both the BufferApi wrapper and RemotePlayer resolve this through the cast
                    // qualifier; its start() runs once, for whichever asks first.
                    scope.save(BeanDefinition(scope, BufferControl::class, qualifier, definition, Kind.Single, emptyList(), module.makeOptions(false, false)))
                }
            }
        }
    }
}
