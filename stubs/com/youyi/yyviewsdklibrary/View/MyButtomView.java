// Stand-in for the vendor SDK's dialog bottom bar: a cancel and a confirm button.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class MyButtomView extends LinearLayout {
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onCancelClick(View v);

        void onSureClick(View v);
    }

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> mListener.onCancelClick(v));
        addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(v -> mListener.onSureClick(v));
        addView(sure, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
