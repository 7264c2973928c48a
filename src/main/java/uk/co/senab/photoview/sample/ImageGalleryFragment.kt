/*
 * Shows one image, fetched from a URL in the fragment arguments, in a zoomable
 * SubsamplingScaleImageView, hiding a progress bar once the bitmap arrives. onCreateView inflates
 * the layout only once and, when the fragment is added, runs initView before initData, because
 * initView copies the URL into url and initData then loads it. A tap on the image finishes the
 * activity. A long press opens a popup, built on first use and kept in popWindow, that can save
 * the image to the gallery or cancel.
 */
package uk.co.senab.photoview.sample

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.belmeno.R

import app.callback.BitmapCallback
import app.util.ImageLoader
import app.util.StringUtils

class ImageGalleryFragment : Fragment() {
    /**
     * Cached across onCreateView calls, so the views and their listeners are set up only once per
     * fragment instance.
     */
    private var baseView: View? = null
    private var url: String? = ""
    /** 长按弹出的PopupWindow */
    private var popWindow: PopupWindow? = null

    companion object {
        /**
         * The URL is stored under the key "url", which initView reads back.
         */
        fun newInstance(url: String): ImageGalleryFragment {
            val args = Bundle()
            args.putString("url", url)
            val fragment = ImageGalleryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun initData() {
        if (!StringUtils.isStringNotEmpty(url)) {
            return
        }

        // The callback receives the loaded bitmap. It hides the loading bar, turns zoom on and
        // hands the bitmap to the image view.
        ImageLoader.getInstance().loadBitmapNoAnimation(activity, url, BitmapCallback {
            baseView?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.GONE
            baseView?.findViewById<SubsamplingScaleImageView>(R.id.scaleImageView)?.isZoomEnabled =
                true
            baseView?.findViewById<SubsamplingScaleImageView>(R.id.scaleImageView)
                ?.setImage(ImageSource.bitmap(it))
        })
    }

    private fun initView() {
        if (arguments != null) {
            // url is overwritten only when the arguments hold a "url" entry; otherwise it keeps
            // its initial value.
            if (null != arguments?.get("url")) {
                url = arguments?.getString("url")
            }
        }

        baseView?.findViewById<SubsamplingScaleImageView>(R.id.scaleImageView)?.setMinimumScaleType(3)

        baseView?.findViewById<SubsamplingScaleImageView>(R.id.scaleImageView)?.setOnClickListener {
            activity?.finish()
        }

        baseView?.findViewById<SubsamplingScaleImageView>(R.id.scaleImageView)
            ?.setOnLongClickListener {
                itemClickPop(it)
                // Returning false reports the long press as not consumed.
                return@setOnLongClickListener false
            }
    }

    private fun itemClickPop(view: View) {
        if (activity == null) {
            return
        }
        // The popup and its listeners are created on the first long press only; later presses
        // reuse the same window.
        if (null == popWindow) {
            val inflater =
                activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.pop_longclick, null) as ViewGroup
            popWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The menu key closes a showing popup and is consumed; other keys pass through.
            layout.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_MENU && popWindow?.isShowing!!) {
                    popWindow?.dismiss() // 这里写明模拟menu的PopupWindow退出就行
                    return@setOnKeyListener true
                }
                false
            }
            // A touch reaching the popup layout closes it, and returning false leaves the event
            // unconsumed.
            layout.setOnTouchListener { _, _ ->
                if (popWindow?.isShowing!!) {
                    popWindow?.dismiss() // 这里写明模拟menu的PopupWindow退出就行
                }
                false
            }
            val btnSave = layout.findViewById<Button>(R.id.btn_save)
            val btnCancel = layout.findViewById<Button>(R.id.btn_cancel)
            btnSave.setOnClickListener {
                if (activity == null) return@setOnClickListener
                // Saving loads the bitmap again from url with loadBitmapFit instead of reusing the
                // displayed image. The popup is dismissed at once, without waiting for the load.
                ImageLoader.getInstance().loadBitmapFit(activity, url, BitmapCallback {
                    ImageLoader.getInstance().saveBitmapToGallery(activity, it)
                })
                popWindow?.dismiss()
            }
            btnCancel.setOnClickListener {
                popWindow?.dismiss()
            }
        }
        // These settings are applied again before every show, not only when the popup is first
        // built.
        popWindow?.isFocusable = true
        popWindow?.isOutsideTouchable = true
        popWindow?.setBackgroundDrawable(BitmapDrawable())
        // The popup is centred over the view that was long-pressed.
        popWindow?.showAtLocation(view, Gravity.CENTER, 0, 0)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (baseView == null) {
            baseView = inflater.inflate(setBaseViewID(), container, false)
            // initView and initData run only while the fragment is added, since both work through
            // activity.
            if (isAdded) {
                initView()
                initData()
            }
        } else {
            // On a repeated onCreateView, the cached view may still be attached to an earlier
            // parent, so that parent's children are removed before the view is returned.
            if (baseView?.parent != null) {
                (baseView?.parent as ViewGroup).removeAllViews()
            }
        }
        return baseView
    }

    private fun setBaseViewID(): Int {
        return R.layout.image_gallery_detail
    }

}
