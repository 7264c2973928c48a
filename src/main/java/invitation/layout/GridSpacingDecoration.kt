/*
 * Gives grid items horizontal offsets so outer edges get the full spacing and the middle gap
 * totals spacing, half from each side. For staggered grids the column comes from spanIndex, with
 * span 0 as left and every other span as right. For other layout managers the column is position
 * modulo spanCount, and half spacing is also added above and below.
 */
package invitation.layout

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 网格布局样式间距
 * @param spacing 间距，单位px
 */
class GridSpacingDecoration(
    private val spacing: Int,
    private val spanCount: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.layoutManager is StaggeredGridLayoutManager) {
            val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val position = parent.getChildLayoutPosition(view)
            if (params.spanIndex == 0) {// 左边列
                if (includeEdge) {
                    // In staggered mode with includeEdge on, position 0 gets no horizontal offset;
                    // with it off, the left column always gets one.
                    if (position != 0) {// 第一个不设置间距
                        outRect.left = spacing // item的左间距
                        outRect.right = spacing / 2 // item的右间距
                    }
                } else {
                    // 左边列
                    outRect.left = spacing
                    outRect.right = spacing / 2
                }
            } else {// 右边列
                outRect.left = spacing / 2
                outRect.right = spacing
            }
        } else {
            outRect.top = spacing / 2
            outRect.bottom = spacing / 2
            // E.g. spanCount 2, spacing 10: position 4 gets left 10 and right 5, position 5 gets 5
            // and 10; integer halving turns spacing 5 into 2.
            if (parent.getChildLayoutPosition(view) % spanCount == 0) {// 左边列
                outRect.left = spacing
                outRect.right = spacing / 2
            } else {// 右边列
                outRect.left = spacing / 2
                outRect.right = spacing
            }
        }
    }
}
