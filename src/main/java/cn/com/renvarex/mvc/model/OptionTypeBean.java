package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 应用模块类型
 */
public class OptionTypeBean implements Serializable {
}
