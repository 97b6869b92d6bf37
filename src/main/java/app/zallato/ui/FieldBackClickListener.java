/*
 * On click, runs back navigation through the activity hosting the given
 * PersonalInformationFragment; when the fragment has no activity, the click is ignored.
 */
package app.zallato.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

final class FieldBackClickListener implements View.OnClickListener {
    final PersonalInformationFragment fragment;

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    FieldBackClickListener(PersonalInformationFragment fragment) {
        this.fragment = fragment;
    }
}
