/*
 * Zooms a QR code bitmap inside a dialog from a source rectangle to a square nearly as wide as the
 * display's shorter side, and back again on a tap, holding the activity window at full brightness
 * meanwhile. initialize must run first: it saves the brightness, reads sizes and the saved start
 * rectangle and bitmap, lays out the views and registers QrShowListener, whose onShow leads to
 * showImage and animateOpen. A tap goes through CloseClickListener and ExitRunnable to close,
 * which restores brightness and runs animateClose; its listener hides the image and dismisses the
 * dialog. The animator field holds the running set, so each new animation cancels the previous
 * one.
 */
package app.loyalty.miles.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.joooonho.SelectableRoundedImageView;

import app.ui.claim.view.ClaimImageViews;

import java.lang.ref.WeakReference;

public class QrCodeZoomHelper {
    private final ClaimImageViews qrCodeDialogInterface;
    private final SelectableRoundedImageView qrImageView;
    private final FrameLayout container;
    private Bitmap qrCodeBitmap;
    /**
     * Dialog and activity are held weakly, so each use checks for a cleared reference and skips
     * that step.
     */
    private WeakReference<androidx.fragment.app.DialogFragment> dialogRef;
    /**
     * Brightness from before the override. Null means there is nothing to restore, which lets
     * restoreBrightness act only once per save.
     */
    private Float savedBrightness;
    private Rect startBoundsInt;
    /**
     * Float copy of the start rectangle. fitWidth or fitHeight widen it to the end rectangle's
     * aspect ratio, and animateClose returns the image to its left and top.
     */
    private RectF startBounds;
    /**
     * Ratio of start size to end size along the fitted axis. The image opens from this scale to 1
     * and closes back to it.
     */
    private float scale;
    /**
     * Side of the square QR image in pixels: the display's shorter side minus a 32 dp margin.
     */
    private int qrSize;
    private int viewWidth;
    private int viewHeight;
    private WeakReference<Activity> activityRef;
    /**
     * Running open or close set, or null once its listener has seen it end or be cancelled.
     */
    private Animator animator;
    /**
     * Value in milliseconds. restoreState replaces it with the platform's short animation time
     * when the activity is available.
     */
    private int animationDuration = 200;

