// Injected by the app into the REFX check-in pages on page start and finish.
(function () {
  if (window.nativeAppCommunication) { return; }
  window.nativeAppCommunication = {
    onCloseClicked: function () { window.dispatchEvent(new Event('appCloseClicked')); },
    // The page hands its boarding passes (an object or JSON text) to the app.
    sendBoardingPasses: function (passes) {
      NativeBridge.boardingPassesTabList(typeof passes === 'string' ? passes : JSON.stringify(passes));
    }
  };
  window.print = function () { NativeBridge.print(); };
})();
