/*
 * Three-argument callback that receives a user name and a password. It stores both on the
 * ProfilePresenter and then asks the presenter to populate the profile.
 */
package app.loyalty.miles.view;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProfileCredentialsFunction extends Lambda implements Function3 {
    final Bitmap firstBitmap;
    final ProfilePresenter owner;
    final List passengers;
    final Bitmap secondBitmap;

    ProfileCredentialsFunction(ProfilePresenter profilePresenter, List list, Bitmap bitmap, Bitmap bitmap2) {
        super(3);
        this.owner = profilePresenter;
        this.passengers = list;
        this.firstBitmap = bitmap;
        this.secondBitmap = bitmap2;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((String) obj, (String) obj2, (String) obj3);
        return Unit.INSTANCE;
    }

    /**
     * Both credentials are stored before populateProfile runs. A null user name or password throws
     * before either one is stored.
     */
    public final void invoke(String uname, String pwd, String ignored) {
        Intrinsics.checkParameterIsNotNull(uname, "uname");
        Intrinsics.checkParameterIsNotNull(pwd, "pwd");
        ProfilePresenter.setUserName(this.owner, uname);
        ProfilePresenter.setPassword(this.owner, pwd);
        this.owner.populateProfile();
    }
}
