/*
 * On click, opens the edit-profile page in a web view. It passes the key
 * "langBasedEditProfileUrl", a string looked up from ResourceStore and the title view's context.
 */
package app.loyalty.miles.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.config.remote.ResourceStore;

import com.dalrotia.mdp.webview.util.WebViewLauncher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class EditProfileClickListener implements View.OnClickListener {
    final TextView titleView;

    EditProfileClickListener(TextView textView) {
        this.titleView = textView;
    }

    @Override
    public final void onClick(View view) {
        String str = ResourceStore.Companion.get("tx_merci_dl_myProfile");
        WebViewLauncher webViewLauncher = WebViewLauncher.INSTANCE;
        Context context = this.titleView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The null Function0 argument means the launcher is given no callback.
        webViewLauncher.launch(context, "langBasedEditProfileUrl", (Function0) null, str, "", "Profile", true);
    }
}
