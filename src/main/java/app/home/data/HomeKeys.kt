package app.home.data

/** The key/value store entry holding the signed-in user's profiles. */
const val PROFILE_KEY = "DB_USERPROFILES"
