/*
 * On click, runs back navigation through the activity hosting the given ContactDetailsFragment;
 * when the fragment has no activity, such as after detaching, the click does nothing.
 */
package app.zallato.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

final class CompanyBackClickListener implements View.OnClickListener {
    final ContactDetailsFragment fragment;

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    CompanyBackClickListener(ContactDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
