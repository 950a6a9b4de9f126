/*
 * Declares an empty abstract class with no fields or methods.
 */
package cn.com.renvarex.util;

public abstract class CellLocationManager {
}
