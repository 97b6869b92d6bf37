package app.dialog.back;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalrotia.merci.np.R;

/**
 * A full-screen waiting notice with a message and a close button. Back and close both report
 * {@link DialogListener#onDismiss()} to the listener given at creation, or after a recreation to
 * the host activity.
 */
public final class InterstitialFragment extends DialogFragment {
    private DialogListener dialogListener;
    private TextView messageView;
    private String message;

    public static InterstitialFragment newInstance(DialogListener listener) {
        InterstitialFragment fragment = new InterstitialFragment();
        fragment.dialogListener = listener;
        return fragment;
    }

    public DialogListener getDialogListener() {
        return dialogListener;
    }

    /** The message view, null until the dialog is created. */
    public TextView getMessageView() {
        return messageView;
    }

    /** Shows the message now, or once the dialog is created. */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A copy the system recreates has no listener of its own; its host activity listens.
        if (dialogListener == null && getActivity() instanceof DialogListener) {
            dialogListener = (DialogListener) getActivity();
        }
        BackDialog dialog = new BackDialog(this, requireContext(), R.style.DialogTheme);
        dialog.setContentView(R.layout.layout_interstitial);
        messageView = dialog.findViewById(R.id.interstitial_message);
        if (message != null) {
            messageView.setText(message);
        }
        View close = dialog.findViewById(R.id.interstitial_close);
        close.setOnClickListener(new DialogClickHandler(this));
        return dialog;
    }
}
