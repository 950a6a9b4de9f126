/*
 * A ListView that measures to its full content height and asks a Callback for more rows once
 * scrolling stops at the end. initUI adds a hidden footer row, the scroll listener shows that
 * footer when the end is reached, and the caller then hides it or switches it to the end-of-list
 * text through hideFootView and showFootView.
 */
package cn.com.renvarex.wight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.renvarex.hnz.R;

public class CustomerListView extends ListView implements
		AbsListView.OnScrollListener {

	private View footView;
	public ProgressBar progress_bar_liner;
	public TextView textinfo_liner;
	private Context context;

	public interface Callback {
		public void loadData();
		public void downData();
	}

	public CustomerListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initUI();
	}

	private Callback callback;

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size that fits. With AT_MOST the list measures every row, so it can sit inside a
		// scrolling parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// 对自定义ListView的高度进行填充
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	private void initUI() {
		footView = LayoutInflater.from(context).inflate(
				R.layout.foot_view, null);
		progress_bar_liner = (ProgressBar) footView.findViewById(R.id.progress_bar_liner);
		textinfo_liner = (TextView) footView.findViewById(R.id.textinfo_liner);
		footView.setVisibility(View.GONE);
		// The footer is counted by getCount even while it is GONE, which is why the end test below
		// compares against getCount() - 1.
		this.addFooterView(footView);// 给listview设置footerview。当然也可以设置headerview
		setFooterDividersEnabled(false);

		this.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: 20 data rows plus the footer give getCount() 21, so this fires when position 20
		// (the footer) is visible and scrolling has stopped. setCallback must have been called by
		// then.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& this.getLastVisiblePosition() == (this.getCount() - 1)) {
			footView.setVisibility(View.VISIBLE);// 到了最底部咯
			this.callback.loadData();// 加载更多
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void hideFootView() {
		footView.setVisibility(View.GONE);
	}
	
	public void showFootView() {
		footView.setVisibility(View.VISIBLE);
		// The progress bar is hidden and the fixed end text is shown in a 0x99-alpha white.
		progress_bar_liner.setVisibility(View.GONE);
		textinfo_liner.setVisibility(View.VISIBLE);
		textinfo_liner.setText("我是有底线的");
		textinfo_liner.setTextColor(Color.parseColor("#99ffffff"));
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
