package app.init.services

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Starts the Google services the app uses (Firebase analytics and messaging) from the app's
 * Firebase resources; without them Firebase stays off and the app runs without it.
 */
object ServiceInitializer {

    fun init(context: Context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
    }
}
