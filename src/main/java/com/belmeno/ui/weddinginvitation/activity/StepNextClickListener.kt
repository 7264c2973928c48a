/*
 * Steps a dialog through three stacked layouts. Each click finds the first visible layout, hides
 * it and shows the next one, and on the last step the click dismisses the dialog.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.belmeno.R

class StepNextClickListener(
    private val firstLayout: FrameLayout,
    private val secondLayout: FrameLayout,
    private val thirdLayout: FrameLayout,
    private val nextButton: TextView,
    private val dialog: Dialog?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (firstLayout.getVisibility() == View.VISIBLE) {
            firstLayout.setVisibility(View.GONE)
            secondLayout.setVisibility(View.VISIBLE)
            thirdLayout.setVisibility(View.GONE)
        } else if (secondLayout.getVisibility() == View.VISIBLE) {
            firstLayout.setVisibility(View.GONE)
            secondLayout.setVisibility(View.GONE)
            thirdLayout.setVisibility(View.VISIBLE)
            nextButton.setBackgroundResource(R.drawable.shape_solid_ff3344)
            nextButton.setText("完成")
        } else if (thirdLayout.getVisibility() == View.VISIBLE) {
            dialog?.dismiss()
        }
    }
}
