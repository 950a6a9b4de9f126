/*
 * Serializable wrapper holding one list d of YingYongZhangLiBean entries, each of which holds its
 * own content list, giving two list levels.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class YingYongZhangLiModel implements Serializable {

    private List<YingYongZhangLiBean> d;


    public List<YingYongZhangLiBean> getD() {
        return d;
    }

    public void setD(List<YingYongZhangLiBean> d) {
        this.d = d;
    }
}
