// The std lib block's JS side (the bundle the StdLib block names), run by the React Native host: it answers the native
// block's sayHello call and its helloWorld and closeBridge services.
(function () {
  function emit(id, message) {
    message.id = 'stdlib$' + id;
    NativeModules.EventEmitter.emit(message.id, message);
  }

  ['helloWorld', 'closeBridge'].forEach(function (service) {
    emit('registerservice', { data: service, metadata: {} });
  });

  DeviceEventEmitter.addListener('CoreEvent', function (message) {
    var callbackId = message.metadata && message.metadata.callbackId;
    if (message.id === 'stdlib$callmethod' && message.data.method === 'sayHello') console.log('Hello from the std lib');
    if (message.id === 'stdlib$service$helloworld') emit(callbackId, { data: { helloMsg: 'Hello, World!' }, metadata: {} });
    if (message.id === 'stdlib$service$closebridge') emit(callbackId, { data: null, metadata: {} });
  });
})();
