/*
 * Keeps a singleton stack of Activities left running behind newer screens. StartPage pushes the
 * current Activity when it is kept. goBlackPage pops entries until it finds one not already
 * finishing, and clearAllActivity finishes everything left on the stack.
 */
package cn.com.renvarex.manager;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * 界面栈管理: 栈里是打开新界面后仍留在后面的界面.
 */
public class ScreenManager {
	private static ScreenManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * 打开新界面. keep 为 true 时当前界面入栈并保留(返回时回到它), 为 false 时关闭当前界面.
	 */
	public void StartPage(Activity current, Intent intent, boolean keep) {
		if (keep) {
			// 留在后面的界面要收到新界面的setResult(各界面按resultCode区分)
			current.startActivityForResult(intent, 0);
			// Removing first keeps each Activity on the stack at most once and moves a re-kept one
			// to the top.
			activityStack.remove(current);
			activityStack.push(current);
		} else {
			current.startActivity(intent);
			current.finish();
		}
	}

	/**
	 * 返回上一界面: 后面还有界面时出栈并返回 true(调用者随后关闭当前界面), 否则返回 false.
	 */
	public boolean goBlackPage() {
		while (!activityStack.isEmpty()) {
			// Entries already finishing are discarded; e.g. A pushed then B pushed, with B
			// finishing: B is popped and dropped, then A is popped and true is returned.
			if (!activityStack.pop().isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/** 关闭栈里所有界面 */
	public void clearAllActivity() {
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}
}
