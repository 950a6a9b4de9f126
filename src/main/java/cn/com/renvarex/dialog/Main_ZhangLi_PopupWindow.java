/*
 * Bottom popup menu with three fixed rows, each pairing an icon, a title and a subtitle; tapping a
 * row dismisses the popup and then opens the page for that row. The constructor inflates the menu,
 * fills the list adapter from string resources and sets the popup's size, focus, animation and
 * tinted background. The inner adapter reads the icon table, the two title arrays and the context
 * the constructor stored. Row order ties these together: indexes 0, 1 and 2 must line up across
 * the icons, both title arrays and the click branches.
 */
package cn.com.renvarex.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.renvarex.hnz.AddAction_XD_Activity;
import cn.com.renvarex.hnz.AddZhangLi_Activity;
import cn.com.renvarex.hnz.JoinMeeting_Activity;
import cn.com.renvarex.hnz.R;
import cn.com.renvarex.manager.ScreenManager;

public class Main_ZhangLi_PopupWindow extends PopupWindow {

	/**
	 * Used to inflate rows and start pages; it is cast to Activity when a row is tapped, so it
	 * must be an Activity.
	 */
	public Context context;
	private ImageView btn_cancel;
	private ListView xListView;
	private View mMenuView;
	/**
	 * Icons by row index; the table needs at least as many entries as title, because getView reads
	 * it with the same position.
	 */
	private int[] image = { R.drawable.project_zhangli_image, R.drawable.project_huiyi_image,
			R.drawable.project_xingdong_image,
	};

	public Main_ZhangLi_PopupWindow(Context context, View.OnClickListener itemsOnClick1) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent view; the popup sets its own width and height further down.
		mMenuView = inflater.inflate(R.layout.dialog_main_zhangli, null);

		btn_cancel = (ImageView) mMenuView.findViewById(R.id.btn_cancel);
		xListView = (ListView) mMenuView.findViewById(R.id.xListView);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		// Row titles in row order; the tapped row's title is also sent to the opened page as the
		// "name" extra.
		String[] title = new String[] { context.getResources().getString(R.string.yy_zlname_string2),
				context.getResources().getString(R.string.joinmeeting_js_string),
				context.getResources().getString(R.string.xd_addxd_string2), };

		// Subtitles, matched by index to title.
		String[] title2 = new String[] { context.getResources().getString(R.string.main_zhanglidttitle_string),
				context.getResources().getString(R.string.main_huiyidttitle_string),
				context.getResources().getString(R.string.main_xingdongdttitle_string),
		};

		listAdapter = new ListAdapter(title, title2);
		xListView.setAdapter(listAdapter);
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体外部可点击
	
		this.setOutsideTouchable(true);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// A finger lifted above the top of pop_layout counts as a tap outside the menu and
			// dismisses the popup. For example, with pop_layout's top at 400 px, lifting at y =
			// 250 closes it, while y = 600 does not. Returning true consumes every touch event on
			// the root view, down and move included.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * Caches the four child views of one row, so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {

		private TextView message_name; // 第一行标题
		private TextView message_detail_text;// 第二行标题
		private TextView add_line_text; // 每个item下面的短线
		public ImageView project_image; // 每个item前面的图片

	}

	private ListAdapter listAdapter;

	/**
	 * Adapter over the two title arrays; its count comes from title alone, so title2 needs at
	 * least as many entries as title.
	 */
	class ListAdapter extends BaseAdapter {
		public String[] title;
		public String[] title2;

		public ListAdapter(String[] title, String[] title2) {
			super();
			this.title = title;
			this.title2 = title2;
		}

		@Override
		public int getCount() {
			return title.length;
		}

		@Override
		public Object getItem(int arg0) {
			return title[arg0];
		}

		@Override
		public long getItemId(int arg0) {

			// Every row reports id 0; rows are told apart by position only.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A null convertView means no recycled row is available, so a new row is inflated and
			// its holder is stored as the tag; otherwise the holder is read back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.dialog_addprojectitem, null);
				viewHolder.message_name = (TextView) convertView.findViewById(R.id.message_name);
				viewHolder.project_image = (ImageView) convertView.findViewById(R.id.project_image);
				viewHolder.add_line_text = (TextView) convertView.findViewById(R.id.add_line_text);
				viewHolder.message_detail_text = (TextView) convertView.findViewById(R.id.message_detail_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.message_name.setText("" + title[position]);
			viewHolder.message_detail_text.setText("" + title2[position]);
			viewHolder.project_image.setBackgroundResource(image[position]);
			// Hides the separator under the last row only; with three titles, position 2 gets
			// INVISIBLE (space kept, no line), and positions 0 and 1 get VISIBLE. VISIBLE is set
			// explicitly because a recycled row may arrive with the line hidden.
			if (title.length - 1 == position) {
				viewHolder.add_line_text.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.add_line_text.setVisibility(View.VISIBLE);
			}
			// A new listener is attached on each bind, so the captured position is the current one
			// and not the one the recycled view was first built for.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup closes before any page opens; a position beyond 2 would only close
					// it.
					dismiss();
					if (position == 0) {
						Intent intent1 = new Intent(context, AddZhangLi_Activity.class);
						intent1.putExtra("name", "" + title[position]);
						// Only the first page also receives zltype "submit".
						intent1.putExtra("zltype", "submit");
						ScreenManager.getScreenManager().StartPage((Activity) context, intent1, true);
					} else if (position == 1) {
						Intent intent1 = new Intent(context, JoinMeeting_Activity.class);
						intent1.putExtra("name", "" + title[position]);
						ScreenManager.getScreenManager().StartPage((Activity) context, intent1, true);
					} else if (position == 2) {
						Intent intent1 = new Intent(context, AddAction_XD_Activity.class);
						intent1.putExtra("name", "" + title[position]);
						ScreenManager.getScreenManager().StartPage((Activity) context, intent1, true);
					}
				}
			});

			return convertView;
		}
	}
}
