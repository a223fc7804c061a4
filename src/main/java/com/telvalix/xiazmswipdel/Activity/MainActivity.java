/*
 * Drives a swipe-to-sort photo screen: each card shows one local image, and swiping or tapping a
 * direction button runs the action the user has mapped to that direction (move to folder, mark for
 * deletion, tag, or nothing). On start it checks storage permission, scans for images, then builds
 * the card adapter and fills it from the database with images not yet handled. The direction
 * mapping lives in DataUtil and is reread both when labels are drawn in onResume and when each
 * action runs in DealAction. A subscribed touch event highlights the direction a drag is heading
 * toward. A side drawer holds feedback, update, policy and exit entries.
 */
package com.telvalix.xiazmswipdel.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmswipdel.AD.ADSDK;
import com.telvalix.xiazmswipdel.AD.MyApp;
import com.telvalix.xiazmswipdel.App.ImgSearchSDK;
import com.telvalix.xiazmswipdel.Bean.ImageBean;
import com.telvalix.xiazmswipdel.Bean.ImageBeanSqlUtil;
import com.telvalix.xiazmswipdel.Bean.TagBean;
import com.telvalix.xiazmswipdel.Bean.TagBeanSqlUtil;
import com.telvalix.xiazmswipdel.R;
import com.telvalix.xiazmswipdel.SwipDel.ActionEnum;
import com.telvalix.xiazmswipdel.SwipDel.DelListActivity;
import com.telvalix.xiazmswipdel.SwipDel.DirectEnum;
import com.telvalix.xiazmswipdel.SwipDel.SaveBean;
import com.telvalix.xiazmswipdel.SwipDel.SearchImgActivity;
import com.telvalix.xiazmswipdel.SwipDel.SetDirectActivity;
import com.telvalix.xiazmswipdel.SwipDel.SwipeFlingAdapterView;
import com.telvalix.xiazmswipdel.SwipDel.TagListActivity;
import com.telvalix.xiazmswipdel.SwipDel.TouchBean;
import com.telvalix.xiazmswipdel.Util.ActivityUtil;
import com.telvalix.xiazmswipdel.Util.DataUtil;
import com.telvalix.xiazmswipdel.Util.DebugUtli;
import com.telvalix.xiazmswipdel.Util.EditDialogUtil;
import com.telvalix.xiazmswipdel.Util.LayoutDialogUtil;
import com.telvalix.xiazmswipdel.Util.LogUtil;
import com.telvalix.xiazmswipdel.Util.PhoneUtil;
import com.telvalix.xiazmswipdel.Util.RandomUtil;
import com.telvalix.xiazmswipdel.Util.StateBarUtil;
import com.telvalix.xiazmswipdel.Util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the fling and item-click listener of the swipe view and as the click listener for
 * every button wired in initView, so most behaviour starts in the callbacks below.
 */
