// Injected by the app into the chatbot page (when enableChatbotInApp is true).
(function () {
  if (window.appChatBridge) { return; }
  window.appChatBridge = {
    // Runs the app's plugins (ABPreload, ABSaveData, ABSearchFlight) and returns what they give.
    send: function (type, data) {
      var payload = typeof data === 'string' ? data : JSON.stringify(data || {});
      return JSON.parse(NativeBridge.chatbotDataTransfer(type, payload));
    }
  };
})();
