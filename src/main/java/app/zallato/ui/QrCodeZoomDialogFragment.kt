/*
 * Shows a QR code bitmap enlarged in a full-screen, dimmed dialog. newInstance puts the bitmap and
 * a starting Rect into the arguments. onCreateView keeps the host Activity, sets up the dialog
 * window and inflates the layout. onActivityCreated then binds the image and container views that
 * ClaimImageViews requires and builds a QrCodeZoomHelper, initialised from those same arguments.
 * The back key and every dismissal both go to the helper's close, so the views must be bound
 * before the helper exists.
 */
package app.zallato.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.loyalty.miles.view.QrCodeZoomHelper
import app.res.LayoutIds
import app.res.ResourceIds
import app.ui.claim.screen.ClaimImageViews
import com.joooonho.SelectableRoundedImageView

class QrCodeZoomDialogFragment : androidx.fragment.app.DialogFragment(), ClaimImageViews{

    /**
     * Null until onActivityCreated. The back and dismiss paths use safe calls, so they do nothing
     * before then.
     */
    private var presenter: QrCodeZoomHelper? = null

    /**
     * Set in onCreateView. The cast throws ClassCastException if the fragment's context is not an
     * Activity.
     */
    private lateinit var safeContext: Activity

    override lateinit var qrCodeDialogImageView: SelectableRoundedImageView

    override lateinit var qrCodeDialogContainerView: FrameLayout

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // view is non-null here because onCreateView has already returned the inflated layout.
        qrCodeDialogImageView = view!!.findViewById(ResourceIds.imageViewQRCodeExpanded)

        qrCodeDialogContainerView = view!!.findViewById(ResourceIds.dialogContainerView)

        // The fragment itself fills both of the helper's view parameters, and initialize receives
        // the bundle built by newInstance.
        presenter = QrCodeZoomHelper(safeContext, this, this).also{
            it.initialize(arguments)
        }

    }

    /**
     *
     * @param savedInstanceState Bundle?
     * @return Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Overriding onBackPressed sends the back key to the helper's close instead of the Dialog
        // default, which would cancel the dialog.
        return object : Dialog(activity!!, theme) {

            /**
             * Android onBackPressed
             */
            override fun onBackPressed() {
                presenter?.close()
            }
        }
    }

    /**
     *
     * @param dialog DialogInterface
     */
    override fun onDismiss(dialog: DialogInterface) {
        // close runs before the superclass handles the dismissal.
        presenter?.close()
        super.onDismiss(dialog)
    }

    /**
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     * @return View
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        
        context?.let {
            safeContext = it as Activity
        }

        // DialogFragment has already built the dialog by now. requestWindowFeature must come
        // before the dialog's content is set, and that happens later.
        dialog?.let{
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.window?.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            // An outside tap dismisses the dialog, which reaches close through onDismiss.
            it.setCanceledOnTouchOutside(true)
        }

        dialog?.window?.let{
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Dims whatever lies behind the transparent window to 90%.
            it.setDimAmount(0.9f)
        }

        return inflater.inflate(LayoutIds.fragment_qr_code_zoom, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /** The factory under the name the profile's QR code tap calls it by. */
        @JvmStatic
        fun create(qrCodeBitmap: Bitmap?, startBoundsInt: Rect) = newInstance(qrCodeBitmap, startBoundsInt)

        /**
         * Returns null until the fragment has passed onActivityCreated.
         */
        @JvmStatic
        fun getPresenter(fragment: QrCodeZoomDialogFragment) = fragment.presenter

        /**
         *
         * @param qrCodeBitmap Bitmap
         * @return QrCodeZoomDialogFragment
         */
        fun newInstance(qrCodeBitmap: Bitmap?, startBoundsInt: Rect) : QrCodeZoomDialogFragment{
            val args = Bundle()
            // A null bitmap is stored as it is; Rect is Parcelable, so both fit in the bundle.
            args.putParcelable("qrCodeBitmap", qrCodeBitmap)
            args.putParcelable("startBoundsInt", startBoundsInt)
            val fragment = QrCodeZoomDialogFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
