/*
 * Adds queryMore to the Qry contract so callers can load further results.
 */
package cn.com.renvarex.interfaces;

public interface pagingQry extends Qry{
	// 加载更多
	public void queryMore();	
}
