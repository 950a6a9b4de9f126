package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 版本（调用方不读取字段）
 */
public class VersionBean implements Serializable {
}
