package cn.com.renvarex.bean;

/**
 * ItemInfoBinding 绑定的数据；布局不读取其中的值
 */
public class ItemInfo {
}
