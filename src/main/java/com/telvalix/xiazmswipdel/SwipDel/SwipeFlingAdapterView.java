/*
 * Stacks up to three adapter views as cards, each pushed down 24 pixels per depth, and lets the
 * front card be dragged when swiping is enabled. During a drag it posts TouchBean events on the
 * default EventBus and reports progress to the fling listener. On release, a card past the
 * threshold is animated off-screen and the listener is asked to drop the first adapter item, while
 * a release without movement counts as a click. Change notifications from the adapter rebuild the
 * stack, so it shows whatever the adapter holds after each change.
 */
package com.telvalix.xiazmswipdel.SwipDel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：卡片堆叠视图。Shows the adapter's first items as stacked cards, the first one in front. The
 * front card follows the finger; let go past a quarter of the view, it flies out the way it moved
 * most, else it goes back.
 */
public class SwipeFlingAdapterView extends FrameLayout {
    /**
     * At most this many views are requested from the adapter per layout; later items are not
     * inflated.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * Minimum finger travel in pixels before a touch counts as a drag rather than a tap.
     */
    private final int mTouchSlop;
    private BaseAdapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    /**
     * False by default, so touches go to FrameLayout until setIsNeedSwipe(true) is called.
     */
    private boolean mIsNeedSwipe;
    /** The card in front; null while it flies out. */
    private View mTopCard;
    private float mDownX;
    private float mDownY;
    /**
     * Latches true once the finger passes the touch slop in the current gesture, and resets on
     * each ACTION_DOWN.
     */
    private boolean mMoved;

    /**
     * Registered in setAdapter, so any notifyDataSetChanged rebuilds every card from scratch.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }
    };

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onTopCardExit(Object dataObject);

        void onBottomCardExit(Object dataObject);

        /**
         * Called with the full item count whenever a layout finds three or fewer items, zero
         * included.
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * progress runs from 0 to 1 toward the fling threshold. scrollXProgress is the horizontal
         * share, signed and clamped to the range -1 to 1.
         */
        void onScroll(float progress, float scrollXProgress);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIsNeedSwipe(boolean isNeedSwipe) {
        mIsNeedSwipe = isNeedSwipe;
    }

    public void setFlingListener(onFlingListener flingListener) {
        mFlingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The fling listener must already be set, because layoutCards calls onAdapterAboutToEmpty at
     * once when the adapter holds three or fewer items.
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        layoutCards();
    }

