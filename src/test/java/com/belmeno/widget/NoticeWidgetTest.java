/*
 * Builds a NoticeWidget from an attribute set that carries notice_text, then checks that its inner
 * text view shows that text and that setText later replaces it.
 */
package com.belmeno.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belmeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network notice, inflated from a layout that gives it its words. */
@RunWith(RobolectricTestRunner.class)
public class NoticeWidgetTest {
    @Test
    public void showsTheNoticeTextTheLayoutGives() {
        NoticeWidget notice = new NoticeWidget(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.notice_text, "加载失败").build());
        TextView text = notice.findViewById(R.id.txtnotice);
        assertEquals("加载失败", text.getText().toString());
        notice.setText("请稍后再试");
        assertEquals("请稍后再试", text.getText().toString());
    }
}
