/*
 * Holds paging state: page size, current page, row count, page count and an end flag.
 */
package cn.com.renvarex.tcpip;

public class Paging {
	public int pageSize = 10;
	public long current = 0;
	public long rowCount;
	public long pageCount = Long.MAX_VALUE;
	public boolean isEnd = false;
}
