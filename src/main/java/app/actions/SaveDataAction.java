/*
 * Handles the chat's ABSaveData request by storing the rId and loginSource from its JSON payload
 * in the app's shared preferences, where PreloadAction later reads them. execute filters on the
 * request type, and any failure thrown by saveData is logged and then dropped.
 */
package app.actions;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PreferenceStore;

import com.dalrotia.mdp.webview.FunctionPlugin;
import com.dalrotia.mdp.webview.util.ChatReturnObject;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveDataAction implements FunctionPlugin, Parcelable {

    public static final Creator CREATOR = new SaveDataCreator();

    @Override
    public void execute(String actionType, String actionData, ChatReturnObject returnObject,
                        AppCompatActivity alertDialog) {

        Intrinsics.checkParameterIsNotNull(actionType, "type");
        Intrinsics.checkParameterIsNotNull(actionData, "data");
        Intrinsics.checkParameterIsNotNull(returnObject, "returnObject");

        // Other request types are ignored, and returnObject is never filled here, so the chat gets
        // no data back.
        if (Intrinsics.areEqual(actionType, (Object) "ABSaveData")) {
            Timber.d(actionData, new Object[0]);
            try {
                saveData(actionData);
            } catch (Exception e) {
                Timber.e(e.toString());
            }
        }
    }

    public final void saveData(String actionData) throws JSONException {
        if (actionData != null) {
            JSONObject userDataObject = new JSONObject(actionData);
            SharedPreferences sharedPreferences = PreferenceStore.instance.getPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            // getString throws JSONException if either key is absent; apply comes last, so a
            // payload such as {"rId":"R1"} without loginSource stores nothing.
            editor.putString("rId", userDataObject.getString("rId"));
            editor.putString("loginSource", userDataObject.getString("loginSource"));
            // apply commits to memory at once and writes to disk in the background.
            editor.apply();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(1);
    }

    public static final class SaveDataCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            return in.readInt() != 0 ? new SaveDataAction() : null;
        }

        @Override
        public final Object[] newArray(int size) {
            return new SaveDataAction[size];
        }
    }
}
