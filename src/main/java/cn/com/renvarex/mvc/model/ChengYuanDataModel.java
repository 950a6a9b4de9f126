/*
 * Serializable wrapper for one list of circle member entries (CircleChengYuanListBean) held in
 * field d, null until set.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 *
 * funtion：圈子成员
 */
public class ChengYuanDataModel implements Serializable{

    private List<CircleChengYuanListBean> d;

    public List<CircleChengYuanListBean> getD() {
        return d;
    }

    public void setD(List<CircleChengYuanListBean> d) {
        this.d = d;
    }
}
