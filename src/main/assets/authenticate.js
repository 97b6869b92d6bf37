// Builds the Authorization token of the low-fare (DAPI) calls, run in Rhino by
// app.calendar.dialog.ApiConfig.createToken: organisation, client, office and the time of the
// request, with a digest of the client secret and that time, so the secret itself is not sent.
function digest(text) {
    var h1 = 0x811c9dc5, h2 = 5381;
    for (var i = 0; i < text.length; i++) {
        var c = text.charCodeAt(i);
        h1 = ((h1 ^ c) * 16777619) >>> 0;
        h2 = ((h2 * 33) ^ c) >>> 0;
    }
    return ("00000000" + h1.toString(16)).slice(-8) + ("00000000" + h2.toString(16)).slice(-8);
}

function createToken(organization, clientId, clientSecret, officeId) {
    var created = new Date().toISOString();
    return encodeURIComponent([organization, clientId, officeId, created, digest(clientSecret + created)].join(":"));
}
