/*
 * Abstract base class whose closeMenuAnimation hook does nothing unless a subclass overrides it.
 */
package cn.com.renvarex.hnz;

abstract class CloseAnimation {
	public void closeMenuAnimation() {
	}
}
