/*
 * A ViewPager whose measure pass also measures the page at the current item index with the pager's
 * own specs. The pager keeps the size that its own super measurement gave it.
 */
package br.com.taltenia.gbapp_professor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ResizableViewPager extends ViewPager {

    public ResizableViewPager(Context context) {
        super(context);
    }

    public ResizableViewPager(Context argContext, AttributeSet argAttributeSet) {
        super(argContext, argAttributeSet);
    }

    @Override
    protected void onMeasure(int argWidthMeasureSpec, int argHeightMeasureSpec) {

        super.onMeasure(argWidthMeasureSpec, argHeightMeasureSpec);

        // The current item index is used as the child position; when no child sits there, the
        // result is null and no extra measuring happens.
        View tabContent = getChildAt(getCurrentItem());

        if (null != tabContent) {
            tabContent.measure(argWidthMeasureSpec, argHeightMeasureSpec);
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        setMeasuredDimension(width, height);


    }

    /**
     * Height from a spec: EXACTLY returns the spec size. Otherwise it takes the view's measured
     * height, or 0 for a null view, and caps it at the spec size under AT_MOST.
     */
    private int measureHeight(int argMeasureSpec, View argView) {

        int result = 0;
        int measureSpecMode = MeasureSpec.getMode(argMeasureSpec);
        int measureSpecSize = MeasureSpec.getSize(argMeasureSpec);

        if (measureSpecMode == MeasureSpec.EXACTLY) {
            result = measureSpecSize;
        } else {

            if (null != argView)
                result = argView.getMeasuredHeight();

            if (measureSpecMode == MeasureSpec.AT_MOST)
                result = Math.min(result, measureSpecSize);

        }


        return result;
    }
}
