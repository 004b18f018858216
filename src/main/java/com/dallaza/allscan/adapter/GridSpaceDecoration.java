/*
 * Spaces the cells of a RecyclerView laid out by a GridLayoutManager. Every row after the first
 * gets a top gap of space. The horizontal gap is split between the left and right offsets of each
 * column. Items in a last row that is not full are shifted toward the center. For each child,
 * getItemOffsets finds its row with getRow, finds how many items that row holds with
 * getSpansInRow, and computeInset turns a short row into an extra left offset.
 */
package com.dallaza.allscan.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private int totalWidth;
    private int itemWidth;
    private int totalCount;
    private int space;//grid的间距

    /**
     * The widths and space must share one unit, and totalCount must equal the adapter's item
     * count, or the last row is judged wrongly.
     */
    public GridSpaceDecoration(int totalCount, int totalWidth, int itemWidth,int space) {
        this.totalCount = totalCount;
        this.totalWidth = totalWidth;
        this.itemWidth = itemWidth;
        this.space = space;
    }

    /**
     * 计算每个item应该左边空出的空间
     * @param position item的位置
     * @param spanCount 所占的span
     * @return 左边所占的空间
     */
    private int computeInset(int position, int spanCount) {
        //计算是第几行
        int row = getRow(position, spanCount);
        //计算该行占的span
        int spans = getSpansInRow(row, spanCount);
        //span == spanCount表示该行已占满，此时不加边距
        if (spans == spanCount) {
            // In a row that is not full, the extra left offset is half the leftover width.
            // Example: totalWidth 300, itemWidth 90, space 15, two items gives (300 - 180 - 15) /
            // 2 = 52 by integer division.
            return 0;
        }
        //计算未占满的情况下，剩余空间
        int surplusSpace = totalWidth - itemWidth * spans - space *(spans-1);
        //平分剩余空间
        return surplusSpace / 2;
    }

    /**
     * 计算当前位置属于第几行
     * @param position item的位置
     * @param spanCount 所占的span
     * @return  第几行
     */
    private int getRow(int position, int spanCount) {
        return position / spanCount;
    }

    /**
     * 计算该行占的span
     * @param row 行数
     * @param spanCount item所占的span
     * @return 该行占的span
     */
    private int getSpansInRow(int row, int spanCount) {
        //非未完成行，都是占满spanCount的
        if ((row + 1) * spanCount <= totalCount) {
            // Example with totalCount 5 and spanCount 3: row 0 is full because 3 <= 5, while row 1
            // gives 5 - 3 = 2.
            return spanCount;
        }
        //未完成行实际占的span为剩余的item数
        return totalCount - row * spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a GridLayoutManager; any other layout manager throws ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // With space 15 and 3 columns in a full row, columns 0, 1 and 2 get left offsets 0, 5, 10
        // and right offsets 10, 5, 0, so each gap between neighbours totals 15.
        int column = position % spanCount;// 所在的列

        //设置grid顶部间距
        if (position >= spanCount) {
            // Only the first row (positions 0 to spanCount - 1) has no top gap.
            outRect.top = space;
        }

        //定义左边的距离：未占满行的居中偏移加上按列分摊的间距
        outRect.left = computeInset(position, spanCount) +
                column * space / spanCount;
        //定义右边的距离
        outRect.right = space - (column + 1) * space / spanCount;
    }


}
