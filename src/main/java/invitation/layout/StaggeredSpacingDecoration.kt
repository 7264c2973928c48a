package invitation.layout

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Splits spacing between the columns of a staggered grid: span 0 gets half on its right and every
 * other span half on its left, so the middle gap totals spacing and the outer edges get none;
 * other layout managers get no offset.
 */
class StaggeredSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.layoutManager is StaggeredGridLayoutManager) {
            val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            if (layoutParams.spanIndex == 0) {// 左边列 设置右间距
                outRect.right = spacing / 2
            } else {// 右边列 设置左间距
                outRect.left = spacing / 2
            }

        }
    }
}
