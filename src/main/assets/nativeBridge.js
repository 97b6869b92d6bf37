// Injected by the app into its web pages (every web view type but REFX) on page start and finish.
// The page calls the app through NativeBridge; this gives the app its way back into the page.
(function () {
  if (window.nativeAppCommunication) { return; }
  window.nativeAppCommunication = {
    // The header's close icon while a popup is open: the page listens for "appCloseClicked".
    onCloseClicked: function () { window.dispatchEvent(new Event('appCloseClicked')); }
  };
  // Printing goes through the app's print service.
  window.print = function () { NativeBridge.print(); };
})();
