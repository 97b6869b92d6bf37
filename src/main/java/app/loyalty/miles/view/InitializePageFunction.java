/*
 * Three-argument function reference that forwards a passenger list and two bitmaps to
 * initializePageWithPassengerData on the ProfilePresenter passed in as receiver.
 */
package app.loyalty.miles.view;

import android.graphics.Bitmap;

import java.util.List;

import app.voucher.ProfileData;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class InitializePageFunction extends FunctionReference implements Function3 {
    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The untyped entry point casts each argument, so a value of the wrong type fails with
        // ClassCastException before the presenter is called.
        invoke((List) obj, (Bitmap) obj2, (Bitmap) obj3);
        return Unit.INSTANCE;
    }

    public final void invoke(List<ProfileData> list, Bitmap bitmap, Bitmap bitmap2) {
        // A null list throws here. Either bitmap may be null, because neither is checked.
        Intrinsics.checkParameterIsNotNull(list, "p1");
        ((ProfilePresenter) this.receiver).initializePageWithPassengerData(list, bitmap, bitmap2);
    }

    InitializePageFunction(ProfilePresenter profilePresenter) {
        super(3, profilePresenter);
    }

    @Override
    public final String getName() {
        return "initializePageWithPassengerData";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProfilePresenter.class);
    }

    @Override
    public final String getSignature() {
        return "initializePageWithPassengerData(Ljava/util/List;Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;)V";
    }
}
