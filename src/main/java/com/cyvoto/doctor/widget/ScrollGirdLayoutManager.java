/*
 * A GridLayoutManager that never allows vertical scrolling, so a RecyclerView using it lays out
 * its grid and leaves vertical scrolling to any enclosing container.
 */
package com.cyvoto.doctor.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class ScrollGirdLayoutManager extends GridLayoutManager{


	public ScrollGirdLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
//方法的第二个参数：指定列数
	public ScrollGirdLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}
//方法的第二个参数：指定列数
//方法的第三个参数orientation,与LinearLayoutManager用法一致，指定方向
	public ScrollGirdLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	@Override
	public boolean canScrollVertically() {
		// Returning false makes RecyclerView ignore vertical drags and flings.
		return false;
	}
}
