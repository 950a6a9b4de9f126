/*
 * A ListView with a pull-down header and a pull-up footer, both driven from onTouchEvent. Drag
 * distance divided by OFFSET_RADIO grows the header wrapper's height or the footer content's
 * bottom margin; on release past the threshold the view sets mPullRefreshing or mPullLoading,
 * shows the loading hint and calls the listener. Those flags block repeated triggers until the
 * caller calls stopRefresh or stopLoadMore. The footer is attached in the first setAdapter call,
 * and loading stays off until setPullLoadEnable(true).
 */
package cn.com.renvarex.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.renvarex.hnz.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部拉开超过其高度后松开即刷新(onRefresh)，尾部上拉超过PULL_LOAD_MORE_DELTA或点击尾部即加载(onLoadMore)；
 * 调用方处理完后调用stopRefresh/stopLoadMore收起。
 */
public class XListView extends ListView {

	private final static float OFFSET_RADIO = 1.8f;// 手指移动距离与头尾拉开距离之比
	private final static int PULL_LOAD_MORE_DELTA = 50;// 上拉超过此距离(px)松开即加载

	private final static int STATE_NORMAL = 0;
	private final static int STATE_READY = 1;
	private final static int STATE_LOADING = 2;

	/**
	 * -1 marks that no gesture is being tracked; raw screen Y is used, so deltas do not shift when
	 * setSelection moves the list under the finger.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	// 头部：外层高度随下拉变化，内容贴底
	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	/**
	 * Read from the inflated content's layout params; pulling the header past it arms a refresh,
	 * and while refreshing the header is held open at this height.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 尾部：上拉时加大内容的下边距
	private LinearLayout mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.BOTTOM);
		inflater.inflate(R.layout.xlistview_header, mHeaderView, true);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		// The wrapper starts at height 0, so the header is hidden until a pull, while its content
		// keeps the height read above.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Passing false for isSelectable keeps the header from being clicked; as adapter position
		// 0 it is what getFirstVisiblePosition() == 0 detects in onTouchEvent.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		inflater.inflate(R.layout.xlistview_footer, mFooterView, true);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		// Footer content starts hidden; only setPullLoadEnable(true) shows it.
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部只加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterContent.setVisibility(View.GONE);
			mFooterContent.setOnClickListener(null);
		} else {
			// Enabling clears mPullLoading, so a new load can start even if stopLoadMore was never
			// called for the previous one.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click during a running load is ignored.
					if (!mPullLoading) {
						startLoadMore();
					}
				}
			});
		}
	}

	/**
	 * Does nothing unless a refresh is running; otherwise resets the hint and collapses the header
	 * to height 0.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * Clears the loading flag and restores the normal hint; the footer stays visible for the next
	 * load.
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// An event arriving with no tracked position, for example a MOVE without a DOWN seen
		// first, starts tracking from here so the delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive deltaY means the finger moved down.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes priority: it grows when at the top and pulling down, or shrinks on
			// pulling up while already open; a deltaY of 18 px adds 18 / 1.8 = 10 px.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：拉开头部
				setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					// While a refresh runs the loading hint is left alone as the user drags.
					setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
				}
				// Pinning the list to position 0 keeps rows from scrolling while the header grows.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉：拉开尾部
				setFooterBottomMargin(getFooterBottomMargin() - (int) (deltaY / OFFSET_RADIO));
				// Pulling up 108 px raises the margin by 60, above PULL_LOAD_MORE_DELTA, so the
				// hint switches to ready.
				setFooterState(getFooterBottomMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resetting to -1 makes the next gesture start fresh.
			mLastY = -1;
			if (getHeaderVisibleHeight() > 0) {
				// A refresh starts only when refresh is enabled, none is running and the header
				// was pulled past mHeaderHeight; the listener is called before the header settles.
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// 刷新中停在头部高度，否则收起
				if (mPullRefreshing) {
					setHeaderVisibleHeight(mHeaderHeight);
				} else {
					setHeaderVisibleHeight(0);
				}
			}
			// A footer pull past PULL_LOAD_MORE_DELTA starts a load, but unlike the header the
			// margin always springs back to 0 on release.
			if (getFooterBottomMargin() > 0) {
				if (mEnablePullLoad && !mPullLoading && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				setFooterBottomMargin(0);
			}
			break;
		default:
			break;
		}
		// super still handles every event, so ordinary scrolling and item clicks keep working
		// alongside the pull bookkeeping.
		return super.onTouchEvent(ev);
	}

	/**
	 * The flag is set before the listener runs, so a click or pull during the callback sees the
	 * load already running.
	 */
	private void startLoadMore() {
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/**
	 * The wrapper's layout height is the visible pull distance of the header.
	 */
	private int getHeaderVisibleHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Negative heights clamp to 0, so pushing up past closed keeps the header closed.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = height;
		mHeaderView.setLayoutParams(lp);
	}

	/**
	 * STATE_LOADING shows the spinner and loading hint; any other state hides the spinner as
	 * INVISIBLE, keeping its space, and picks the ready or normal hint.
	 */
	private void setHeaderState(int state) {
		if (state == STATE_LOADING) {
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	/**
	 * The cast holds because the footer layout was inflated into the LinearLayout wrapper, giving
	 * its content LinearLayout.LayoutParams.
	 */
	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = margin;
		mFooterContent.setLayoutParams(lp);
	}

	/**
	 * Same mapping as setHeaderState, except the spinner is hidden as GONE, so it takes no space
	 * when not loading.
	 */
	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			mFooterProgress.setVisibility(View.VISIBLE);
			mFooterHint.setText(R.string.xlistview_footer_hint_loading);
		} else {
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}
}
