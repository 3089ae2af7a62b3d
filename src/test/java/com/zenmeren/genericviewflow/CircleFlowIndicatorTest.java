package com.zenmeren.genericviewflow;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;

import com.zenmeren.wikiquiz.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A caller's use of the flow indicator: one circle per page of a ViewFlow, the active one following its scroll. */
public class CircleFlowIndicatorTest extends AppTestBase {

    @Test
    public void sizesItselfToThePagesAndFollowsTheScroll() {
        Context context = RuntimeEnvironment.getApplication();
        ViewFlow flow = new ViewFlow(context);
        flow.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        CircleFlowIndicator indicator = new CircleFlowIndicator(context, null);
        // Set before measuring, so the indicator knows the adapter's 3 pages.
        flow.setFlowIndicator(indicator);
        // Laid out 480 wide, which is the page width the indicator is given below.
        flow.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        flow.layout(0, 0, 480, 200);

        // Unspecified specs let the indicator take its own width: 3 × 8 + 2 × 4 + 1 = 33.
        indicator.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // three circles of radius 4 with spacing 4, one pixel more
        assertEquals(33, indicator.getMeasuredWidth());

        flow.setSelection(2);
        // Page 2 of 480-pixel pages scrolls to 2 × 480 = 960.
        assertEquals(960, indicator.currentScroll);
        assertEquals(480, indicator.flowWidth);
    }
}
