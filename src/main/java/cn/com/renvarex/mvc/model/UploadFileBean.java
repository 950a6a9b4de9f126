package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 上传结果（调用方不读取字段）
 */
public class UploadFileBean implements Serializable {
}