public class MainActivity extends BaseActivity implements SwipeFlingAdapterView.onFlingListener,
        SwipeFlingAdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Card stack that swipes the adapter's first item away and reports which edge it left through
     * the onXxxCardExit callbacks.
     */
    private SwipeFlingAdapterView mSwipeView;
    private TextView mBtLeftText;
    private ImageView mBtLeftEdit;
    private LinearLayout mBtLeft;
    private TextView mBtRightText;
    private ImageView mBtRightEdit;
    private LinearLayout mBtRight;
    private TextView mBtUpText;
    private ImageView mBtUpEdit;
    private LinearLayout mBtUp;
    private TextView mBtDownText;
    private ImageView mBtDownEdit;
    private LinearLayout mBtDown;
    private TextView mTvTotal;
    private TextView mBtDelTotal;
    private RelativeLayout mBtDel;
    private ImageView mBtTag;
    private ImageView mBtSearch;
    private ImageView mBtSetting;
    private TextView mIdAdd;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private ScrollView mIdRemain;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private ImageView mBtDrawlayout;
    private LinearLayout mIdPermissionLayout;
    private RoundedImageView mIdLogo;
    private LinearLayout mBtShareList;
    private LinearLayout mBtShareSdk;
    /**
     * Created only in init(), so it stays null until the image scan has finished and init has run.
     */
    private InnerAdapter adapter;
    /**
     * Card size in pixels, computed once in init and applied to every inflated card in getView.
     */
    private int cardWidth;
    private int cardHeight;
    /**
     * Reused for both web-page intents; it holds only the last one built.
     */
    private Intent mIntent;
    private String[] mTitleArray;
    /**
     * Number of images loaded by loadData and the fixed denominator of the position counter; it is
     * not reduced as cards are removed.
     */
    private int mTotalNum;

    /**
     * Startup order matters: the signature check runs first, then default directions are written
     * on first launch, then views are bound before any of them is touched by the permission
     * branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_swipe);
        EventBus.getDefault().register(this);
        // In non-debug builds the app exits at once if YYSDK reports the signature check for
        // SignEnum.telvalix as failed.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.telvalix)) {
                MyApp.getInstance().exit();
            }
        }
        /**
         * 第一次请求 为方向赋值
         */
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            // Default mapping used until the user changes it: left skips to the next card, right
            // marks for deletion, down tags, up does nothing. The first-run flag is cleared right
            // after, so these never overwrite later choices.
            DataUtil.setDirect(MyApp.getContext(), DirectEnum.LEFT, new SaveBean(ActionEnum.Next, ""));
            DataUtil.setDirect(MyApp.getContext(), DirectEnum.RIGHT, new SaveBean(ActionEnum.Del, ""));
            DataUtil.setDirect(MyApp.getContext(), DirectEnum.DOWN, new SaveBean(ActionEnum.Tag, ""));
            DataUtil.setDirect(MyApp.getContext(), DirectEnum.UP, new SaveBean(ActionEnum.None, ""));
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
        initView();
        // With storage permission the scan starts straight away; without it the permission panel
        // is shown and the same scan runs from its click handler once access is granted.
        if (YYPerUtils.hasSD()) {/*有权限*/
            mIdPermissionLayout.setVisibility(View.GONE);
            LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "图片加载中……");
            // The scan callback ignores its success flag and list and only acts as a signal; cards
            // are read from the database in loadData instead.
            ImgSearchSDK.getInstance().findAllImg(new ImgSearchSDK.OnImgListener() {
                @Override
                public void result(boolean is_success, List<ImageBean> imgList, Map<String, Set<String>> folderMap) {
                    // The scan can call back off the main thread, so view work is posted to the UI
                    // thread. init must run before loadData because loadData adds to the adapter
                    // that init creates.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIdPermissionLayout.setVisibility(View.GONE);
                            LoadingDialog.hidden();
                            init();
                            loadData();
                        }
                    });
                }
            });
        } else {/*没权限*/
            mIdPermissionLayout.setVisibility(View.VISIBLE);
        }
        // Debug builds only: a long press on the version label opens the developer screen.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdVersion.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, SwidelDevActivity.class);
                    return true;
                }
            });
        }
    }

    /**
     * Binds every view and sets this activity as the click listener; onClick switches on the view
     * id, so any new button must be both bound here and handled there.
     */
    private void initView() {
        mSwipeView = findViewById(R.id.swipe_view);
        mBtLeftText = findViewById(R.id.bt_left_text);
        mBtLeftEdit = findViewById(R.id.bt_left_edit);
        mBtLeft = findViewById(R.id.bt_left);
        mBtRightText = findViewById(R.id.bt_right_text);
        mBtRightEdit = findViewById(R.id.bt_right_edit);
        mBtRight = findViewById(R.id.bt_right);
        mBtUpText = findViewById(R.id.bt_up_text);
        mBtUpEdit = findViewById(R.id.bt_up_edit);
        mBtUp = findViewById(R.id.bt_up);
        mBtDownText = findViewById(R.id.bt_down_text);
        mBtDownEdit = findViewById(R.id.bt_down_edit);
        mBtDown = findViewById(R.id.bt_down);
        mTvTotal = findViewById(R.id.tv_total);
        mIdPermissionLayout = findViewById(R.id.id_permission_layout);
        mIdPermissionLayout.setOnClickListener(this);

        mBtDelTotal = findViewById(R.id.bt_del_total);
        mBtDel = findViewById(R.id.bt_del);
        mBtTag = findViewById(R.id.bt_tag);
        mBtSearch = findViewById(R.id.bt_search);
        mBtSetting = findViewById(R.id.bt_setting);
        mIdAdd = findViewById(R.id.id_add);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdRemain = findViewById(R.id.id_remain);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mBtDrawlayout = findViewById(R.id.bt_drawlayout);
        mBtDrawlayout.setOnClickListener(this);
        mBtLeft.setOnClickListener(this);
        mBtLeftEdit.setOnClickListener(this);
        mBtSetting.setOnClickListener(this);
        mBtRight.setOnClickListener(this);
        mBtRightEdit.setOnClickListener(this);
        mBtUp.setOnClickListener(this);
        mBtUpEdit.setOnClickListener(this);
        mBtDown.setOnClickListener(this);
        mBtDel.setOnClickListener(this);
        mBtSearch.setOnClickListener(this);
        mBtTag.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        StateBarUtil.setPadding(this, mIdRemain);
        mIdLogo = findViewById(R.id.id_logo);

        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    /**
     * Refreshes labels on each return because the direction screen and the deletion list can
     * change the mapping and the pending-deletion count while this screen is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIdVersion.setText("版本号：" + getVersion());
        /*更新方向动作*/
        showDirectAction();
        mBtDelTotal.setText("" + ImageBeanSqlUtil.getInstance().searchAllDel().size());
    }

    //发送反馈邮件
    private void sendMail() {
        // Builds a feedback mail with brand and model in the body and the version in the subject.
        // If no app accepts a mailto intent, startActivity throws and an error toast is shown
        // instead.
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String info = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                    getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, info);
            startActivity(intent);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.err, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /*获取版本号*/
    private String getVersion() {
        // Returns the app's version name, or an empty string if the package lookup fails.
        String code = "";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            code = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Opens the app's store page through a market URI; if nothing can handle it the exception is
     * only printed and the tap has no visible effect.
     */
    public void openByMarket(Context context, String pkgName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread for each touch event posted while a card is dragged. When touching,
     * the target direction's button turns red with white text and icon and the other three go back
     * to the accent style; when the touch ends, or for an unlisted direction, all four are reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TouchBean event) {
        if (event.isTouch()) {
            switch (event.getDirectEnum()) {
                case LEFT:
                    mBtLeft.setBackgroundColor(Color.RED);
                    mBtRight.setBackgroundResource(R.drawable.press_accent);
                    mBtUp.setBackgroundResource(R.drawable.press_accent);
                    mBtDown.setBackgroundResource(R.drawable.press_accent);
                    /*字体变白 图片变白*/
                    mBtLeftText.setTextColor(getResources().getColor(R.color.white));
                    mBtLeftEdit.setColorFilter(getResources().getColor(R.color.white));
                    mBtRightText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtRightEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtUpText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtUpEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtDownText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtDownEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    break;
                case RIGHT:
                    mBtLeft.setBackgroundResource(R.drawable.press_accent);
                    mBtRight.setBackgroundColor(Color.RED);
                    mBtUp.setBackgroundResource(R.drawable.press_accent);
                    mBtDown.setBackgroundResource(R.drawable.press_accent);
                    /*字体变白 图片变白*/
                    mBtLeftText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtLeftEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtRightText.setTextColor(getResources().getColor(R.color.white));
                    mBtRightEdit.setColorFilter(getResources().getColor(R.color.white));
                    mBtUpText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtUpEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtDownText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtDownEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    break;
                case UP:
                    mBtLeft.setBackgroundResource(R.drawable.press_accent);
                    mBtRight.setBackgroundResource(R.drawable.press_accent);
                    mBtUp.setBackgroundColor(Color.RED);
                    mBtDown.setBackgroundResource(R.drawable.press_accent);
                    /*字体变白 图片变白*/
                    mBtLeftText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtLeftEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtRightText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtRightEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtUpText.setTextColor(getResources().getColor(R.color.white));
                    mBtUpEdit.setColorFilter(getResources().getColor(R.color.white));
                    mBtDownText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtDownEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    break;
                case DOWN:
                    mBtLeft.setBackgroundResource(R.drawable.press_accent);
                    mBtRight.setBackgroundResource(R.drawable.press_accent);
                    mBtUp.setBackgroundResource(R.drawable.press_accent);
                    mBtDown.setBackgroundColor(Color.RED);
                    /*字体变白 图片变白*/
                    mBtLeftText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtLeftEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtRightText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtRightEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtUpText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtUpEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtDownText.setTextColor(getResources().getColor(R.color.white));
                    mBtDownEdit.setColorFilter(getResources().getColor(R.color.white));
                    break;
                default:
                    mBtLeft.setBackgroundResource(R.drawable.press_accent);
                    mBtRight.setBackgroundResource(R.drawable.press_accent);
                    mBtUp.setBackgroundResource(R.drawable.press_accent);
                    mBtDown.setBackgroundResource(R.drawable.press_accent);
                    mBtLeftText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtLeftEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtRightText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtRightEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtUpText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtUpEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mBtDownText.setTextColor(getResources().getColor(R.color.colorAccent));
                    mBtDownEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
                    break;
            }
        } else {/*重置颜色*/
            mBtLeft.setBackgroundResource(R.drawable.press_accent);
            mBtRight.setBackgroundResource(R.drawable.press_accent);
            mBtUp.setBackgroundResource(R.drawable.press_accent);
            mBtDown.setBackgroundResource(R.drawable.press_accent);
            mBtLeftText.setTextColor(getResources().getColor(R.color.colorAccent));
            mBtLeftEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
            mBtRightText.setTextColor(getResources().getColor(R.color.colorAccent));
            mBtRightEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
            mBtUpText.setTextColor(getResources().getColor(R.color.colorAccent));
            mBtUpEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
            mBtDownText.setTextColor(getResources().getColor(R.color.colorAccent));
            mBtDownEdit.setColorFilter(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Sizes the cards from the screen: width loses 18 dp on each side and height loses 338 dp. On
     * a 1080 x 2340 px screen at density 3 this gives 1080 - 108 = 972 px wide and 2340 - 1014 =
     * 1326 px high.
     */
    private void init() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        cardWidth = (int) (dm.widthPixels - (2 * 18 * density));
        cardHeight = (int) (dm.heightPixels - (338 * density));
        if (mSwipeView != null) {
            //设置滑动delegate
            mSwipeView.setIsNeedSwipe(true);
            //设置滑动方法监听器
            mSwipeView.setFlingListener(this);
            //设置OnItemClickListener
            mSwipeView.setOnItemClickListener(this);

            adapter = new InnerAdapter();
            mSwipeView.setAdapter(adapter);
        }
    }

    /**
     * Called by the swipe view after a card leaves; dropping index 0 also updates the counter and
     * the deletion count inside InnerAdapter.remove.
     */
    @Override
    public void removeFirstObjectInAdapter() {
        adapter.remove(0);
        android.util.Log.d(TAG, "=测试=========:" + adapter.objs.size());
    }

    /**
     * Each exit callback casts the card's item to ImageBean and runs the action mapped to that
     * edge; any exception from the cast or the action is ignored, so the card is gone even if its
     * action did not complete.
     */
    @Override
    public void onLeftCardExit(Object dataObject) {
        Log.d(TAG, "==========Left");
        try {
            DealAction((ImageBean) dataObject, DirectEnum.LEFT);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        Log.d(TAG, "==========Right:");
        try {
            DealAction((ImageBean) dataObject, DirectEnum.RIGHT);
        } catch (Exception e) {
        }
    }

    @Override
    public void onTopCardExit(Object dataObject) {
        Log.d(TAG, "==========Top");
        try {
            DealAction((ImageBean) dataObject, DirectEnum.UP);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBottomCardExit(Object dataObject) {
        Log.d(TAG, "==========Bottom");
        try {
            DealAction((ImageBean) dataObject, DirectEnum.DOWN);
        } catch (Exception e) {
        }
    }

    /**
     * Only logs; no further images are loaded when the stack runs low.
     */
    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        android.util.Log.d(TAG, "=测试=======ddddd==:" + itemsInAdapter);
        android.util.Log.d(TAG, "itemsInAdapter=" + itemsInAdapter);
    }

    @Override
    public void onScroll(float progress, float scrollXProgress) {
    }

    /**
     * Card taps are only logged.
     */
    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {
        android.util.Log.d(TAG, "==========onItemClicked");
    }

    /**
     * Reads unhandled images from the database on a background thread, then fills the adapter and
     * counters on the main thread.
     */
    private void loadData() {
        new AsyncTask<Void, Void, List<ImageBean>>() {
            @Override
            protected List<ImageBean> doInBackground(Void... voids) {
                return ImageBeanSqlUtil.getInstance().searchAllNoDeal();
            }

            // The counter starts at "1/N" for N loaded images; with an empty result it reads
            // "1/0".
            @Override
            protected void onPostExecute(List<ImageBean> list) {
                super.onPostExecute(list);
                adapter.addAll(list);
                mTotalNum = list.size();
                mTvTotal.setText("1/" + mTotalNum);
                mBtDelTotal.setText("" + ImageBeanSqlUtil.getInstance().searchAllDel().size());

            }
        }.execute();
    }

    /**
     * Holds the cards in order; index 0 is the top card that swipes and the direction buttons act
     * on.
     */
    private class InnerAdapter extends BaseAdapter {
        ArrayList<ImageBean> objs;

        public ArrayList<ImageBean> getObjs() {
            return objs;
        }

        public InnerAdapter() {
            objs = new ArrayList<>();
        }

        /**
         * Notifies the swipe view only when the list was empty before, so items appended to a
         * non-empty list appear without a data-change event.
         */
        public void addAll(Collection<ImageBean> coll) {
            if (this.isEmpty()) {
                objs.addAll(coll);
                this.notifyDataSetChanged();
            } else {
                objs.addAll(coll);
            }
        }

        public void clear() {
            objs.clear();
            this.notifyDataSetChanged();
        }

        public boolean isEmpty() {
            return objs.isEmpty();
        }

        /**
         * Indices outside the list are ignored. After a removal the counter shows the next card's
         * position: with 10 loaded and 9 left it reads (10 - 9 + 1)/10 = 2/10.
         */
        public void remove(int index) {
            if (index > -1 && index < objs.size()) {
                objs.remove(index);
                mTvTotal.setText((mTotalNum - objs.size() + 1) + "/" + mTotalNum);
                this.notifyDataSetChanged();
                mBtDelTotal.setText("" + ImageBeanSqlUtil.getInstance().searchAllDel().size());
            }
        }

        @Override
        public int getCount() {
            return objs.size();
        }

        /**
         * Returns null when there are no items; otherwise the position must be in range or
         * ArrayList throws.
         */
        @Override
        public ImageBean getItem(int position) {
            if (objs == null || objs.size() == 0) {
                return null;
            }
            return objs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled card through its ViewHolder; only a newly inflated card gets the
         * computed width and image height, since recycled ones already carry them.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            ImageBean beanItem = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe_img, parent, false);
                holder = new ViewHolder();
                convertView.setTag(holder);

                convertView.getLayoutParams().width = cardWidth;
                holder.img = convertView.findViewById(R.id.id_img);
                holder.img.getLayoutParams().height = cardHeight;
                holder.nameView = convertView.findViewById(R.id.name);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Glide loads the file path into the image each time, so a recycled card always shows
            // the current item's picture.
            Glide.with(MainActivity.this)
                    .load(beanItem.getPath())
                    .into(holder.img);
            holder.nameView.setText(beanItem.getName());
            return convertView;
        }
    }

    /**
     * Caches the image and name views of one card so getView does not search the layout again.
     */
    private static class ViewHolder {
        RoundedImageView img;
        TextView nameView;
    }

    /**
     * Dispatches every click by view id; ids not listed fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for storage access with an explanation text; on success it repeats the same
            // scan, init and loadData sequence used in onCreate. On refusal the permission panel
            // stays visible.
            case R.id.id_permission_layout:
                /*申请SD权限*/
                YYPerUtils.sdThree(this, "本地存储权限申请目的：\n" +
                        "遍历搜索本地所有图片文件、删除图片、编辑图片", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            LoadingDialog.show(MainActivity.this, LoadingDialog.DialogType.CENTER, true, "图片加载中……");
                            LogUtil.d(TAG, "图片列表：开始搜索");
                            ImgSearchSDK.getInstance().findAllImg(new ImgSearchSDK.OnImgListener() {
                                @Override
                                public void result(boolean is_success, List<ImageBean> imgList, Map<String, Set<String>> folderMap) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mIdPermissionLayout.setVisibility(View.GONE);
                                            LoadingDialog.hidden();
                                            init();
                                            loadData();
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.bt_setting:
                // When ADSDK.mIsGDT is false an ad is shown only if the random number is 2, and
                // the settings screen opens after the ad finishes whatever its result; otherwise
                // the screen opens at once.
                if (ADSDK.mIsGDT) {
                    ActivityUtil.skipActivity(this, SwipeSettingActivity.class);
                } else {
                    int num = RandomUtil.getRandomNum(1, 3);
                    if (num == 2) {
                        ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isSuccess) {
                                ActivityUtil.skipActivity(MainActivity.this, SwipeSettingActivity.class);
                            }
                        });
                    } else {
                        ActivityUtil.skipActivity(this, SwipeSettingActivity.class);
                    }
                }
                break;
            case R.id.bt_share_list:/*分类页*/
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
            // Direction buttons animate the top card away and then run the mapped action on
            // adapter item 0. If the list is empty, get(0) throws and the exception is ignored, so
            // nothing happens.
            case R.id.bt_left:
                mSwipeView.swipeLeft();
                try {
                    DealAction(adapter.getObjs().get(0), DirectEnum.LEFT);
                } catch (Exception e) {
                }
                break;
            // The small edit icons open the direction-setting screen for that direction instead of
            // swiping.
            case R.id.bt_left_edit:
                setDirectAction(DirectEnum.LEFT);
                break;
            case R.id.bt_right:
                mSwipeView.swipeRight();
                try {
                    DealAction(adapter.getObjs().get(0), DirectEnum.RIGHT);
                } catch (Exception e) {
                }
                break;
            case R.id.bt_right_edit:
                setDirectAction(DirectEnum.RIGHT);
                break;
            case R.id.bt_up:
                mSwipeView.swipeTop();
                try {
                    DealAction(adapter.getObjs().get(0), DirectEnum.UP);
                } catch (Exception e) {
                }
                break;
            case R.id.bt_up_edit:
                setDirectAction(DirectEnum.UP);
                break;
            case R.id.bt_down:
                mSwipeView.swipeBottom();
                try {
                    DealAction(adapter.getObjs().get(0), DirectEnum.DOWN);
                } catch (Exception e) {
                }
                break;
            case R.id.bt_down_edit:
                setDirectAction(DirectEnum.DOWN);
                break;
            case R.id.bt_drawlayout:
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            // Same ad gate as settings, but here an ad shows only when the random number is 3.
            case R.id.bt_del:
                if (ADSDK.mIsGDT) {
                    ActivityUtil.skipActivity(this, DelListActivity.class);
                } else {
                    int num = RandomUtil.getRandomNum(1, 6);
                    if (num == 3) {
                        ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isSuccess) {
                                ActivityUtil.skipActivity(MainActivity.this, DelListActivity.class);
                            }
                        });
                    } else {
                        ActivityUtil.skipActivity(this, DelListActivity.class);
                    }
                }
                break;
            // Same ad gate again, with an ad only when the random number is 3.
            case R.id.bt_search:
                if (ADSDK.mIsGDT) {
                    ActivityUtil.skipActivity(this, SearchImgActivity.class);
                } else {
                    int num = RandomUtil.getRandomNum(1, 5);
                    if (num == 3) {
                        ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isSuccess) {
                                ActivityUtil.skipActivity(MainActivity.this, SearchImgActivity.class);
                            }
                        });
                    } else {
                        ActivityUtil.skipActivity(this, SearchImgActivity.class);
                    }
                }
                break;
            case R.id.bt_tag:
                ActivityUtil.skipActivity(this, TagListActivity.class);
                break;
            // The drawer entries: feedback mail, store page, two policy web pages and exit.
            case R.id.id_bt_quetion:
                sendMail();
                break;
            case R.id.id_bt_update:
                openByMarket(this, getPackageName());
                break;
            // Both policy pages are opened in the in-app web view, with the URL built from
            // ADSDK.HOST plus a fixed path.
            case R.id.id_server:
                /*用户协议*/
                mIntent = new Intent(this, BaseWebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                /*隐私政策*/
                mIntent = new Intent(this, BaseWebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            // Exits only after the user confirms in the dialog; cancel leaves the app running.
            case R.id.id_bt_exit:/*退出*/
                LayoutDialogUtil.showSureDialog(this,
                        "温馨提示", "您是否要退出APP?",
                        true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    MyApp.getInstance().exit();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 跳转到动作设置页
     *
     * @param de
     */
    private void setDirectAction(DirectEnum de) {
        // The direction is sent as its enum name string under the "directEnum" extra, so the
        // receiving screen must parse that same key and format.
        Intent intent = new Intent(this, SetDirectActivity.class);
        intent.putExtra("directEnum", de.toString());
        startActivity(intent);
    }


    /**
     * 显示动作网格界面
     */
    private void showDirectAction() {
        /*从保存页面取出数据 对应显示*/
        SaveBean left = DataUtil.getDirect(MyApp.getContext(), DirectEnum.LEFT);
        // Reads the saved action for each of the four directions and draws its icon and label on
        // the matching button.
        SaveBean right = DataUtil.getDirect(MyApp.getContext(), DirectEnum.RIGHT);
        SaveBean up = DataUtil.getDirect(MyApp.getContext(), DirectEnum.UP);
        SaveBean down = DataUtil.getDirect(MyApp.getContext(), DirectEnum.DOWN);
        setData(mBtLeftText, mBtLeftEdit, left);
        setData(mBtRightText, mBtRightEdit, right);
        setData(mBtUpText, mBtUpEdit, up);
        setData(mBtDownText, mBtDownEdit, down);
    }

    /**
     * Used for all four directions. For a Fold action the label shows only the last part of the
     * folder path: for "/sdcard/Pictures/Trip" it shows "Trip".
     */
    private void setData(TextView textView, ImageView imageView, SaveBean saveBean) {
        /*数据*/
        ActionEnum actionEnum = saveBean.getActionEnum();
        // Each action value carries its own icon resource, which Glide draws into the button's
        // icon view.
        Glide.with(this)
                .load(actionEnum.getImg())
                .into(imageView);
        // Folder moves show the target folder name; every other action shows its own name.
        switch (actionEnum) {
            case Fold:
                String path = saveBean.getFolderPath();
                textView.setText("移动到：" + new File(path).getName());
                break;
            default:
                textView.setText(actionEnum.getName());
        }
    }

    /**
     * Unregisters from EventBus to match the register call in onCreate, so no events reach a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies the action currently mapped to the direction to one image. The mapping is read fresh
     * on every call, so a change made on the setting screen takes effect on the next swipe.
     */
    private void DealAction(ImageBean imageBean, DirectEnum de) {
        SaveBean saveBean = DataUtil.getDirect(MyApp.getContext(), de);
        ActionEnum actionEnum = saveBean.getActionEnum();

        android.util.Log.d(TAG, "actionEnum:" + actionEnum.toString());
        // Only Fold, Del and Tag do something here; any other action, such as the defaults Next
        // and None, leaves the image as it is.
        switch (actionEnum) {
            // Moves the file into the chosen folder and then removes its database row, using the
            // image path as the id.
            case Fold:
                String path = saveBean.getFolderPath();
                moveFile(imageBean.getPath(), path);
                // The row is removed even when the move fails, because moveFile reports failure
                // only through a toast.
                ImageBeanSqlUtil.getInstance().delByID(imageBean.getPath());
                break;
            // Deletion is deferred: the image is flagged as handled and marked for deletion, then
            // stored, and the badge count is reread from the database.
            case Del:
                imageBean.setHasDeal(true);
                imageBean.setNeedDel(true);
                ImageBeanSqlUtil.getInstance().add(imageBean);
                mBtDelTotal.setText("" + ImageBeanSqlUtil.getInstance().searchAllDel().size());
                break;
            // Opens the tag dialog; tags are saved only if the user confirms there.
            case Tag:
                addTag(imageBean);
                break;
        }
        // After any action, when ADSDK.mIsGDT is false an ad is shown only if the random number is
        // 4; the ad's result is ignored.
        if (!ADSDK.mIsGDT) {
            int num = RandomUtil.getRandomNum(1, 8);
            if (num == 4) {
                ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isSuccess) {

                    }
                });
            }
        }
    }
    /*添加标签*/
    private void addTag(ImageBean imageBean) {
        // Bottom dialog with a grid of all saved tags, preselecting those the image already has.
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(this, R.layout.dialog_add_tag, false);
        GridView gridView = dialog.findViewById(R.id.id_gridview);
        MyButtomView view = dialog.findViewById(R.id.id_my_bottom_view);
        android.util.Log.d(TAG, "TagBeanSqlUtil01:" + new Gson().toJson(imageBean));
        Set<String> tagSet = new HashSet<>();
        android.util.Log.d(TAG, "TagBeanSqlUtil02:" + new Gson().toJson(imageBean));
        // Entries equal to "-" are skipped, so they never appear selected.
        for (String tag : imageBean.getTagList()) {
            if (!tag.equals("-")) {
                tagSet.add(tag);
            }
        }

        android.util.Log.d(TAG, "TagBeanSqlUtil03:" + TagBeanSqlUtil.getInstance().searchAll().size());

        // The adapter keeps and changes this same set as tags are tapped, so the confirm handler
        // reads the live selection from it.
        final TagAdapter tagAdapter = new TagAdapter(TagBeanSqlUtil.getInstance().searchAll(), tagSet);
        gridView.setAdapter(tagAdapter);
        // Cancel dismisses without saving, so toggles made in the dialog are discarded.
        view.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View v) {
                Set<String> tagSet = tagAdapter.getTagSet();
                // An empty selection is refused with a toast and the dialog stays open.
                if (tagSet.size() == 0) {
                    /*至少选择一个*/
                    ToastUtil.success("请先选择一个标签");
                    return;
                }
                // The chosen set replaces the image's whole tag list; since it comes from a
                // HashSet, the saved order is not the order of tapping.
                List<String> list = new ArrayList<>();
                for (String name : tagSet) {
                    list.add(name);
                }
                imageBean.setTagList(list);
                ImageBeanSqlUtil.getInstance().add(imageBean);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows every saved tag plus one extra cell for creating a new tag; selection is tracked by
     * tag name in a shared set.
     */
    private class TagAdapter extends BaseAdapter {
        private List<TagBean> mList;
        private Set<String> mTagSet;

        public Set<String> getTagSet() {
            return mTagSet;
        }

        public TagAdapter(List<TagBean> list, Set<String> tagSet) {
            mList = list;
            mTagSet = tagSet;
        }

        @Override
        public int getCount() {
            // One more than the tag count for the add cell: with 3 tags there are 4 cells and
            // position 3 is the add cell.
            return mList.size() + 1;
        }

        /**
         * Items are read straight from mList in getView, so the adapter's own getItem and
         * getItemId are never needed.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is inflated fresh with no reuse, so listeners and backgrounds are always
            // set for the current position.
            View view = View.inflate(MainActivity.this, R.layout.item_tag_01, null);
            final TextView name = view.findViewById(R.id.id_name);
            TextView add = view.findViewById(R.id.id_add);
            // The last position is the add cell, which hides the name view and shows the add
            // control.
            if (position == mList.size()) {/*最后一个显示添加标签*/
                name.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditDialogUtil.getInstance().
                                edit(MainActivity.this, InputType.TYPE_CLASS_TEXT, "新建标签", "", "请输入标签", "", new EditDialogUtil.EditMethod() {
                                    @Override
                                    public void edit(String data) {
                                        // A new tag is saved with the current time, appended to
                                        // the list and the grid is redrawn; it is not selected
                                        // automatically.
                                        TagBean tagBean = new TagBean(null, data, TimeUtils.getCurrentTime());
                                        TagBeanSqlUtil.getInstance().add(tagBean);
                                        mList.add(tagBean);
                                        notifyDataSetChanged();
                                    }
                                });
                    }
                });
            } else {
                android.util.Log.d(TAG, "EditDialogUtil:" + name);
                name.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
                // Tag cells draw as chosen when their name is in the shared set, so tags the image
                // already had appear highlighted.
                final TagBean tagBean = mList.get(position);
                name.setText(tagBean.getName());
                if (mTagSet.contains(tagBean.getName())) {
                    name.setBackgroundResource(R.drawable.tag_bg_chose);
                } else {
                    name.setBackgroundResource(R.drawable.tag_bg);
                }
                // Tapping a tag toggles its name in the shared set and switches its background to
                // match.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTagSet.contains(tagBean.getName())) {
                            mTagSet.remove(tagBean.getName());
                            name.setBackgroundResource(R.drawable.tag_bg);
                        } else {
                            mTagSet.add(tagBean.getName());
                            name.setBackgroundResource(R.drawable.tag_bg_chose);

                        }
                    }
                });
            }
            return view;
        }
    }

    /**
     * 将文件移动到文件夹
     *
     * @param oldPath
     * @param folderPath
     */
    private void moveFile(String oldPath, String folderPath) {
        try {
            // The target keeps the file's own name inside the folder: moving a/b/x.jpg to /Pics
            // gives /Pics/x.jpg.
            File oldfile = new File(oldPath);
            File newfile = new File(folderPath, oldfile.getName());
            // If no file has that name yet, the folder path is created and an empty target file
            // made before the rename.
            if (!newfile.exists()) {
                /*生成父亲目录*/
                File parentFile = new File(newfile.getParent());
                parentFile.mkdirs();
                newfile.createNewFile();
            }
            // The file is moved with File.renameTo, and its boolean result decides which toast is
            // shown; an exception shows a failure toast with its message.
            boolean isMove = oldfile.renameTo(newfile);
            if (isMove) {
                ToastUtil.success("移动成功！");
            } else {
                ToastUtil.err("移动失败！");
            }
        } catch (Exception e) {
            ToastUtil.err("移动失败：" + e.getMessage());
        }
    }
}
