// The player block's JS side (the bundle the Player and VideoEngine blocks name), run by the React Native host: it answers
// the native player's commands (setup, attach, play, playByMediaJson, pause, resume, seek, player modes, fullscreen,
// destroy), attaches to the container through the native platform helper, creates the video engine through the native
// service, drives it and turns its events into the player's states and events (player$event:received).
(function () {
  var MEDIA_JSON_HOST = 'mediajson.valdano.example';

  function normalize(id) {
    return String(id).trim().toLowerCase();
  }

  function merge(into, from) {
    Object.keys(from || {}).forEach(function (key) { into[key] = from[key]; });
    return into;
  }

  function error(category, code, message) {
    return { message: String(message), severity: 'fatal', metadata: {},
      code: { category: category, platform: '04', domain: 'SH', code: code } };
  }

  // One block's end of the bridge: its messages are "<block>$<id>", as the native block bridge names them.
  function Bridge(block) {
    this.block = block;
    this.listeners = {};
    this.calls = 0;
    this.pendingCloses = 0;
  }

  Bridge.prototype.emit = function (id, message) {
    message.id = this.block + '$' + normalize(id);
    NativeModules.EventEmitter.emit(message.id, message);
  };

  Bridge.prototype.send = function (id, data) {
    this.emit(id, { data: data, metadata: {} });
  };

  Bridge.prototype.listen = function (id, fn) {
    var list = this.listeners[normalize(id)] || (this.listeners[normalize(id)] = []);
    list.push(fn);
    return function () { list.splice(list.indexOf(fn), 1); };
  };

  Bridge.prototype.receive = function (id, message) {
    (this.listeners[id] || []).slice().forEach(function (fn) { fn(message.data, message); });
  };

  // A service for native code: the handler answers once, with reply(data) or fail(error).
  Bridge.prototype.registerService = function (id, handler) {
    var self = this;
    this.send('registerService', id);
    this.listen('service$' + id, function (data, message) {
      var callbackId = message.metadata.callbackId, answered = false;
      function answer(data, error) {
        if (!answered) self.emit(callbackId, { data: data, error: error, metadata: {} });
        answered = true;
      }
      handler(data, function (data) { answer(data, null); }, function (error) { answer(null, error); });
    });
  };

  // Invokes a native service; callback(data, error) runs on the first answer.
  Bridge.prototype.invoke = function (id, data, callback) {
    var callbackId = normalize('callback$' + id + '$' + (++this.calls));
    var stop = this.listen(callbackId, function (data, message) {
      stop();
      callback(data, message.error);
    });
    this.emit('service$' + id, { data: data, metadata: { callbackId: callbackId } });
  };

  // The native hooks' handlers, and running them: each handler gets the result of the one before.
  function Hooks(bridge) {
    var self = this;
    this.bridge = bridge;
    this.handlers = {};
    this.waiting = {};
    bridge.listen('hook:event', function (event) {
      var ids = self.handlers[event.hook] || (self.handlers[event.hook] = []);
      if (event.type === 'added' && ids.indexOf(event.handlerId) < 0) ids.push(event.handlerId);
      if (event.type === 'removed' && ids.indexOf(event.handlerId) >= 0) ids.splice(ids.indexOf(event.handlerId), 1);
      if (event.type === 'executed' && self.waiting[event.handlerId]) {
        var done = self.waiting[event.handlerId];
        delete self.waiting[event.handlerId];
        done(event.result, event.error);
      }
    });
  }

  Hooks.prototype.run = function (hook, data, done) {
    var self = this, ids = (this.handlers[hook] || []).slice();
    (function next(data) {
      var id = ids.shift();
      if (!id) return done(data);
      self.waiting[id] = function (result, error) { next(error || !result ? data : result); };
      self.bridge.send('hook:event', { type: 'executing', hook: hook, handlerId: id, data: data });
    })(data);
  };

  function Player(bridge, hooks) {
    this.bridge = bridge;
    this.hooks = hooks;
    this.model = { playerState: 'playerPending', viewState: 'pending', contentState: 'pending', mediaState: 'pending',
      lifecycleState: 'continue', mediaTime: 0, mediaDuration: 0 };
    this.config = {};
    this.waiting = [];
    this.items = 0;
  }

  Player.prototype.event = function (type, data) {
    data = data || {};
    data.type = type;
    this.bridge.send('event:received', data);
  };

  // Model properties that changed, as one modelUpdated event.
  Player.prototype.update = function (values) {
    var self = this, changed = [];
    Object.keys(values).forEach(function (property) {
      if (self.model[property] === values[property]) return;
      changed.push({ property: property, previousValue: self.model[property], currentValue: values[property] });
      self.model[property] = values[property];
    });
    if (changed.length) this.event('modelUpdated', { changed: changed });
    return changed.length > 0;
  };

  // A state moved: the model, then its own event (playerStateChanged, mediaStateChanged, ...).
  Player.prototype.state = function (property, value, type) {
    var previous = this.model[property], values = {};
    values[property] = value;
    if (!this.update(values)) return false;
    this.event(type, { previousState: previous, currentState: value });
    return true;
  };

  Player.prototype.media = function (state, type, data) {
    if (this.state('mediaState', state, 'mediaStateChanged')) {
      console.log('[player] ' + state + ' at ' + this.model.mediaTime.toFixed(1) + ' s');
    }
    if (type) this.event(type, data);
  };

  Player.prototype.whenListening = function (fn) {
    if (this.model.playerState === 'playerListening') fn.call(this);
    else this.waiting.push(fn);
  };

  Player.prototype.call = function (method, args) {
    switch (method) {
      case 'setup': return this.setup(args);
      case 'attach': return this.attach(args.container);
      case 'detach': return this.detach();
      case 'play': return this.whenListening(function () { this.play(args.data, args.options); });
      case 'playByMediaJson': return this.playByMediaJson(args.data, args.options);
      case 'pause': case 'resume': case 'stop': case 'seekToLive':
        return this.whenListening(function () { this.engineCall(method, {}); });
      case 'seek': return this.whenListening(function () { this.engineCall('seek', { time: args.data }); });
      case 'setPlayerMode': return this.setPlayerMode(args.event);
      case 'enterFullscreen': return this.fullscreen(true);
      case 'exitFullscreen': return this.fullscreen(false);
      case 'update_config': return merge(this.config, args);
    }
  };

  Player.prototype.setup = function (args) {
    this.config = args.config || {};
    this.state('playerState', 'playerInitializing', 'playerStateChanged');
    this.state('playerState', 'playerInitialized', 'playerStateChanged');
    this.event('playerInitialized');
    if (args.container) this.attach(args.container);
  };

  Player.prototype.attach = function (container) {
    var self = this;
    this.state('playerState', 'playerAttaching', 'playerStateChanged');
    this.bridge.invoke('PlatformHelper::attachToContainer', { container: container }, function (views, failure) {
      if (failure) return self.fail('VW', '200', failure);
      self.attached = true;
      self.state('playerState', 'playerAttached', 'playerStateChanged');
      self.state('viewState', 'windowed', 'viewStateChanged');
      if (self.engine) self.listening();
      else self.bridge.invoke('videoEngine::create', { config: self.config }, function (none, failure) {
        if (failure) return self.fail('PL', '100', failure);
        self.engine = true;
        console.log('[player] video engine created');
        self.listening();
      });
    });
  };

  Player.prototype.listening = function () {
    var waiting = this.waiting;
    this.waiting = [];
    this.state('playerState', 'playerListening', 'playerStateChanged');
    this.event('playerListening');
    this.event('playerReady');
    waiting.forEach(function (fn) { fn.call(this); }, this);
  };

  Player.prototype.detach = function () {
    var self = this;
    this.state('playerState', 'playerDetaching', 'playerStateChanged');
    this.bridge.invoke('PlatformHelper::releaseFromContainer', null, function () {
      self.attached = false;
      self.state('playerState', 'playerDetached', 'playerStateChanged');
    });
  };

  Player.prototype.fail = function (category, code, message) {
    this.state('playerState', 'playerError', 'playerStateChanged');
    this.event('playerError', { error: error(category, code, message) });
  };

  Player.prototype.contentError = function (code, message) {
    console.log('[player] content error: ' + message);
    this.state('contentState', 'error', 'contentStateChanged');
    this.event('contentError', { error: error('CCM', code, message) });
  };

  // The content entry of a media id, from the media JSON provider (the play data's service or host, the cms config's).
  Player.prototype.playByMediaJson = function (data, options) {
    var self = this, cms = this.config.cms || {};
    var provider = (cms.providers || {})['top.cms.provider.mediaJson'] || {};
    var appId = data.appId || (this.config.metadata || {}).appId;
    var url = (data.serviceUrl || 'https://' + (data.host || provider.host || MEDIA_JSON_HOST) + '/media/'
        + encodeURIComponent(data.mediaId)) + '?platform=' + (data.platform || provider.platform || 'phone')
        + (appId ? '&appId=' + encodeURIComponent(appId) : '');
    this.state('contentState', 'initializing', 'contentStateChanged');
    fetch(url).then(function (response) {
      if (!response.ok) throw new Error('media ' + data.mediaId + ': HTTP ' + response.status);
      return response.json();
    }).then(function (entry) {
      self.whenListening(function () { this.play(entry, options); });
    }, function (failure) {
      self.contentError('500', failure.message);
    });
  };

  // Plays the entry's first file with a url: the hooks first, then the engine loads it (a playing one stops first).
  Player.prototype.play = function (entry, options) {
    var self = this, file, config;
    options = options || {};
    file = (entry.files || []).filter(function (f) { return f.url; })[0];
    if (!file) return this.contentError('501', 'no playable file in content entry ' + entry.id);
    if (!file.type || file.type === 'unknown') file.type = /\.mp4(\?|$)/.test(file.url) ? 'mp4' : 'm3u8';
    config = merge(merge({}, this.config), options.config);
    this.state('contentState', 'preparing', 'contentStateChanged');
    this.hooks.run('addPlatformMetadata', { metadata: config.metadata || {} }, function (result) {
      config.metadata = result.metadata || config.metadata;
      var gdpr = (config.features || {}).gdpr;
      if (!gdpr || !gdpr.enabled || gdpr.consentDataOverrides) return load();
      self.hooks.run('checkGDPRConsent', {}, function (consent) {
        gdpr.consentDataOverrides = { consentString: consent.consentString, subjectToGDPR: consent.subjectToGDPR };
        load();
      });
    });
    function load() {
      var item = { id: 'item-' + (++self.items), entry: entry, options: options };
      if (['pending', 'stopped', 'finished', 'error'].indexOf(self.model.mediaState) < 0) self.engineCall('stop', {});
      self.url = file.url;
      self.playConfig = config;
      self.update({ playlistItem: item, mediaTime: 0, mediaDuration: 0 });
      self.state('contentState', 'mediaBeginning', 'contentStateChanged');
      console.log('[player] loading ' + file.url);
      self.engineCall('play', { data: file, playlistItem: item, config: config });
    }
  };

  Player.prototype.engineCall = function (method, payload) {
    this.bridge.send('videoEngine::callMethod', { method: method, payload: payload });
  };

  // The video engine's events: the media state, time and events they mean.
  Player.prototype.engineEvent = function (method, args) {
    var time = typeof args.time === 'number' && args.time >= 0 ? args.time : this.model.mediaTime, requested;
    switch (method) {
      case 'handleMediaStarting':
        return this.media('starting', 'mediaStarting', { url: this.url, config: this.playConfig });
      case 'handleMediaLoaded':
        this.update({ mediaDuration: args.duration > 0 ? args.duration : 0 });
        return this.media('loaded', 'mediaLoaded');
      case 'handleMediaStarted':
        this.media('playing', 'mediaStarted');
        return this.state('contentState', 'mediaPlayback', 'contentStateChanged');
      case 'handleTimeChanged':
        // a paused or seeking medium's time moves only by the seek's end (a tick taken before may come after it)
        if (this.model.mediaState === 'paused' || this.model.mediaState === 'seeking') return;
        this.update(args.duration > 0 ? { mediaTime: time, mediaDuration: args.duration } : { mediaTime: time });
        return this.event('mediaTimeChanged', { time: time });
      case 'handlePaused': return this.media('paused', 'mediaPaused');
      case 'handleResumed': return this.media('playing', 'mediaResumed');
      case 'handleMediaSeekingStarted':
        if (this.model.mediaState !== 'seeking') this.beforeSeek = this.model.mediaState;
        return this.media('seeking', 'mediaSeekingStarted');
      case 'handleMediaSeekingFinished':
        this.update({ mediaTime: time });
        requested = typeof args.requestedTime === 'number' ? args.requestedTime : -1;
        return this.media(this.model.mediaState === 'seeking' ? this.beforeSeek : this.model.mediaState,
            'mediaSeekingFinished', { requestedTime: requested, time: time });
      case 'handleMediaBufferingStarted':
        if (this.model.mediaState !== 'buffering') this.beforeBuffering = this.model.mediaState;
        return this.media('buffering', 'mediaBufferingStarted');
      case 'handleMediaBufferingFinished':
        return this.media(this.model.mediaState === 'buffering' ? this.beforeBuffering : this.model.mediaState,
            'mediaBufferingFinished');
      case 'handleMediaFinished':
        this.media('finished', 'mediaFinished');
        return this.state('contentState', 'mediaCompleted', 'contentStateChanged');
      case 'handleMediaError': return this.media('error', 'mediaError', { error: error('CME', '900', args.message) });
      case 'handleStopped': return this.media('stopped', 'mediaStopped');
    }
  };

  // The activity's lifecycle as player modes: a lost focus or the background pauses what plays, playback resumes it.
  Player.prototype.setPlayerMode = function (event) {
    var mode = { playback: 'continue', focusLost: 'pause', background: 'pause', unload: 'unload' }[event] || 'continue';
    var previous = this.model.lifecycleState;
    this.update({ lifecycleState: mode });
    this.event('lifecycleStateChanged', { previousState: previous, currentState: mode });
    if (mode !== 'continue' && this.model.mediaState === 'playing') {
      this.pausedByMode = true;
      this.engineCall(mode === 'unload' ? 'stop' : 'pause', {});
    } else if (mode === 'continue' && this.pausedByMode) {
      this.pausedByMode = false;
      this.engineCall('resume', {});
    }
  };

  Player.prototype.fullscreen = function (enter) {
    var self = this, from = this.model.viewState;
    this.state('viewState', enter ? 'enteringFullscreen' : 'exitingFullscreen', 'viewStateChanged');
    this.bridge.invoke(enter ? 'PlatformHelper::enterFullscreen' : 'PlatformHelper::exitFullscreen', null,
        function (none, failure) {
          self.state('viewState', failure ? from : enter ? 'fullscreen' : 'windowed', 'viewStateChanged');
          if (!failure) self.event('viewModeChanged', { previousValue: from, currentValue: self.model.viewState });
        });
  };

  // The engine destroyed and the views released; no events (a new player may already listen on this block's ids).
  Player.prototype.destroy = function (done) {
    var self = this;
    this.waiting = [];
    console.log('[player] destroyed');
    function release() {
      if (self.attached) self.bridge.invoke('PlatformHelper::releaseFromContainer', null, done);
      else done();
    }
    if (this.engine) this.bridge.invoke('videoEngine::destroy', null, release);
    else release();
  };

  var bridges = { player: new Bridge('player'), videoengine: new Bridge('videoengine') };
  var player = null;

  DeviceEventEmitter.addListener('CoreEvent', function (message) {
    var at = message.id.indexOf('$'), bridge = bridges[message.id.substring(0, at)];
    if (bridge) bridge.receive(message.id.substring(at + 1), message);
  });

  // Closing a bridge ends what runs on it, unless the player on it was destroyed before.
  Object.keys(bridges).forEach(function (block) {
    var bridge = bridges[block];
    bridge.registerService('closeBridge', function (data, reply) {
      if (bridge.pendingCloses > 0) {
        bridge.pendingCloses--;
      } else if (block === 'player' && player) {
        player.destroy(function () {});
        player = null;
      }
      reply(null);
    });
  });

  var playerBridge = bridges.player, hooks = new Hooks(playerBridge);

  // A native player starts listening: this block's new player. While the one before is being destroyed, the new one's
  // calls wait (the native services of both answer on this block's ids until the old one has closed them).
  var held = null;
  function callMethod(call) {
    if (held) held.push(call);
    else if (call.method === 'event:listen') player = new Player(playerBridge, hooks);
    else if (player) player.call(call.method, call.argMap || {});
  }
  playerBridge.listen('callMethod', callMethod);

  playerBridge.listen('videoEngine::callMethod', function (call) {
    if (player) player.engineEvent(call.method, call.argMap || {});
  });

  playerBridge.registerService('destroy', function (data, reply) {
    var destroyed = player;
    player = null;
    if (!destroyed) return reply(null);
    playerBridge.pendingCloses++;
    held = [];
    destroyed.destroy(function () {
      var calls = held;
      held = null;
      reply(null);
      calls.forEach(callMethod);
    });
  });
})();
