/*
 * Spaces RecyclerView items evenly: each item gets the same left, right and bottom offset, and
 * only the item at position 0 also gets a top offset, so neighbours share one gap.
 */
package com.weldevel.mjsq.view.recyclerview;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends  RecyclerView.ItemDecoration {


    /**
     * Gap in pixels, used as given: with 10, the first item gets 10 above and every item gets 10
     * below.
     */
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Add top margin only for the first item
        if (parent.getChildPosition(view) == 0)
            outRect.top = space;
    }
}
