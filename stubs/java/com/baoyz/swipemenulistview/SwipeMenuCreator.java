// Stand-in for com.baoyz.swipemenulistview (not served on Maven Central): SwipeMenuCreator fills the
// menu that a row shows on a left swipe.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
