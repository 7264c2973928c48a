/*
 * Inflates a shared bottom-bar layout into this FrameLayout and exposes setters for its buttons.
 * Callers choose a mode with setBottomBarMode, which switches between a single button and a
 * two-button group, then set text, icons and click listeners per button index. Views are reached
 * through synthetic properties, so they are only valid after the inflation in init.
 */
package com.belmeno.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.belmeno.R
import com.belmeno.app.GaudetenetApplication
import kotlinx.android.synthetic.main.include_common_bottom.view.*

class CommonBottomBarView(context : Context,attrs:AttributeSet):FrameLayout(context,attrs)
{
    init {
        // Passing this as the root attaches the inflated children here, which lets the synthetic
        // ids below resolve.
        LayoutInflater.from(context).inflate(R.layout.include_common_bottom,this)
    }

    //1:单按钮模式
    //2:双按钮模式
    fun setBottomBarMode(model:Int){
        // Only 1 selects single-button mode; 2 and any other value, e.g. 0, take the two-button
        // branch.
        if(1==model){
            tvBottom3.visibility = View.VISIBLE
            llTwoBtn.visibility = View.GONE
        }else{
            tvBottom3.visibility = View.GONE
            llTwoBtn.visibility = View.VISIBLE
        }
    }

    fun setBottomBar1ClickLinsener(clickListener: OnClickListener){
        tvBottom1.setOnClickListener(clickListener)
    }

    fun setBottomBar1RedVisibility(visibility: Int){
        redBottom1.visibility = visibility
    }

    fun setBottomBar1Text(text : String,src:Int){
        tvBottom1.text = text
        val drawableRight = GaudetenetApplication.getInstance().resources.getDrawable(src)
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; otherwise it would be drawn at zero size.
        drawableRight.setBounds(
            0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight
        )
        // The second slot is the top one, so the icon sits above the text despite the variable
        // name.
        tvBottom1.setCompoundDrawables(null, drawableRight, null, null)
    }

    fun setBottomBar2ClickLinsener(clickListener: OnClickListener){
        tvBottom2.setOnClickListener(clickListener)
    }

    fun setBottomBar2Text(text : String,src:Int){
        tvBottom2.text = text
        val drawableRight = GaudetenetApplication.getInstance().resources.getDrawable(src)
        drawableRight.setBounds(
            0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight
        )
        // Same top placement and sizing as bar 1.
        tvBottom2.setCompoundDrawables(null, drawableRight, null, null)
    }

    fun setBottomBar3ClickLinsener(clickListener: OnClickListener){
        tvBottom3.setOnClickListener(clickListener)
    }

    fun setBottomBar3Text(text : String){
        tvBottom3.text = text
    }

    fun setBottomBar4ClickLinsener(clickListener: OnClickListener){
        tvBottom4.setOnClickListener(clickListener)
    }

    fun setBottomBar4Text(text : String){
        tvBottom4.text = text
    }

    fun setBottomBar5ClickLinsener(clickListener: OnClickListener){
        tvBottom5.setOnClickListener(clickListener)
    }

    fun setBottomBar5Text(text : String){
        tvBottom5.text = text
    }
}