    private void layoutCards() {
        removeAllViews();
        // With 5 items count is 3. Item 2 is added first at offset 48, then item 1 at 24, then
        // item 0 at 0 on top.
        int count = Math.min(mAdapter.getCount(), MAX_VISIBLE);
        // Added from the back, so the first item is the last child and is drawn in front.
        for (int i = count - 1; i >= 0; i--) {
            View card = mAdapter.getView(i, null, this);
            card.setTranslationY(i * 24);
            addView(card);
        }
        // Item 0 is the last child added, so it becomes the draggable front card; an empty adapter
        // leaves no front card.
        mTopCard = count > 0 ? getChildAt(count - 1) : null;
        // This compares the full adapter count, not the number of visible cards.
        if (mAdapter.getCount() <= MAX_VISIBLE) {
            mFlingListener.onAdapterAboutToEmpty(mAdapter.getCount());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a card flies out mTopCard is null, so touches go to FrameLayout until layoutCards
        // runs again.
        if (!mIsNeedSwipe || mTopCard == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            mMoved = false;
            // Returning true on down is what makes this view receive the move and up events that
            // follow.
            return true;
        }
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        // With a slop of 8, for example, dx 6 and dy 6 give a distance of about 8.49, which counts
        // as moved.
        mMoved |= Math.hypot(dx, dy) > mTouchSlop;
        // Ties count as vertical: dx 50 with dy -50 gives UP.
        boolean horizontal = Math.abs(dx) > Math.abs(dy);
        DirectEnum directEnum = horizontal ? (dx > 0 ? DirectEnum.RIGHT : DirectEnum.LEFT)
                : (dy > 0 ? DirectEnum.DOWN : DirectEnum.UP);
        // 1 once the card has moved a quarter of the view's width (or height) its main way.
        float progress = Math.min(1, 4 * (horizontal ? Math.abs(dx) / getWidth() : Math.abs(dy) / getHeight()));
        if (action == MotionEvent.ACTION_MOVE && mMoved) {
            // The card follows the finger from its resting place. The front card rests at 0, so dy
            // is its whole vertical offset.
            mTopCard.setTranslationX(dx);
            mTopCard.setTranslationY(dy);
            // Each move past the slop posts a TouchBean with true and the current main direction.
            EventBus.getDefault().post(new TouchBean(true, directEnum));
            // On a 1000-wide view, dx -100 gives a scrollXProgress of -0.4, and a progress of 0.4
            // if the drag is horizontal.
            mFlingListener.onScroll(progress, Math.max(-1, Math.min(1, 4 * dx / getWidth())));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A gesture that never passed the slop is a tap: cancel ends it silently, and only up
            // reports a click with item 0.
            if (!mMoved) {
                if (action == MotionEvent.ACTION_UP && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(event, mTopCard, mAdapter.getItem(0));
                }
            } else {
                // The false TouchBean marks the end of the drag, whether the card then flies out
                // or returns.
                EventBus.getDefault().post(new TouchBean(false, directEnum));
                // The decision uses the release event's progress. On a 1000-wide view a horizontal
                // drag of 250 or more flies out, while 150 (progress 0.6) springs back.
                if (progress >= 1) {
                    flyOut(directEnum, true);
                } else {
                    // The card animates back to rest; mTopCard stays set, so a new drag can start
                    // at once.
                    mTopCard.animate().translationX(0).translationY(0);
                }
            }
        }
        return true;
    }

    /**
     * Flies the front card out, then has it removed from the adapter; a swipe (byTouch) also calls
     * the direction's exit callback, a button does not.
     */
    private void flyOut(final DirectEnum directEnum, final boolean byTouch) {
        // Ignores a fling while another is running or when the stack is empty.
        if (mTopCard == null) {
            return;
        }
        // Read before the animation, so the exit callback gets the item that was in front even
        // after the adapter drops it.
        final Object dataObject = mAdapter.getItem(0);
        View card = mTopCard;
        // Cleared now so touches and further swipe calls are ignored until layoutCards sets a new
        // front card.
        mTopCard = null;
        // Moving by the view size plus the card size puts the card fully outside on that side. A
        // 1000-wide view with an 800-wide card moves it 1800 left or right.
        float x = getWidth() + card.getWidth();
        float y = getHeight() + card.getHeight();
        // The axis that is not the fling direction keeps its current offset, so a released drag
        // carries on from where the finger left it.
        card.animate()
                .translationX(directEnum == DirectEnum.LEFT ? -x : directEnum == DirectEnum.RIGHT ? x : card.getTranslationX())
                .translationY(directEnum == DirectEnum.UP ? -y : directEnum == DirectEnum.DOWN ? y : card.getTranslationY())
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // After the 300 ms animation, removal is requested first, before any exit
                        // callback.
                        mFlingListener.removeFirstObjectInAdapter();
                        // Button-driven flings stop here, so only touch flings reach the direction
                        // callbacks.
                        if (!byTouch) {
                            return;
                        }
                        switch (directEnum) {
                            case LEFT:
                                mFlingListener.onLeftCardExit(dataObject);
                                break;
                            case RIGHT:
                                mFlingListener.onRightCardExit(dataObject);
                                break;
                            case UP:
                                mFlingListener.onTopCardExit(dataObject);
                                break;
                            case DOWN:
                                mFlingListener.onBottomCardExit(dataObject);
                                break;
                        }
                    }
                });
    }

    /**
     * Button-driven fling: the front item is removed without calling onLeftCardExit. The other
     * three methods do the same for their own directions.
     */
    public void swipeLeft() {
        flyOut(DirectEnum.LEFT, false);
    }

    public void swipeRight() {
        flyOut(DirectEnum.RIGHT, false);
    }

    public void swipeTop() {
        flyOut(DirectEnum.UP, false);
    }

    public void swipeBottom() {
        flyOut(DirectEnum.DOWN, false);
    }
}
