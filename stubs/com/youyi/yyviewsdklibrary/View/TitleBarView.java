// Stand-in for the vendor SDK's title bar: a back button, a title and a menu button. The layout
// gives the title as android:title and the menu's text as android:text; without one, no menu shows.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final TextView mTitle;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        addText("返回", 0).setOnClickListener(v -> mListener.onBackClick(v));
        mTitle = addText(attrs.getAttributeValue(ANDROID, "title"), 1);
        mTitle.setOnClickListener(v -> mListener.onTitleClick(v));
        String menu = attrs.getAttributeValue(ANDROID, "text");
        if (menu != null) {
            addText(menu, 0).setOnClickListener(v -> mListener.onMenuClick(v));
        }
    }

    private TextView addText(String text, int weight) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setPadding(24, 0, 24, 0);
        addView(textView, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
