/*
 * Wraps one list of ZhaoPinListBean in a serializable object, read and replaced whole through
 * getContent and setContent.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: FaBuZhaoPinModel</p>
 */
public class FaBuZhaoPinModel implements Serializable{

    private List<ZhaoPinListBean> content;

    public List<ZhaoPinListBean> getContent() {
        return content;
    }

    public void setContent(List<ZhaoPinListBean> content) {
        this.content = content;
    }
}
