/*
 * Serializable wrapper whose only state is a list of YingYongZhangLiContentBean entries in
 * content, null until setContent is called.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class YingYongZhangLiBean implements Serializable {
    private List<YingYongZhangLiContentBean> content;



    public List<YingYongZhangLiContentBean> getContent() {
        return content;
    }

    public void setContent(List<YingYongZhangLiContentBean> content) {
        this.content = content;
    }
}
