/*
 * Shows a scrollable list of bundled drawable images, each row paired with a one-based position
 * label, plus a back button that closes the screen. onCreate sets the layout and looks up the
 * views. Each onResume then rebuilds the image list and attaches a fresh adapter. The inner
 * adapter reads the activity's shared image list, so that list must be filled before the adapter
 * is set on the ListView.
 */
package com.telvalix.xiazmswipdel.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xiazmswipdel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that owns the image list and its ListView; it is also the click listener for its own back
 * button.
 */
public class SwidelDevActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBackImageView;
    private LinearLayout mTopBar;
    private ListView mListView;

    /**
     * Drawable resource IDs, in display order; list index i is the row at position i, and the
     * adapter reads this field directly.
     */
    private List<Integer> mImgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because findViewById only searches the content
        // view already set.
        setContentView(R.layout.activity_swidel_dev_007);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so mListView is
        // already assigned when showListView uses it.
        showListView();
    }

    private void showListView(){
        // A new list is built on each call, so repeated resumes replace the 84 entries rather than
        // adding to them.
        mImgList = new ArrayList<>();
        mImgList.add(R.drawable.swidel201);
        mImgList.add(R.drawable.swidel202);
        mImgList.add(R.drawable.swidel203);
        mImgList.add(R.drawable.swidel204);
        mImgList.add(R.drawable.swidel205);
        mImgList.add(R.drawable.swidel206);
        mImgList.add(R.drawable.swidel207);
        mImgList.add(R.drawable.swidel217);
        mImgList.add(R.drawable.swidel218);
        mImgList.add(R.drawable.swidel219);
        mImgList.add(R.drawable.swidel220);
        mImgList.add(R.drawable.swidel221);
        mImgList.add(R.drawable.swidel222);
        mImgList.add(R.drawable.swidel223);
        mImgList.add(R.drawable.swidel224);
        mImgList.add(R.drawable.swidel225);
        mImgList.add(R.drawable.swidel226);
        mImgList.add(R.drawable.swidel227);
        mImgList.add(R.drawable.swidel228);
        mImgList.add(R.drawable.swidel229);
        mImgList.add(R.drawable.swidel230);
        mImgList.add(R.drawable.swidel231);
        mImgList.add(R.drawable.swidel232);
        mImgList.add(R.drawable.swidel240);
        mImgList.add(R.drawable.swidel241);
        mImgList.add(R.drawable.swidel242);
        mImgList.add(R.drawable.swidel243);
        mImgList.add(R.drawable.swidel244);
        mImgList.add(R.drawable.swidel245);
        mImgList.add(R.drawable.swidel246);
        mImgList.add(R.drawable.swidel247);
        mImgList.add(R.drawable.swidel248);
        mImgList.add(R.drawable.swidel249);
        mImgList.add(R.drawable.swidel250);
        mImgList.add(R.drawable.swidel251);
        mImgList.add(R.drawable.swidel252);
        mImgList.add(R.drawable.swidel253);
        mImgList.add(R.drawable.swidel254);
        mImgList.add(R.drawable.swidel255);
        mImgList.add(R.drawable.swidel256);
        mImgList.add(R.drawable.swidel257);
        mImgList.add(R.drawable.swidel258);
        mImgList.add(R.drawable.swidel259);
        mImgList.add(R.drawable.swidel260);
        mImgList.add(R.drawable.swidel261);
        mImgList.add(R.drawable.swidel262);
        mImgList.add(R.drawable.swidel263);
        mImgList.add(R.drawable.swidel264);
        mImgList.add(R.drawable.swidel265);
        mImgList.add(R.drawable.swidel266);
        mImgList.add(R.drawable.swidel267);
        mImgList.add(R.drawable.swidel268);
        mImgList.add(R.drawable.swidel269);
        mImgList.add(R.drawable.swidel270);
        mImgList.add(R.drawable.swidel271);
        mImgList.add(R.drawable.swidel272);
        mImgList.add(R.drawable.swidel273);
        mImgList.add(R.drawable.swidel274);
        mImgList.add(R.drawable.swidel275);
        mImgList.add(R.drawable.swidel276);
        mImgList.add(R.drawable.swidel277);
        mImgList.add(R.drawable.swidel278);
        mImgList.add(R.drawable.swidel279);
        mImgList.add(R.drawable.swidel280);
        mImgList.add(R.drawable.swidel281);
        mImgList.add(R.drawable.swidel282);
        mImgList.add(R.drawable.swidel283);
        mImgList.add(R.drawable.swidel284);
        mImgList.add(R.drawable.swidel285);
        mImgList.add(R.drawable.swidel286);
        mImgList.add(R.drawable.swidel287);
        mImgList.add(R.drawable.swidel288);
        mImgList.add(R.drawable.swidel289);
        mImgList.add(R.drawable.swidel290);
        mImgList.add(R.drawable.swidel291);
        mImgList.add(R.drawable.swidel292);
        mImgList.add(R.drawable.swidel293);
        mImgList.add(R.drawable.swidel294);
        mImgList.add(R.drawable.swidel295);
        mImgList.add(R.drawable.swidel296);
        mImgList.add(R.drawable.swidel297);
        mImgList.add(R.drawable.swidel298);
        mImgList.add(R.drawable.swidel299);
        mImgList.add(R.drawable.swidel300);

        // The adapter is attached only after the list is fully built, so its first getCount call
        // sees every entry.
        mListView.setAdapter(new ImageAdapter());
    }

    /**
     * Adapter that builds one row per entry of mImgList; row contents depend only on the position.
     */
    private class ImageAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // One row per list entry: 84 with the list built in showListView.
            return mImgList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new row without a parent, rather than reusing the view passed
            // in.
            View v = View.inflate(SwidelDevActivity.this, R.layout.item_swidel007,null);
            TextView tvName = v.findViewById(R.id.id_name);
            ImageView img = v.findViewById(R.id.id_img);

            // Position i maps straight to list index i, so row order matches the order of the add
            // calls.
            img.setImageResource(mImgList.get(i));

            // The label counts from one: position 0 shows 1 and the last position, 83, shows 84.
            tvName.setText("第"+(i+1)+"个");

            return v;
        }
    }

    /**
     * Looks up the views from the layout set in onCreate and wires the back button to this
     * activity's onClick.
     */
    private void initView(){
        mBackImageView = findViewById(R.id.back_image_view);
        mTopBar = findViewById(R.id.top_bar);
        mListView = findViewById(R.id.list_view);

        // Only the back button gets a listener; the top bar is looked up but has no click
        // handling.
        mBackImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back button's ID is handled; a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.back_image_view:
                // Ends this activity.
                finish();
                break;
        }
    }
}
