/*
 * Serializable wrapper whose only state is a list of RoleShiChangListBean entries in content, null
 * until setContent is called.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class ZhaoPinModel implements Serializable{
    private List<RoleShiChangListBean> content;

    public List<RoleShiChangListBean> getContent() {
        return content;
    }

    public void setContent(List<RoleShiChangListBean> content) {
        this.content = content;
    }
}
