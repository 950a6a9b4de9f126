package cn.com.renvarex.interfaces;

/**
 * 操作.<br>
 * [数据的获取和提交]<br>
 * 		检测数据-提交数据-数据是否成功发送-接收数据<br>
 *   
 */
public interface Qry {

	// 执行查询
	void doQuery();

	// 隐藏提示信息
	public void hideSuggestMsg();

	// 检测数据是否发送成功
	public void isSucceed(boolean status);

	// 接收发送成功后返回的数据
	public void showResult(int qryType, Object result);

	// 显示提示信息
	public void showSuggestMsg();

}
