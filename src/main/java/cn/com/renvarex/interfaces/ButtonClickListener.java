/*
 * Single-method, no-argument callback for handling a button click.
 */
package cn.com.renvarex.interfaces;

/**
 * Button点击处理
 */
public interface ButtonClickListener {
    void onclick();
}