    /**
     * The image view and container are fetched once from the interface and reused by every
     * animation.
     */
    public QrCodeZoomHelper(Activity context, androidx.fragment.app.DialogFragment dialog, ClaimImageViews qrCodeDialogInterface) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(qrCodeDialogInterface, "qrCodeDialogInterface");
        this.qrCodeDialogInterface = qrCodeDialogInterface;
        dialogRef = new WeakReference<androidx.fragment.app.DialogFragment>(dialog);
        activityRef = new WeakReference<Activity>(context);
        qrImageView = qrCodeDialogInterface.getAvatarImage();
        container = qrCodeDialogInterface.getImageContainer();
    }

    // Accessors used by the listener classes of this package.
    public static final SelectableRoundedImageView getImageView(QrCodeZoomHelper helper) {
        return helper.qrImageView;
    }

    public static final Bitmap getBitmap(QrCodeZoomHelper helper) {
        return helper.qrCodeBitmap;
    }

    public static final WeakReference getDialogRef(QrCodeZoomHelper helper) {
        return helper.dialogRef;
    }

    public static final Rect getStartBoundsInt(QrCodeZoomHelper helper) {
        return helper.startBoundsInt;
    }

    public static final void setAnimator(QrCodeZoomHelper helper, Animator animator) {
        helper.animator = animator;
    }

    public static final void showImage(QrCodeZoomHelper helper, Rect rect, Bitmap bitmap) {
        helper.showImage(rect, bitmap);
    }

    /**
     * Order matters: restoreState fills qrSize, viewWidth, viewHeight and qrCodeBitmap before
     * setUpViews reads them. Without a dialog fragment or dialog, no show listener is set and the
     * open animation never starts.
     */
    public void initialize(Bundle savedInstanceState) {
        saveBrightness();
        restoreState(savedInstanceState);
        setUpViews();
        androidx.fragment.app.DialogFragment dialogFragment = dialogRef.get();
        if (dialogFragment != null) {
            Dialog dialog = dialogFragment.getDialog();
            if (dialog != null) dialog.setOnShowListener(new QrShowListener(this));
        }
    }

    /**
     * When this is reached through ExitRunnable, CloseClickListener has already restored
     * brightness, so this call then does nothing.
     */
    public final void close() {
        restoreBrightness();
        animateClose();
    }

    /**
     * Example: a 1080 by 1920 display at density 2.625 gives a margin of 84 px and a qrSize of
     * 1080 - 84 = 996, and the container is sized 1080 by 1920.
     */
    public void restoreState(Bundle state) {
        androidx.fragment.app.Fragment dialogFragment = dialogRef.get();
        Resources resources = dialogFragment != null ? dialogFragment.getResources() : null;
        DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 32 dp is converted to pixels for the current
        // density.
        int margin = (int) TypedValue.applyDimension(1, 32.0f, displayMetrics);
        Activity activity = activityRef.get();
        Object windowManagerService = activity != null ? activity.getSystemService("window") : null;
        WindowManager windowManager = windowManagerService instanceof WindowManager ? (WindowManager) windowManagerService : null;
        Display dp = windowManager != null ? windowManager.getDefaultDisplay() : null;
        Point point = new Point();
        // Without an activity or a display the point stays (0, 0), so both view sizes become 0.
        if (dp != null) dp.getSize(point);
        int displayWidth = point.x;
        int displayHeight = point.y;
        qrSize = kotlin.ranges.RangesKt.coerceAtMost(displayWidth, displayHeight) - margin;
        viewHeight = displayHeight;
        viewWidth = displayWidth;
        // With no saved state, the start rectangle and bitmap keep their current values.
        if (state != null) {
            startBoundsInt = state.getParcelable("startBoundsInt");
            qrCodeBitmap = state.getParcelable("qrCodeBitmap");
        }
        // Rebuilding the float copy here discards any widening left by an earlier fitWidth or
        // fitHeight.
        startBounds = new RectF(startBoundsInt);
        Activity activityContext = activityRef.get();
        Resources activityResources = activityContext != null ? activityContext.getResources() : null;
        animationDuration = activityResources != null ? activityResources.getInteger(android.R.integer.config_shortAnimTime) : 200;
    }

    /**
     * The image becomes a qrSize square with 8 dp rounded corners. The container is sized to the
     * full display, so a tap anywhere on it starts the close path.
     */
    private void setUpViews() {
        ClaimImageViews dialog = qrCodeDialogInterface;
        SelectableRoundedImageView qrImageView = dialog.getAvatarImage();
        qrImageView.setCornerRadiiDP(8.0f, 8.0f, 8.0f, 8.0f);
        qrImageView.getLayoutParams().height = qrSize;
        qrImageView.getLayoutParams().width = qrSize;
        qrImageView.setClipToOutline(true);
        qrImageView.requestLayout();
        qrImageView.setImageBitmap(qrCodeBitmap);
        FrameLayout imageContainer = dialog.getImageContainer();
        imageContainer.getLayoutParams().width = viewWidth;
        imageContainer.getLayoutParams().height = viewHeight;
        imageContainer.requestLayout();
        container.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * With null bounds the image just appears at its laid-out position, with no animation.
     */
    private void showImage(Rect startBounds, Bitmap bitmap) {
        if (startBounds != null) {
            animateOpen(startBounds);
        }
        qrImageView.setImageBitmap(bitmap);
        qrImageView.setVisibility(View.VISIBLE);
    }

    private void animateOpen(Rect startBoundsInt) {
        Rect fitBounds;
        Animator currentAnimator = animator;
        // Cancelling calls the old set's listener; if that set was a close animation, its listener
        // dismisses the dialog.
        if (currentAnimator != null) currentAnimator.cancel();
        fitBounds = new Rect();
        Point finalOffset = new Point();
        // Fills fitBounds with the end position. It also shifts the passed rectangle in place;
        // when called from QrShowListener, that rectangle is the helper's own field.
        computeStartBounds(fitBounds, finalOffset, startBoundsInt);
        startBounds = new RectF(startBoundsInt);
        RectF endBounds = new RectF(fitBounds);
        // The aspect ratios pick the fit. Example: start 100 by 200 (ratio 0.5) and end 1000 by
        // 1000 (ratio 1) take fitHeight: scale is 200 / 1000 = 0.2, the scaled width is 200, and
        // the start widens by 50 on each side to 200 by 200.
        float endBoundsScale = endBounds.width() / endBounds.height();
        float startBoundsScale = startBounds.width() / startBounds.height();
        if (endBoundsScale > startBoundsScale) fitHeight(endBounds);
        else fitWidth(endBounds);
        SelectableRoundedImageView qrImageView = this.qrImageView;
        qrImageView.setVisibility(View.VISIBLE);
        // Scaling pivots on the left edge and on a quarter of the container's global top offset,
        // while X and Y move the view from the start corner to the end corner.
        qrImageView.setPivotX(0.0f);
        qrImageView.setPivotY(finalOffset.y / 4.0f);
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(ObjectAnimator.ofFloat(qrImageView, View.X, new float[]{startBounds.left, endBounds.left}))
                .with(ObjectAnimator.ofFloat(qrImageView, View.Y, new float[]{startBounds.top, endBounds.top}));
        // Scale runs from the start-to-end ratio up to 1, so the image begins at the start
        // rectangle's size and grows to full size.
        builder.with(ObjectAnimator.ofFloat(this.qrImageView, View.SCALE_X, new float[]{this.scale, 1.0f}));
        builder.with(ObjectAnimator.ofFloat(this.qrImageView, View.SCALE_Y, new float[]{this.scale, 1.0f}));
        set.setDuration(animationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new OpenAnimatorListener(this, endBounds));
        set.start();
        // Stored so the next animateOpen or animateClose can cancel it.
        animator = set;
    }

    private void saveBrightness() {
        Activity activityRefWindow = activityRef.get();
        Window activityRefWindowNotNull = activityRefWindow != null ? activityRefWindow.getWindow() : null;
        WindowManager.LayoutParams params = activityRefWindowNotNull != null ? activityRefWindowNotNull.getAttributes() : null;
        // Null only when window attributes are unavailable, and then restoreBrightness does
        // nothing. Full brightness is the top of the 0–1 range.
        savedBrightness = params != null ? params.screenBrightness : null;
        if (params != null) params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        Activity activity = activityRef.get();
        Window window = activity != null ? activity.getWindow() : null;
        // Changes made to the returned attributes apply only after setAttributes writes them back
        // to the window.
        if (window != null) window.setAttributes(params);
    }

    /**
     * Mirror of fitHeight for the vertical axis; bounds is only read, and the startBounds field is
     * what changes. Example: start 200 by 100 and end 1000 by 1000 give scale 0.2, a scaled height
     * of 200 and an offset of (200 - 100) / 2 = 50, so top and bottom move out by 50 to give 200
     * by 200.
     */
    private void fitWidth(RectF bounds) {
        RectF startBounds = this.startBounds;
        // Throws if startBounds is unset; animateOpen sets it just before calling this.
        if (startBounds == null) kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("startBounds");
        scale = startBounds.width() / bounds.width();
        float scaledHeight = bounds.height() * scale;
        startBounds = this.startBounds;
        if (startBounds == null) kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("startBounds");
        float startBoundsHeight = startBounds.height();
        startBounds = this.startBounds;
        if (startBounds == null) kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("startBounds");
        // The offset is truncated to whole pixels.
        float offset = (int) ((scaledHeight - startBoundsHeight) / 2.0f);
        startBounds.top -= offset;
        startBounds = this.startBounds;
        if (startBounds == null) kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("startBounds");
        startBounds.bottom += offset;
    }

    /**
     * Both rectangles change in place. Example: a container 1080 wide and 1920 tall holding a 996
     * px image shifts the end rectangle right by (1080 - 996) / 2 = 42 and down by 1920 / 4 = 480.
     */
    private void computeStartBounds(Rect finalBounds, Point finalOffset, Rect startBoundsInt) {
        // finalBounds receives the container's visible rectangle in global coordinates, and
        // finalOffset receives the global position of its top-left corner.
        container.getGlobalVisibleRect(finalBounds, finalOffset);
        // Subtracting that offset expresses the start rectangle relative to the container.
        startBoundsInt.offset(-finalOffset.x, -finalOffset.y);
        finalBounds.offset((container.getWidth() - qrImageView.getWidth()) / 2, container.getHeight() / 4);
    }

    /**
     * Scales by height and widens startBounds left and right by half the extra scaled width,
     * giving it the end rectangle's aspect ratio; animateOpen shows a worked case.
     */
    private void fitHeight(RectF bounds) {
        RectF startBounds = this.startBounds;
        if (startBounds == null) kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("startBounds");
        scale = startBounds.height() / bounds.height();
        float scaledWidth = bounds.width() * scale;
        startBounds = this.startBounds;
        if (startBounds == null) kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("startBounds");
        float startBoundsWidth = startBounds.width();
        startBounds = this.startBounds;
        if (startBounds == null) kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("startBounds");
        // The offset is truncated to whole pixels.
        float offset = (int) ((scaledWidth - startBoundsWidth) / 2);
        startBounds.left -= offset;
        startBounds = this.startBounds;
        if (startBounds == null) kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("startBounds");
        startBounds.right += offset;
    }

    /**
     * Static entry point used by CloseClickListener.
     */
    public static final void restoreBrightness(QrCodeZoomHelper helper) {
        helper.restoreBrightness();
    }

    private void restoreBrightness() {
        Float savedBrightnessNotNull = savedBrightness;
        if (savedBrightnessNotNull != null) {
            float savedBrightnessNotNullValue = savedBrightnessNotNull;
            Activity activityRefWindow = activityRef.get();
            Window activityRefWindowNotNull = activityRefWindow != null ? activityRefWindow.getWindow() : null;
            WindowManager.LayoutParams params = activityRefWindowNotNull != null ? activityRefWindowNotNull.getAttributes() : null;
            if (params != null) params.screenBrightness = savedBrightnessNotNullValue;
            Activity activity = activityRef.get();
            Window window = activity != null ? activity.getWindow() : null;
            if (window != null) window.setAttributes(params);
            // Clearing the saved value makes later calls do nothing until the next saveBrightness.
            // As a result, the double call from CloseClickListener and close restores brightness
            // only once.
            savedBrightness = null;
        }
    }

    /**
     * Single-value ObjectAnimators run from the property's current value, so a close that
     * interrupts the opening starts from wherever the image is.
     */
    private void animateClose() {
        Animator animatorNotNull = animator;
        // Cancelling an open set clears the animator through OpenAnimatorListener before the new
        // set is stored.
        if (animatorNotNull != null) animatorNotNull.cancel();
        AnimatorSet set = new AnimatorSet();
        SelectableRoundedImageView qrImageView = this.qrImageView;
        RectF startBoundsNotNull = this.startBounds;
        // Throws if restoreState has not set startBounds, so close must follow initialize.
        if (startBoundsNotNull == null) kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("startBounds");
        float startBoundsLeft = startBoundsNotNull.left;
        AnimatorSet.Builder animatorSetBuilder = set.play(ObjectAnimator.ofFloat(qrImageView, View.X, new float[]{startBoundsLeft}));
        startBoundsNotNull = this.startBounds;
        if (startBoundsNotNull == null) kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("startBounds");
        float startBoundsTop = startBoundsNotNull.top;
        animatorSetBuilder.with(ObjectAnimator.ofFloat(qrImageView, View.Y, new float[]{startBoundsTop}));
        animatorSetBuilder.with(ObjectAnimator.ofFloat(this.qrImageView, View.SCALE_X, new float[]{this.scale}));
        animatorSetBuilder.with(ObjectAnimator.ofFloat(this.qrImageView, View.SCALE_Y, new float[]{this.scale}));
        set.setDuration(animationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // CloseAnimatorListener hides the image and dismisses the dialog when this set ends or is
        // cancelled.
        set.addListener(new CloseAnimatorListener(this));
        set.start();
        animator = set;
    }
}
