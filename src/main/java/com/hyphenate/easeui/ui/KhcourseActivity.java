/*
 * Shows a static course screen whose only logic bolds the title text and makes the back bar close
 * the activity.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class KhcourseActivity extends AppCompatActivity {

    LinearLayout course_back;

    TextView titleAppend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain course_back and titleAppend, or the lookups below fail.
        setContentView(R.layout.activity_khcourse);
        course_back = (LinearLayout) findViewById(R.id.course_back);
        titleAppend = (TextView) findViewById(R.id.titleAppend);
        //中间的标题字体加粗
        titleAppend.getPaint().setFakeBoldText(true);
        course_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to whichever screen launched this one.
                finish();
            }
        });
    }
}
