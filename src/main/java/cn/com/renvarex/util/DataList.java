/*
 * Declares an empty class with no fields, methods or constructors.
 */
package cn.com.renvarex.util;

public class DataList {
}
