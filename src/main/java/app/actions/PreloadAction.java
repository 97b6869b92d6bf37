/*
 * Answers the chat's ABPreload request by filling the return object's chat data map with what the
 * app has stored about the signed-in user. execute filters on the request type, and handlePreload
 * reads the stored values. User consent then decides between addUserInfo and addWebChatInfo, which
 * both write into the same map. The class is also Parcelable, but it carries no state: it writes a
 * single marker int and reads back a fresh instance.
 */
package app.actions;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PreferenceStore;
import app.bridge.DeviceInfoHolder;

import com.dalrotia.mdp.webview.FunctionPlugin;
import com.dalrotia.mdp.webview.util.ChatReturnObject;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PreloadAction implements FunctionPlugin, Parcelable {

    /**
     * Parcelable needs this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new PreloadCreator();

    @Override
    public void execute(String actionType, String actionData, ChatReturnObject returnObject, AppCompatActivity dialog) {

        Intrinsics.checkParameterIsNotNull(actionType, "type");
        Intrinsics.checkParameterIsNotNull(actionData, "data");
        Intrinsics.checkParameterIsNotNull(returnObject, "returnObject");

        // Any other request type is ignored and leaves returnObject untouched.
        if (Intrinsics.areEqual(actionType, (Object) "ABPreload")) {
            handlePreload(returnObject);
        }
    }

    public final void handlePreload(ChatReturnObject returnObject) {
        Intrinsics.checkParameterIsNotNull(returnObject, "returnObject");

        // Each value falls back to an empty string when its key was never stored; rId and
        // loginSource are the keys that SaveDataAction writes.
        SharedPreferences sharedPreferences1 = PreferenceStore.instance.getPreferences();
        String rId = sharedPreferences1.getString("rId", "");

        SharedPreferences sharedPreferences2 = PreferenceStore.instance.getPreferences();
        String source = sharedPreferences2.getString("loginSource", "");

        SharedPreferences sharedPreferences3 = PreferenceStore.instance.getPreferences();
        String firstName = sharedPreferences3.getString("firstName", "");

        SharedPreferences sharedPreferences4 = PreferenceStore.instance.getPreferences();
        String lastName = sharedPreferences4.getString("lastName", "");

        SharedPreferences sharedPreferences5 = PreferenceStore.instance.getPreferences();
        String email = sharedPreferences5.getString("emailId", "");

        // The type is set before the branch, so the reply is tagged ABPreload whether or not
        // consent was given.
        returnObject.setType("ABPreload");
        if (DeviceInfoHolder.isConsent()) {
            addUserInfo(rId, source, firstName, lastName, email, returnObject);
        } else {
            addWebChatInfo(rId, source, returnObject);
        }
    }

    /**
     * With consent, marks the session as logged in through the app, then adds either rId alone or
     * the name and email fields, never both. For example, source "webChat" with rId "R1" fails the
     * mobileApp test, so firstName, lastName and emailId are added and rId is not.
     */
    public final void addUserInfo(String rId, String source, String firstName,
                                  String lastName, String emailId,
                                  ChatReturnObject returnObject) {
        Intrinsics.checkParameterIsNotNull(returnObject, "returnObject");

        HashMap<String, Object> chatDataMap = returnObject.getChatDataMap();

        // A null map is skipped here and before each later put, so no field is written and nothing
        // throws.
        if (chatDataMap != null) {
            chatDataMap.put("loggedInUsingApp", "true");
        }

        if (rId != null && Intrinsics.areEqual(source, (Object) "mobileApp")) {
            HashMap<String, Object> chatDataMapArr = returnObject.getChatDataMap();

            if (chatDataMapArr != null) {
                chatDataMapArr.put("rId", rId);
            }

        } else {
            if (firstName != null) {
                HashMap<String, Object> chatDataMapArr = returnObject.getChatDataMap();

                if (chatDataMapArr != null) {
                    chatDataMapArr.put("firstName", firstName);
                }
            }

            if (lastName != null) {
                HashMap<String, Object> chatDataMapArr = returnObject.getChatDataMap();

                if (chatDataMapArr != null) {
                    chatDataMapArr.put("lastName", lastName);
                }
            }

            if (emailId != null) {
                HashMap<String, Object> chatDataMapArr = returnObject.getChatDataMap();

                if (chatDataMapArr != null) {
                    chatDataMapArr.put("emailId", emailId);
                }
            }

        }
    }

    /**
     * Without consent, only the loggedInUsingApp flag "false" is written, plus rId when the source
     * is webChat and rId is non-null; names and email are never sent. A mobileApp source therefore
     * yields just the flag.
     */
    public final void addWebChatInfo(String rId, String source, ChatReturnObject returnObject) {
        Intrinsics.checkParameterIsNotNull(returnObject, "returnObject");

        HashMap<String, Object> chatDataMap = returnObject.getChatDataMap();

        if (chatDataMap != null) {
            chatDataMap.put("loggedInUsingApp", "false");
        }

        if (rId != null && Intrinsics.areEqual(source, (Object) "webChat")) {
            HashMap<String, Object> chatDataMapArr = returnObject.getChatDataMap();

            if (chatDataMapArr != null) {
                chatDataMapArr.put("rId", rId);
            }

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The 1 is a presence marker; createFromParcel turns any nonzero value back into a new
        // instance, since there are no fields to restore.
        parcel.writeInt(1);
    }

    public static final class PreloadCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // A zero marker yields null instead of an instance.
            return in.readInt() != 0 ? new PreloadAction() : null;
        }

        @Override
        public final Object[] newArray(int size) {
            return new PreloadAction[size];
        }
    }
}
